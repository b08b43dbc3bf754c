/*
 * Keeps two undo records, a primary one and a second one whose members end in 2, and persists them
 * through Game.myApp's key-value store so they survive the handler being rebuilt. Each record
 * holds a destination list, a set of cards to move and boolean flags; the primary record also
 * keeps a source list and two deck positions. saveDataForUndo turns pile references into short
 * name strings by identity comparison with Game.deck's piles, and turns cards into deck positions.
 * setApplicationUndoData reverses that into Game.myApp's fields, and the constructor copies those
 * fields in when the level is unchanged. Game.deck must already exist, with the same piles and
 * card order, before a handler is built or data is restored.
 */
package com.quavilio.spider.data;

import com.quavilio.spider.Game;

import java.util.ArrayList;

/**
 * Each getter returns the stored list itself, not a copy. Every list setter except setCardsToMove2
 * stores the caller's reference, so edits made through either side are shared.
 */
public class HandlerUndo
{
	/**
	 * Pile the primary record's cards go to. saveDataForUndo can only name it when it is the very
	 * list returned by one of Game.deck's getH1 to getH10 or getW1 to getW5; any other list is
	 * saved as an empty name.
	 */
	private ArrayList<Card> destination;
	/**
	 * Source pile of the primary record. Like destination it is matched by reference, but the
	 * getC1 to getC8 lists are accepted here as well.
	 */
	private ArrayList<Card> whereIAm;
	/**
	 * Cards of the primary record. They are saved as their deck positions, so each card's
	 * getDeckPosition must index that same card in Game.deck.getDeckArray() when the record is
	 * restored.
	 */
	private ArrayList<Card> cardsToMove;
	private boolean undoIHaveToReCoverCard;
	private boolean undoIHaveToReCoverCard2;
	private boolean undoIsHtoH;
	private boolean undoISCtoH2;
	private boolean undoIsHtoW2;
	private boolean undoIsHtoH2;
	private boolean canIUndo2;
	/**
	 * Destination of the second record, matched against the same H and W lists as destination; the
	 * second record keeps no source pile.
	 */
	private ArrayList<Card> destination2;
	/**
	 * Cards of the second record. After construction only setCardsToMove2 changes it, and it fills
	 * the list in place, so the list object stays the same.
	 */
	private ArrayList<Card> cardsToMove2;
	private boolean undoIsHtoW;
	private boolean canIUndo;
	/**
	 * Both deck positions start at 200 on a new level and fall back to 200 when nothing is stored,
	 * so the two paths agree.
	 */
	private int deckPosWasteToClick;
	private int deckPosWasteToNoClick;
	private boolean UndoISCtoH;	
	
	public boolean isUndoIHaveToReCoverCard2()
	{
		return undoIHaveToReCoverCard2;
	}
	
	
	public void setUndoIHaveToReCoverCard2(boolean undoIHaveToReCoverCard2)
	{
		this.undoIHaveToReCoverCard2 = undoIHaveToReCoverCard2;
	}
	
	
	public int getDeckPosWasteToClick()
	{
		return deckPosWasteToClick;
	}
	
	
	public void setDeckPosWasteToClick(int deckPosWasteToClick)
	{
		this.deckPosWasteToClick = deckPosWasteToClick;
	}
	
	
	public int getDeckPosWasteToNoClick()
	{
		return deckPosWasteToNoClick;
	}
	
	
	public void setDeckPosWasteToNoClick(int deckPosWasteToNoClick)
	{
		this.deckPosWasteToNoClick = deckPosWasteToNoClick;
	}
	
	
	public boolean isCanIUndo()
	{
		return canIUndo;
	}
	
	
	public void setCanIUndo(boolean canIUndo)
	{
		this.canIUndo = canIUndo;
	}
	
	
	public boolean isUndoIHaveToReCoverCard()
	{
		return undoIHaveToReCoverCard;
	}
	
	
	public void setUndoIHaveToReCoverCard(boolean undoIHaveToReCoverCard)
	{
		this.undoIHaveToReCoverCard = undoIHaveToReCoverCard;
	}
	
	
	public boolean isUndoIsHtoH()
	{
		return undoIsHtoH;
	}
	
	
	public void setUndoIsHtoH(boolean undoIsHtoH)
	{
		this.undoIsHtoH = undoIsHtoH;
	}
	
	
	public boolean isUndoIsHtoW()
	{
		return undoIsHtoW;
	}
	
	
	public void setUndoIsHtoW(boolean undoIsHtoW)
	{
		this.undoIsHtoW = undoIsHtoW;
	}
	
	
	public boolean isUndoISCtoH()
	{
		return UndoISCtoH;
	}
	
	
	public void setUndoISCtoH(boolean undoISCtoH)
	{
		UndoISCtoH = undoISCtoH;
	}
	
	
	public ArrayList<Card> getDestination()
	{
		return destination;
	}
	
	
	public void setDestination(ArrayList<Card> destination)
	{
		this.destination = destination;
	}
	
	
	public ArrayList<Card> getWhereIAm()
	{
		return whereIAm;
	}
	
	
	public void setWhereIAm(ArrayList<Card> whereIAm)
	{
		this.whereIAm = whereIAm;
	}
	
	
	public ArrayList<Card> getCardsToMove()
	{
		return cardsToMove;
	}
	
	
	public void setCardsToMove(ArrayList<Card> cardsToMove)
	{
		this.cardsToMove = cardsToMove;
	}
	
	
	public HandlerUndo()
	{
		// A level that differs from preLevel starts with empty lists, false flags and positions of
		// 200, while the same level restores the stored record instead. level must be non-null or
		// equalsIgnoreCase throws.
		if (!(Game.myApp.level.equalsIgnoreCase(Game.myApp.preLevel)))
		{
			destination = new ArrayList<Card>();
			whereIAm = new ArrayList<Card>();
			cardsToMove = new ArrayList<Card>();
			undoIHaveToReCoverCard = false;
			undoIHaveToReCoverCard2 = false;
			undoIsHtoH = false;
			undoISCtoH2 = false;
			undoIsHtoW2 = false;
			undoIsHtoH2 = false;
			canIUndo2 = false;
			destination2 = new ArrayList<Card>();
			cardsToMove2 = new ArrayList<Card>();
			undoIsHtoW = false;
			canIUndo = false;
			deckPosWasteToClick = 200;
			deckPosWasteToNoClick = 200;
			UndoISCtoH = false;
		} else
		{				
			// setApplicationUndoData must run first, because it loads the stored values into
			// Game.myApp's fields that the following lines copy. The lists are taken by reference,
			// so this handler and Game.myApp share them.
			setApplicationUndoData();			
			destination = Game.myApp.destUndo;
			whereIAm = Game.myApp.wherIAmUndo;			
			cardsToMove = Game.myApp.cardsToMoveUndo;
			undoIHaveToReCoverCard = Game.myApp.recoverCardUndo;
			undoIHaveToReCoverCard2 = Game.myApp.recoverCardUndo2;
			undoIsHtoH = Game.myApp.undoHtoH;
			undoISCtoH2 = Game.myApp.undoCtoH2;
			undoIsHtoW2 = Game.myApp.undoHtoW2;
			undoIsHtoH2 = Game.myApp.undoHtoH2;
			canIUndo2 = Game.myApp.canUndo2;
			destination2 = Game.myApp.destUndo2;
			cardsToMove2 = Game.myApp.cardsToMoveUndo2;
			undoIsHtoW = Game.myApp.undoHtoW;
			canIUndo = Game.myApp.canUndo;
			deckPosWasteToClick = Game.myApp.deckPosClick;
			deckPosWasteToNoClick = Game.myApp.deckPosNoClick;
			UndoISCtoH = Game.myApp.undoCtoH;			
		}
	}
	
	
	/**
	 * Writes both records under fixed keys that setApplicationUndoData reads back. Piles are named
	 * by == comparison, so a different list with equal contents still saves an empty name. For
	 * example, destination == Game.deck.getH3() stores "h3".
	 */
	public void saveDataForUndo()
	{
		if (destination == Game.deck.getH1())
			Game.myApp.storeString("destinationUndo", "h1");
		else if (destination == Game.deck.getH2())
			Game.myApp.storeString("destinationUndo", "h2");
		else if (destination == Game.deck.getH3())
			Game.myApp.storeString("destinationUndo", "h3");
		else if (destination == Game.deck.getH4())
			Game.myApp.storeString("destinationUndo", "h4");
		else if (destination == Game.deck.getH5())
			Game.myApp.storeString("destinationUndo", "h5");
		else if (destination == Game.deck.getH6())
			Game.myApp.storeString("destinationUndo", "h6");
		else if (destination == Game.deck.getH7())
			Game.myApp.storeString("destinationUndo", "h7");
		else if (destination == Game.deck.getH8())
			Game.myApp.storeString("destinationUndo", "h8");
		else if (destination == Game.deck.getH9())
			Game.myApp.storeString("destinationUndo", "h9");
		else if (destination == Game.deck.getH10())
			Game.myApp.storeString("destinationUndo", "h10");
		else if (destination == Game.deck.getW1())
			Game.myApp.storeString("destinationUndo", "w1");
		else if (destination == Game.deck.getW2())
			Game.myApp.storeString("destinationUndo", "w2");
		else if (destination == Game.deck.getW3())
			Game.myApp.storeString("destinationUndo", "w3");
		else if (destination == Game.deck.getW4())
			Game.myApp.storeString("destinationUndo", "w4");
		else if (destination == Game.deck.getW5())
			Game.myApp.storeString("destinationUndo", "w5");
		else
			Game.myApp.storeString("destinationUndo", "");
		// The source pile is also checked against the eight C lists, which destination never is.
		// An unmatched whereIAm stores an empty name.
		if (whereIAm == Game.deck.getH1())
			Game.myApp.storeString("whereIAmUndo", "h1");
		else if (whereIAm == Game.deck.getH2())
			Game.myApp.storeString("whereIAmUndo", "h2");
		else if (whereIAm == Game.deck.getH3())
			Game.myApp.storeString("whereIAmUndo", "h3");
		else if (whereIAm == Game.deck.getH4())
			Game.myApp.storeString("whereIAmUndo", "h4");
		else if (whereIAm == Game.deck.getH5())
			Game.myApp.storeString("whereIAmUndo", "h5");
		else if (whereIAm == Game.deck.getH6())
			Game.myApp.storeString("whereIAmUndo", "h6");
		else if (whereIAm == Game.deck.getH7())
			Game.myApp.storeString("whereIAmUndo", "h7");
		else if (whereIAm == Game.deck.getH8())
			Game.myApp.storeString("whereIAmUndo", "h8");
		else if (whereIAm == Game.deck.getH9())
			Game.myApp.storeString("whereIAmUndo", "h9");
		else if (whereIAm == Game.deck.getH10())
			Game.myApp.storeString("whereIAmUndo", "h10");
		else if (whereIAm == Game.deck.getW1())
			Game.myApp.storeString("whereIAmUndo", "w1");
		else if (whereIAm == Game.deck.getW2())
			Game.myApp.storeString("whereIAmUndo", "w2");
		else if (whereIAm == Game.deck.getW3())
			Game.myApp.storeString("whereIAmUndo", "w3");
		else if (whereIAm == Game.deck.getW4())
			Game.myApp.storeString("whereIAmUndo", "w4");
		else if (whereIAm == Game.deck.getW5())
			Game.myApp.storeString("whereIAmUndo", "w5");
		else if (whereIAm == Game.deck.getC1())
			Game.myApp.storeString("whereIAmUndo", "c1");
		else if (whereIAm == Game.deck.getC2())
			Game.myApp.storeString("whereIAmUndo", "c2");
		else if (whereIAm == Game.deck.getC3())
			Game.myApp.storeString("whereIAmUndo", "c3");
		else if (whereIAm == Game.deck.getC4())
			Game.myApp.storeString("whereIAmUndo", "c4");
		else if (whereIAm == Game.deck.getC5())
			Game.myApp.storeString("whereIAmUndo", "c5");
		else if (whereIAm == Game.deck.getC6())
			Game.myApp.storeString("whereIAmUndo", "c6");
		else if (whereIAm == Game.deck.getC7())
			Game.myApp.storeString("whereIAmUndo", "c7");
		else if (whereIAm == Game.deck.getC8())
			Game.myApp.storeString("whereIAmUndo", "c8");
		else
			Game.myApp.storeString("whereIAmUndo", "");
		// Cards are saved as deck positions, so cards at positions 12 and 13 store [12, 13].
		// cardsToMove must not be null here, or size() throws.
		ArrayList<Integer> cardsToMoveIntArray = new ArrayList<Integer>();
		for (int i = 0; i < cardsToMove.size(); i++)
		{
			cardsToMoveIntArray.add(cardsToMove.get(i).getDeckPosition());
		}
		Game.myApp.storeArrayListInteger("cardsToMoveIntArray", cardsToMoveIntArray);
		// The second destination is named from the same fifteen lists as destination.
		if (destination2 == Game.deck.getH1())
			Game.myApp.storeString("destinationUndo2", "h1");
		else if (destination2 == Game.deck.getH2())
			Game.myApp.storeString("destinationUndo2", "h2");
		else if (destination2 == Game.deck.getH3())
			Game.myApp.storeString("destinationUndo2", "h3");
		else if (destination2 == Game.deck.getH4())
			Game.myApp.storeString("destinationUndo2", "h4");
		else if (destination2 == Game.deck.getH5())
			Game.myApp.storeString("destinationUndo2", "h5");
		else if (destination2 == Game.deck.getH6())
			Game.myApp.storeString("destinationUndo2", "h6");
		else if (destination2 == Game.deck.getH7())
			Game.myApp.storeString("destinationUndo2", "h7");
		else if (destination2 == Game.deck.getH8())
			Game.myApp.storeString("destinationUndo2", "h8");
		else if (destination2 == Game.deck.getH9())
			Game.myApp.storeString("destinationUndo2", "h9");
		else if (destination2 == Game.deck.getH10())
			Game.myApp.storeString("destinationUndo2", "h10");
		else if (destination2 == Game.deck.getW1())
			Game.myApp.storeString("destinationUndo2", "w1");
		else if (destination2 == Game.deck.getW2())
			Game.myApp.storeString("destinationUndo2", "w2");
		else if (destination2 == Game.deck.getW3())
			Game.myApp.storeString("destinationUndo2", "w3");
		else if (destination2 == Game.deck.getW4())
			Game.myApp.storeString("destinationUndo2", "w4");
		else if (destination2 == Game.deck.getW5())
			Game.myApp.storeString("destinationUndo2", "w5");
		else
			Game.myApp.storeString("destinationUndo2", "");		
		// Same position encoding as the primary cards; cardsToMove2 is created or restored in the
		// constructor, so it is non-null here.
		ArrayList<Integer> cardsToMoveIntArray2 = new ArrayList<Integer>();
		for (int i = 0; i < cardsToMove2.size(); i++)
		{
			cardsToMoveIntArray2.add(cardsToMove2.get(i).getDeckPosition());
		}
		Game.myApp.storeArrayListInteger("cardsToMoveIntArray2", cardsToMoveIntArray2);
		// Flags and positions are stored by value. Each key must match, character for character,
		// the key read in setApplicationUndoData, or the value is lost on restore.
		Game.myApp.storeBoolean("undoIHaveToReCoverCard", isUndoIHaveToReCoverCard());
		Game.myApp.storeBoolean("undoIHaveToReCoverCard2", isUndoIHaveToReCoverCard2());
		Game.myApp.storeBoolean("undoIsHtoH", isUndoIsHtoH());
		Game.myApp.storeBoolean("undoISCtoH2", isUndoISCtoH2());
		Game.myApp.storeBoolean("undoIsHtoW2", isUndoIsHtoW2());
		Game.myApp.storeBoolean("undoIsHtoH2", isUndoIsHtoH2());
		Game.myApp.storeBoolean("canIUndo2", isCanIUndo2());
		Game.myApp.storeBoolean("undoIsHtoW", isUndoIsHtoW());
		Game.myApp.storeBoolean("canIUndo", isCanIUndo());
		Game.myApp.storeBoolean("UndoISCtoH", isUndoISCtoH());
		Game.myApp.storeInteger("deckPosWasteToClick", getDeckPosWasteToClick());
		Game.myApp.storeInteger("deckPosWasteToNoClick", getDeckPosWasteToNoClick());
	}
	
	
	/**
	 * Loads the stored record into Game.myApp's undo fields, not into this handler; the
	 * constructor copies them afterwards. Names match without regard to case. A missing name, or
	 * one that matches none of the listed piles, leaves the Game.myApp field as it was.
	 */
	public void setApplicationUndoData()
	{
		String destinationString = Game.myApp.getString("destinationUndo");
		if (destinationString != null)
		{
			if (destinationString.equalsIgnoreCase("h1"))
				Game.myApp.destUndo = Game.deck.getH1();
			else if (destinationString.equalsIgnoreCase("h2"))
				Game.myApp.destUndo = Game.deck.getH2();
			else if (destinationString.equalsIgnoreCase("h3"))
				Game.myApp.destUndo = Game.deck.getH3();
			else if (destinationString.equalsIgnoreCase("h4"))
				Game.myApp.destUndo = Game.deck.getH4();
			else if (destinationString.equalsIgnoreCase("h5"))
				Game.myApp.destUndo = Game.deck.getH5();
			else if (destinationString.equalsIgnoreCase("h6"))
				Game.myApp.destUndo = Game.deck.getH6();
			else if (destinationString.equalsIgnoreCase("h7"))
				Game.myApp.destUndo = Game.deck.getH7();
			else if (destinationString.equalsIgnoreCase("h8"))
				Game.myApp.destUndo = Game.deck.getH8();
			else if (destinationString.equalsIgnoreCase("h9"))
				Game.myApp.destUndo = Game.deck.getH9();
			else if (destinationString.equalsIgnoreCase("h10"))
				Game.myApp.destUndo = Game.deck.getH10();
			else if (destinationString.equalsIgnoreCase("w1"))
				Game.myApp.destUndo = Game.deck.getW1();
			else if (destinationString.equalsIgnoreCase("w2"))
				Game.myApp.destUndo = Game.deck.getW2();
			else if (destinationString.equalsIgnoreCase("w3"))
				Game.myApp.destUndo = Game.deck.getW3();
			else if (destinationString.equalsIgnoreCase("w4"))
				Game.myApp.destUndo = Game.deck.getW4();
			else if (destinationString.equalsIgnoreCase("w5"))
				Game.myApp.destUndo = Game.deck.getW5();
		}
		// The source name accepts c1 to c8 as well as the H and W names, mirroring
		// saveDataForUndo.
		String whereIAmString = Game.myApp.getString("whereIAmUndo");
		if (whereIAmString != null)
		{
			if (whereIAmString.equalsIgnoreCase("h1"))
				Game.myApp.wherIAmUndo = Game.deck.getH1();
			else if (whereIAmString.equalsIgnoreCase("h2"))
				Game.myApp.wherIAmUndo = Game.deck.getH2();
			else if (whereIAmString.equalsIgnoreCase("h3"))
				Game.myApp.wherIAmUndo = Game.deck.getH3();
			else if (whereIAmString.equalsIgnoreCase("h4"))
				Game.myApp.wherIAmUndo = Game.deck.getH4();
			else if (whereIAmString.equalsIgnoreCase("h5"))
				Game.myApp.wherIAmUndo = Game.deck.getH5();
			else if (whereIAmString.equalsIgnoreCase("h6"))
				Game.myApp.wherIAmUndo = Game.deck.getH6();
			else if (whereIAmString.equalsIgnoreCase("h7"))
				Game.myApp.wherIAmUndo = Game.deck.getH7();
			else if (whereIAmString.equalsIgnoreCase("h8"))
				Game.myApp.wherIAmUndo = Game.deck.getH8();
			else if (whereIAmString.equalsIgnoreCase("h9"))
				Game.myApp.wherIAmUndo = Game.deck.getH9();
			else if (whereIAmString.equalsIgnoreCase("h10"))
				Game.myApp.wherIAmUndo = Game.deck.getH10();
			else if (whereIAmString.equalsIgnoreCase("w1"))
				Game.myApp.wherIAmUndo = Game.deck.getW1();
			else if (whereIAmString.equalsIgnoreCase("w2"))
				Game.myApp.wherIAmUndo = Game.deck.getW2();
			else if (whereIAmString.equalsIgnoreCase("w3"))
				Game.myApp.wherIAmUndo = Game.deck.getW3();
			else if (whereIAmString.equalsIgnoreCase("w4"))
				Game.myApp.wherIAmUndo = Game.deck.getW4();
			else if (whereIAmString.equalsIgnoreCase("w5"))
				Game.myApp.wherIAmUndo = Game.deck.getW5();
			else if (whereIAmString.equalsIgnoreCase("c1"))
				Game.myApp.wherIAmUndo = Game.deck.getC1();
			else if (whereIAmString.equalsIgnoreCase("c2"))
				Game.myApp.wherIAmUndo = Game.deck.getC2();
			else if (whereIAmString.equalsIgnoreCase("c3"))
				Game.myApp.wherIAmUndo = Game.deck.getC3();
			else if (whereIAmString.equalsIgnoreCase("c4"))
				Game.myApp.wherIAmUndo = Game.deck.getC4();
			else if (whereIAmString.equalsIgnoreCase("c5"))
				Game.myApp.wherIAmUndo = Game.deck.getC5();
			else if (whereIAmString.equalsIgnoreCase("c6"))
				Game.myApp.wherIAmUndo = Game.deck.getC6();
			else if (whereIAmString.equalsIgnoreCase("c7"))
				Game.myApp.wherIAmUndo = Game.deck.getC7();
			else if (whereIAmString.equalsIgnoreCase("c8"))
				Game.myApp.wherIAmUndo = Game.deck.getC8();
		}
		// Stored positions index Game.deck.getDeckArray(), so [12, 13] refills cardsToMoveUndo
		// with the cards at indexes 12 and 13. The list is emptied and refilled in place, so a
		// handler already sharing it sees the new cards. A position outside the array throws
		// IndexOutOfBoundsException.
		ArrayList<Integer> cardsToMoveIntA = Game.myApp.getArrayListInteger("cardsToMoveIntArray");
		if (cardsToMoveIntA != null)
		{
			if (!Game.myApp.cardsToMoveUndo.isEmpty())
			{
				Game.myApp.cardsToMoveUndo.removeAll(Game.myApp.cardsToMoveUndo);
			}
			for (int i = 0; i < cardsToMoveIntA.size(); i++)
			{
				Game.myApp.cardsToMoveUndo.add(Game.deck.getDeckArray().get(cardsToMoveIntA.get(i)));
			}
		}
		// Second destination, decoded with the same H and W names; no C names are checked.
		String destinationString2 = Game.myApp.getString("destinationUndo2");
		if (destinationString2 != null)
		{
			if (destinationString2.equalsIgnoreCase("h1"))
				Game.myApp.destUndo2 = Game.deck.getH1();
			else if (destinationString2.equalsIgnoreCase("h2"))
				Game.myApp.destUndo2 = Game.deck.getH2();
			else if (destinationString2.equalsIgnoreCase("h3"))
				Game.myApp.destUndo2 = Game.deck.getH3();
			else if (destinationString2.equalsIgnoreCase("h4"))
				Game.myApp.destUndo2 = Game.deck.getH4();
			else if (destinationString2.equalsIgnoreCase("h5"))
				Game.myApp.destUndo2 = Game.deck.getH5();
			else if (destinationString2.equalsIgnoreCase("h6"))
				Game.myApp.destUndo2 = Game.deck.getH6();
			else if (destinationString2.equalsIgnoreCase("h7"))
				Game.myApp.destUndo2 = Game.deck.getH7();
			else if (destinationString2.equalsIgnoreCase("h8"))
				Game.myApp.destUndo2 = Game.deck.getH8();
			else if (destinationString2.equalsIgnoreCase("h9"))
				Game.myApp.destUndo2 = Game.deck.getH9();
			else if (destinationString2.equalsIgnoreCase("h10"))
				Game.myApp.destUndo2 = Game.deck.getH10();
			else if (destinationString2.equalsIgnoreCase("w1"))
				Game.myApp.destUndo2 = Game.deck.getW1();
			else if (destinationString2.equalsIgnoreCase("w2"))
				Game.myApp.destUndo2 = Game.deck.getW2();
			else if (destinationString2.equalsIgnoreCase("w3"))
				Game.myApp.destUndo2 = Game.deck.getW3();
			else if (destinationString2.equalsIgnoreCase("w4"))
				Game.myApp.destUndo2 = Game.deck.getW4();
			else if (destinationString2.equalsIgnoreCase("w5"))
				Game.myApp.destUndo2 = Game.deck.getW5();
		}
		// The second card list is rebuilt the same way, into cardsToMoveUndo2 in place.
		ArrayList<Integer> cardsToMoveIntA2 = Game.myApp.getArrayListInteger("cardsToMoveIntArray2");
		if (cardsToMoveIntA2 != null)
		{
			if (!Game.myApp.cardsToMoveUndo2.isEmpty())
			{
				Game.myApp.cardsToMoveUndo2.removeAll(Game.myApp.cardsToMoveUndo2);
			}
			for (int i = 0; i < cardsToMoveIntA2.size(); i++)
			{
				Game.myApp.cardsToMoveUndo2.add(Game.deck.getDeckArray().get(cardsToMoveIntA2.get(i)));
			}
		}
		// Missing boolean keys read as false and missing positions as 200, the same values a new
		// level starts with.
		Game.myApp.recoverCardUndo = Game.myApp.getBoolean("undoIHaveToReCoverCard", false);
		Game.myApp.recoverCardUndo2 = Game.myApp.getBoolean("undoIHaveToReCoverCard2", false);
		Game.myApp.undoHtoH = Game.myApp.getBoolean("undoIsHtoH", false);
		Game.myApp.undoCtoH2 = Game.myApp.getBoolean("undoISCtoH2", false);
		Game.myApp.undoHtoW2 = Game.myApp.getBoolean("undoIsHtoW2", false);
		Game.myApp.undoHtoH2 = Game.myApp.getBoolean("undoIsHtoH2", false);
		Game.myApp.canUndo2 = Game.myApp.getBoolean("canIUndo2", false);
		Game.myApp.undoHtoW = Game.myApp.getBoolean("undoIsHtoW", false);
		Game.myApp.canUndo = Game.myApp.getBoolean("canIUndo", false);
		Game.myApp.undoCtoH = Game.myApp.getBoolean("UndoISCtoH", false);		
		Game.myApp.deckPosClick = Game.myApp.getInteger("deckPosWasteToClick", 200);
		Game.myApp.deckPosNoClick = Game.myApp.getInteger("deckPosWasteToNoClick", 200);
	}
	
	
	/**
	 * Sets the five primary-record flags in one call, each argument going to the primary field of
	 * the same name.
	 */
	public void setUndoToDo(boolean canIUndo, boolean undoIsHtoH, boolean undoIsHtoW, boolean undoISCtoH,
			boolean undoIHaveToReCoverCard)
	{
		setCanIUndo(canIUndo);
		setUndoIsHtoH(undoIsHtoH);
		setUndoIsHtoW(undoIsHtoW);
		setUndoISCtoH(undoISCtoH);
		setUndoIHaveToReCoverCard(undoIHaveToReCoverCard);
	}
	
	
	/**
	 * Same as setUndoToDo but writes the fields ending in 2. The parameters keep the primary
	 * names, yet the values land in the second record.
	 */
	public void setUndoToDo2(boolean canIUndo, boolean undoIsHtoH, boolean undoIsHtoW, boolean undoISCtoH,
			boolean undoIHaveToReCoverCard)
	{
		setCanIUndo2(canIUndo);
		setUndoIsHtoH2(undoIsHtoH);
		setUndoIsHtoW2(undoIsHtoW);
		setUndoISCtoH2(undoISCtoH);
		setUndoIHaveToReCoverCard2(undoIHaveToReCoverCard);
	}
	
	
	public void setUndoISCtoH2(boolean undoISCtoH2)
	{
		this.undoISCtoH2 = undoISCtoH2;
	}
	
	
	public boolean isUndoISCtoH2()
	{
		return undoISCtoH2;
	}
	
	
	public void setUndoIsHtoW2(boolean undoIsHtoW2)
	{
		this.undoIsHtoW2 = undoIsHtoW2;
	}
	
	
	public boolean isUndoIsHtoW2()
	{
		return undoIsHtoW2;
	}
	
	
	public void setUndoIsHtoH2(boolean undoIsHtoH2)
	{
		this.undoIsHtoH2 = undoIsHtoH2;
	}
	
	
	public boolean isUndoIsHtoH2()
	{
		return undoIsHtoH2;
	}
	
	
	public void setCanIUndo2(boolean canIUndo2)
	{
		this.canIUndo2 = canIUndo2;
	}
	
	
	public boolean isCanIUndo2()
	{
		return canIUndo2;
	}

	public void setDestination2(ArrayList<Card> destination2)
	{
		this.destination2 = destination2;
	}

	public ArrayList<Card> getDestination2()
	{
		return destination2;
	}

	public ArrayList<Card> getCardsToMove2()
	{
		return cardsToMove2;
	}
	
	
	/**
	 * Unlike the other list setters, this empties the existing cardsToMove2 and copies the given
	 * cards into it. Later changes to the argument therefore do not reach this record, and anyone
	 * holding getCardsToMove2's list sees the new contents. The argument must be non-null.
	 */
	public void setCardsToMove2(ArrayList<Card> cardsToMove)
	{
		if (!cardsToMove2.isEmpty())
		{
			cardsToMove2.removeAll(cardsToMove2);
		}
		cardsToMove2.addAll(cardsToMove);
	}
}
