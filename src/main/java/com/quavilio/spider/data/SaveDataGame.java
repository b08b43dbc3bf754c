/*
 * Snapshots the running game into persistent storage through the store methods of Game.myApp so
 * that it can be restored at the next start. saveGameDeck is the main path: it empties the
 * reusable lists held in the fields, refills them from the deck argument and from the 23 holders
 * of Game.deck, writes each list under its own key, then stores the clickable card position and
 * asks the move detector and the undo handler to save their own state. The other public methods
 * each store one group of values already kept on Game.myApp: level, score and time, win panel
 * text, game counters and best results.
 */
package com.quavilio.spider.data;

import com.quavilio.spider.Game;

import java.util.ArrayList;

/**
 * This class handle all the save of all data to be restored when the app start
 */
public class SaveDataGame {
	/**
	 * Kept in step with deckIntegerArray and suitArray: index i of all three lists describes the
	 * same card, deck.get(i), as of the last saveGameDeck.
	 */
	private ArrayList<Boolean> isUncoverdArray = new ArrayList<Boolean>();
	/**
	 * Holds getValue() of every card, in the order of the deck list given to saveGameDeck.
	 */
	private ArrayList<Integer> deckIntegerArray = new ArrayList<Integer>();
	private ArrayList<String> suitArray = new ArrayList<String>();
	/**
	 * Each of h1 to h10 holds the getDeckPosition() of every card in the matching Game.deck
	 * holder, in that holder's list order; an empty holder gives an empty list.
	 */
	private ArrayList<Integer> h1IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h2IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h3IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h4IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h5IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h6IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h7IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h8IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h9IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> h10IntegerArray = new ArrayList<Integer>();
	/**
	 * Same layout as the h lists, for the five W holders of Game.deck.
	 */
	private ArrayList<Integer> w1IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> w2IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> w3IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> w4IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> w5IntegerArray = new ArrayList<Integer>();
	/**
	 * Same layout as the h lists, for the eight C holders of Game.deck.
	 */
	private ArrayList<Integer> c1IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> c2IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> c3IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> c4IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> c5IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> c6IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> c7IntegerArray = new ArrayList<Integer>();
	private ArrayList<Integer> c8IntegerArray = new ArrayList<Integer>();
	/**
	 * Read and written only through its getter and setter here; saveGameDeck puts the clickable
	 * position in Game.myApp.clickedCardPos, not in this field.
	 */
	private int ClickableCard;

	/**
	 * The getters hand out the live lists, which saveGameDeck empties and refills in place, so a
	 * reference kept by a caller shows the newest save.
	 */
	public ArrayList<Boolean> getIsUncoverdArray() {
		return isUncoverdArray;
	}

	/**
	 * The setters replace the list object itself; the next saveGameDeck then empties and refills
	 * the list passed in here, so the caller's list is changed too.
	 */
	public void setIsUncoverdArray(ArrayList<Boolean> isUncoverdArray) {
		this.isUncoverdArray = isUncoverdArray;
	}

	public ArrayList<Integer> getDeckIntegerArray() {
		return deckIntegerArray;
	}

	public void setDeckIntegerArray(ArrayList<Integer> deckIntegerArray) {
		this.deckIntegerArray = deckIntegerArray;
	}

	public ArrayList<Integer> getH1IntegerArray() {
		return h1IntegerArray;
	}

	public void setH1IntegerArray(ArrayList<Integer> h1IntegerArray) {
		this.h1IntegerArray = h1IntegerArray;
	}

	public ArrayList<Integer> getH2IntegerArray() {
		return h2IntegerArray;
	}

	public void setH2IntegerArray(ArrayList<Integer> h2IntegerArray) {
		this.h2IntegerArray = h2IntegerArray;
	}

	public ArrayList<Integer> getH3IntegerArray() {
		return h3IntegerArray;
	}

	public void setH3IntegerArray(ArrayList<Integer> h3IntegerArray) {
		this.h3IntegerArray = h3IntegerArray;
	}

	public ArrayList<Integer> getH4IntegerArray() {
		return h4IntegerArray;
	}

	public void setH4IntegerArray(ArrayList<Integer> h4IntegerArray) {
		this.h4IntegerArray = h4IntegerArray;
	}

	public ArrayList<Integer> getH5IntegerArray() {
		return h5IntegerArray;
	}

	public void setH5IntegerArray(ArrayList<Integer> h5IntegerArray) {
		this.h5IntegerArray = h5IntegerArray;
	}

	public ArrayList<Integer> getH6IntegerArray() {
		return h6IntegerArray;
	}

	public void setH6IntegerArray(ArrayList<Integer> h6IntegerArray) {
		this.h6IntegerArray = h6IntegerArray;
	}

	public ArrayList<Integer> getH7IntegerArray() {
		return h7IntegerArray;
	}

	public void setH7IntegerArray(ArrayList<Integer> h7IntegerArray) {
		this.h7IntegerArray = h7IntegerArray;
	}

	public ArrayList<Integer> getH8IntegerArray() {
		return h8IntegerArray;
	}

	public void setH8IntegerArray(ArrayList<Integer> h8IntegerArray) {
		this.h8IntegerArray = h8IntegerArray;
	}

	public ArrayList<Integer> getH9IntegerArray() {
		return h9IntegerArray;
	}

	public void setH9IntegerArray(ArrayList<Integer> h9IntegerArray) {
		this.h9IntegerArray = h9IntegerArray;
	}

	public ArrayList<Integer> getH10IntegerArray() {
		return h10IntegerArray;
	}

	public void setH10IntegerArray(ArrayList<Integer> h10IntegerArray) {
		this.h10IntegerArray = h10IntegerArray;
	}

	public ArrayList<Integer> getW1IntegerArray() {
		return w1IntegerArray;
	}

	public void setW1IntegerArray(ArrayList<Integer> w1IntegerArray) {
		this.w1IntegerArray = w1IntegerArray;
	}

	public ArrayList<Integer> getW2IntegerArray() {
		return w2IntegerArray;
	}

	public void setW2IntegerArray(ArrayList<Integer> w2IntegerArray) {
		this.w2IntegerArray = w2IntegerArray;
	}

	public ArrayList<Integer> getW3IntegerArray() {
		return w3IntegerArray;
	}

	public void setW3IntegerArray(ArrayList<Integer> w3IntegerArray) {
		this.w3IntegerArray = w3IntegerArray;
	}

	public ArrayList<Integer> getW4IntegerArray() {
		return w4IntegerArray;
	}

	public void setW4IntegerArray(ArrayList<Integer> w4IntegerArray) {
		this.w4IntegerArray = w4IntegerArray;
	}

	public ArrayList<Integer> getW5IntegerArray() {
		return w5IntegerArray;
	}

	public void setW5IntegerArray(ArrayList<Integer> w5IntegerArray) {
		this.w5IntegerArray = w5IntegerArray;
	}

	public ArrayList<Integer> getC1IntegerArray() {
		return c1IntegerArray;
	}

	public void setC1IntegerArray(ArrayList<Integer> c1IntegerArray) {
		this.c1IntegerArray = c1IntegerArray;
	}

	public ArrayList<Integer> getC2IntegerArray() {
		return c2IntegerArray;
	}

	public void setC2IntegerArray(ArrayList<Integer> c2IntegerArray) {
		this.c2IntegerArray = c2IntegerArray;
	}

	public ArrayList<Integer> getC3IntegerArray() {
		return c3IntegerArray;
	}

	public void setC3IntegerArray(ArrayList<Integer> c3IntegerArray) {
		this.c3IntegerArray = c3IntegerArray;
	}

	public ArrayList<Integer> getC4IntegerArray() {
		return c4IntegerArray;
	}

	public void setC4IntegerArray(ArrayList<Integer> c4IntegerArray) {
		this.c4IntegerArray = c4IntegerArray;
	}

	public ArrayList<Integer> getC5IntegerArray() {
		return c5IntegerArray;
	}

	public void setC5IntegerArray(ArrayList<Integer> c5IntegerArray) {
		this.c5IntegerArray = c5IntegerArray;
	}

	public ArrayList<Integer> getC6IntegerArray() {
		return c6IntegerArray;
	}

	public void setC6IntegerArray(ArrayList<Integer> c6IntegerArray) {
		this.c6IntegerArray = c6IntegerArray;
	}

	public ArrayList<Integer> getC7IntegerArray() {
		return c7IntegerArray;
	}

	public void setC7IntegerArray(ArrayList<Integer> c7IntegerArray) {
		this.c7IntegerArray = c7IntegerArray;
	}

	public ArrayList<Integer> getC8IntegerArray() {
		return c8IntegerArray;
	}

	public void setC8IntegerArray(ArrayList<Integer> c8IntegerArray) {
		this.c8IntegerArray = c8IntegerArray;
	}

	public int getClickableCard() {
		return ClickableCard;
	}

	public void setClickableCard(int clickableCard) {
		ClickableCard = clickableCard;
	}

	
	/*
	 * This method saves the entire gamedeck (each card position is stored)
	 */
	public void saveGameDeck(ArrayList<Card> deck) {
		// clean all the arraylists from the last game data
		removeFromArray(deckIntegerArray);
		// Clearing is required because the deck loop and saveHoldersStatus only append; without it
		// a second save would store each holder's positions twice, for example [3, 7] becoming [3,
		// 7, 3, 7].
		removeFromArray(h1IntegerArray);
		removeFromArray(h2IntegerArray);
		removeFromArray(h3IntegerArray);
		removeFromArray(h4IntegerArray);
		removeFromArray(h5IntegerArray);
		removeFromArray(h6IntegerArray);
		removeFromArray(h7IntegerArray);
		removeFromArray(h8IntegerArray);
		removeFromArray(h9IntegerArray);
		removeFromArray(h10IntegerArray);
		removeFromArray(w1IntegerArray);
		removeFromArray(w2IntegerArray);
		removeFromArray(w3IntegerArray);
		removeFromArray(w4IntegerArray);
		removeFromArray(w5IntegerArray);
		removeFromArray(c1IntegerArray);
		removeFromArray(c2IntegerArray);
		removeFromArray(c3IntegerArray);
		removeFromArray(c4IntegerArray);
		removeFromArray(c5IntegerArray);
		removeFromArray(c6IntegerArray);
		removeFromArray(c7IntegerArray);
		removeFromArray(c8IntegerArray);

		// The suit and uncovered lists are emptied directly because removeFromArray accepts only
		// Integer lists.
		suitArray.removeAll(suitArray);
		isUncoverdArray.removeAll(isUncoverdArray);

		// Populate the gamedeck with the actual cards in game
		for (int i = 0; i < deck.size(); i++) {
			// One pass fills the three parallel lists together; for a deck of three cards each
			// list ends with three entries, and entry 1 of each comes from deck.get(1).
			deckIntegerArray.add(deck.get(i).getValue());
			suitArray.add(deck.get(i).getSuit());
			isUncoverdArray.add(deck.get(i).isUncovered());
		}

		// Save the state of the 10 H holders, the 5 W holders and the 8 C holders:
		// for each holder it's stored the deckposition of every card in it
		saveHoldersStatus(Game.deck.getH1(), h1IntegerArray);
		// The holders come from the shared Game.deck rather than from the deck parameter, so these
		// lists always reflect Game.deck, whatever list is passed in.
		saveHoldersStatus(Game.deck.getH2(), h2IntegerArray);
		saveHoldersStatus(Game.deck.getH3(), h3IntegerArray);
		saveHoldersStatus(Game.deck.getH4(), h4IntegerArray);
		saveHoldersStatus(Game.deck.getH5(), h5IntegerArray);
		saveHoldersStatus(Game.deck.getH6(), h6IntegerArray);
		saveHoldersStatus(Game.deck.getH7(), h7IntegerArray);
		saveHoldersStatus(Game.deck.getH8(), h8IntegerArray);
		saveHoldersStatus(Game.deck.getH9(), h9IntegerArray);
		saveHoldersStatus(Game.deck.getH10(), h10IntegerArray);
		saveHoldersStatus(Game.deck.getW1(), w1IntegerArray);
		saveHoldersStatus(Game.deck.getW2(), w2IntegerArray);
		saveHoldersStatus(Game.deck.getW3(), w3IntegerArray);
		saveHoldersStatus(Game.deck.getW4(), w4IntegerArray);
		saveHoldersStatus(Game.deck.getW5(), w5IntegerArray);
		saveHoldersStatus(Game.deck.getC1(), c1IntegerArray);
		saveHoldersStatus(Game.deck.getC2(), c2IntegerArray);
		saveHoldersStatus(Game.deck.getC3(), c3IntegerArray);
		saveHoldersStatus(Game.deck.getC4(), c4IntegerArray);
		saveHoldersStatus(Game.deck.getC5(), c5IntegerArray);
		saveHoldersStatus(Game.deck.getC6(), c6IntegerArray);
		saveHoldersStatus(Game.deck.getC7(), c7IntegerArray);
		saveHoldersStatus(Game.deck.getC8(), c8IntegerArray);
		
		// Store all the arraylists
		Game.myApp.storeArrayListInteger("DECK", deckIntegerArray);
		// Each list goes under its own key, and the key names follow the holder names one to one,
		// from H1 to C8. A list is written even when empty, so an emptied holder replaces the one
		// saved before.
		Game.myApp.storeArrayListInteger("H1", h1IntegerArray);
		Game.myApp.storeArrayListInteger("H2", h2IntegerArray);
		Game.myApp.storeArrayListInteger("H3", h3IntegerArray);
		Game.myApp.storeArrayListInteger("H4", h4IntegerArray);
		Game.myApp.storeArrayListInteger("H5", h5IntegerArray);
		Game.myApp.storeArrayListInteger("H6", h6IntegerArray);
		Game.myApp.storeArrayListInteger("H7", h7IntegerArray);
		Game.myApp.storeArrayListInteger("H8", h8IntegerArray);
		Game.myApp.storeArrayListInteger("H9", h9IntegerArray);
		Game.myApp.storeArrayListInteger("H10", h10IntegerArray);
		Game.myApp.storeArrayListInteger("W1", w1IntegerArray);
		Game.myApp.storeArrayListInteger("W2", w2IntegerArray);
		Game.myApp.storeArrayListInteger("W3", w3IntegerArray);
		Game.myApp.storeArrayListInteger("W4", w4IntegerArray);
		Game.myApp.storeArrayListInteger("W5", w5IntegerArray);
		Game.myApp.storeArrayListInteger("C1", c1IntegerArray);
		Game.myApp.storeArrayListInteger("C2", c2IntegerArray);
		Game.myApp.storeArrayListInteger("C3", c3IntegerArray);
		Game.myApp.storeArrayListInteger("C4", c4IntegerArray);
		Game.myApp.storeArrayListInteger("C5", c5IntegerArray);
		Game.myApp.storeArrayListInteger("C6", c6IntegerArray);
		Game.myApp.storeArrayListInteger("C7", c7IntegerArray);
		Game.myApp.storeArrayListInteger("C8", c8IntegerArray);
		// Boolean and String lists go through their own store methods because these lists hold
		// other element types than the Integer lists above.
		Game.myApp.storeArrayBoolean("UNCOVERED", isUncoverdArray);
		Game.myApp.storeArrayString("SUIT", suitArray);

		// Save the clickable card position: the deckposition of the last card of the
		// first non-empty W holder, or 200 when all the W holders are empty
		if (Game.deck.getW1().size() != 0) {
			// The last element is the top card of the holder. Example: W1 is empty and W2 holds
			// three cards, so W2.get(2).getDeckPosition() is taken and W3 to W5 are not checked.
			Game.myApp.clickedCardPos = Game.deck.getW1().get(Game.deck.getW1().size() - 1).getDeckPosition();
		} else if (Game.deck.getW2().size() != 0) {
			Game.myApp.clickedCardPos = Game.deck.getW2().get(Game.deck.getW2().size() - 1).getDeckPosition();
		} else if (Game.deck.getW3().size() != 0) {
			Game.myApp.clickedCardPos = Game.deck.getW3().get(Game.deck.getW3().size() - 1).getDeckPosition();
		} else if (Game.deck.getW4().size() != 0) {
			Game.myApp.clickedCardPos = Game.deck.getW4().get(Game.deck.getW4().size() - 1).getDeckPosition();
		} else if (Game.deck.getW5().size() != 0) {
			Game.myApp.clickedCardPos = Game.deck.getW5().get(Game.deck.getW5().size() - 1).getDeckPosition();
		} else {
			Game.myApp.clickedCardPos = 200;
		}
	

		// Stored after the branch chain, so CLICK always gets the value just picked, including 200
		// when all five W holders are empty.
		Game.myApp.storeInteger("CLICK", Game.myApp.clickedCardPos);
		
		// Save the move detector state
		Game.moveCardsDetector.saveDataMoveCardsDetector();
		// Save the undo state
		Game.handlerUndo.saveDataForUndo();
	}

	/*
	 * This method saves, for each card in the holder, its deckposition
	 */
	private void saveHoldersStatus(ArrayList<Card> holder, ArrayList<Integer> storeArray) {
		// Only appends, so the caller must empty storeArray first, as saveGameDeck does; the
		// stored order matches the holder's list order.
		for (int i = 0; i < holder.size(); i++) {
			storeArray.add(holder.get(i).getDeckPosition());
		}
	}

	/*
	 * simple method to clean the old data in the arraylists
	 */
	private void removeFromArray(ArrayList<Integer> arrayToRemoveAllElements) {
		// Passing the list to its own removeAll removes every element, because each element is
		// contained in the argument; the effect is the same as clear().
		arrayToRemoveAllElements.removeAll(arrayToRemoveAllElements);
	}

	/*
	 * this method save the level of the game with the prelevel string
	 */
	public void saveLevelAndPreLevel() {
		// WonGameController.finshTheGame clears preLevel when a game is won, so a save after a win
		// writes that cleared value.
		Game.myApp.storeString("LEVEL", Game.myApp.level);
		Game.myApp.storeString("PRELEVEL", Game.myApp.preLevel);
	}
	
	/*
	 * this method store all the current status of the game (actual timer, moves and points)
	 */
	public void savePointsAndMovesAndTime() {
		// The time is stored as held on Game.myApp; after a win it is the negative base-minus-now
		// value set in finshTheGame, not a positive duration.
		Game.myApp.storeInteger("POINTS", Game.myApp.gamePoints);
		Game.myApp.storeInteger("MOVES", Game.myApp.moves);
		Game.myApp.storeLong("CURRENTTIME", Game.myApp.currentTimeChronometerLong);
	}

	/*
	 * this method keeps saved the current status of the winpanel, what is written in it
	 */
	public void saveWinPanelStatus() {		
		// Reads back the text the win panel shows at this moment, which
		// WonGameController.setWinPanelTextViews fills after a win, so calling this earlier saves
		// whatever text the panel had before.
		Game.myApp.storeString("winpanel_wonMessageTV", Game.winpanel_wonMessageTV.getText().toString());
		Game.myApp.storeString("winpanel_timeTV", Game.winpanel_timeTV.getText().toString());
		Game.myApp.storeString("winpanel_scoreTV", Game.winpanel_scoreTV.getText().toString());
		Game.myApp.storeString("winpanel_movesTV", Game.winpanel_movesTV.getText().toString());
		Game.myApp.storeBoolean("isWinPanelToShow", Game.myApp.isWinPanelToShow);
		// Of the methods in this class, this is the one that calls editor.commit() itself, right
		// after its five stores.
		Game.myApp.editor.commit();
	}
	
	/*
	 * this method stores the games played (total) and the games played and won
	 * on the current level (easy, medium, hard)
	 */
	public void saveGamesCounters() {
		// The total is stored on every call; only the current level's counters follow. The match
		// ignores case, so "Easy" selects the first branch, and a level matching none of the three
		// stores the total alone.
		Game.myApp.storeInteger("TOTALGAMESPLAYED", Game.myApp.totalGamesPlayed);
		if (Game.myApp.level.equalsIgnoreCase("easy")) {
			Game.myApp.storeInteger("TOTALGAMESEASY", Game.myApp.totalGamesEasy);
			Game.myApp.storeInteger("WONSEASY", Game.myApp.wonsEasy);
		} else if (Game.myApp.level.equalsIgnoreCase("medium")) {
			Game.myApp.storeInteger("WONSMEDIUM", Game.myApp.wonsMedium);
			Game.myApp.storeInteger("TOTALGAMESMEDIUM", Game.myApp.totalGamesMedium);
		} else if (Game.myApp.level.equalsIgnoreCase("hard")) {
			Game.myApp.storeInteger("TOTALGAMESHARD", Game.myApp.totalGamesHard);
			Game.myApp.storeInteger("WONSHARD", Game.myApp.wonsHard);
		}
	}
	
	/*
	 * this method stores the best score of the current level: time, moves and points
	 */
	public void saveGamesStats() {
		// Writes only the current level's three best values, as updated by
		// WonGameController.updateStats; a level matching none of the three writes nothing.
		if (Game.myApp.level.equalsIgnoreCase("easy")) {
			Game.myApp.storeLong("BESTTIMEEASYLONG", Game.myApp.bestTimeEasyLong);
			Game.myApp.storeInteger("BESTMOVESEASY", Game.myApp.bestMovesEasy);
			Game.myApp.storeInteger("BESTPOINTSEASY", Game.myApp.bestPointsEasy);
		} else if (Game.myApp.level.equalsIgnoreCase("medium")) {
			Game.myApp.storeLong("BESTTIMEMEDIUMLONG", Game.myApp.bestTimeMediumLong);
			Game.myApp.storeInteger("BESTMOVESMEDIUM", Game.myApp.bestMovesMedium);
			Game.myApp.storeInteger("BESTPOINTSMEDIUM", Game.myApp.bestPointsMedium);
		} else if (Game.myApp.level.equalsIgnoreCase("hard")) {
			Game.myApp.storeLong("BESTTIMEHARDLONG", Game.myApp.bestTimeHardLong);
			Game.myApp.storeInteger("BESTMOVESHARD", Game.myApp.bestMovesHard);
			Game.myApp.storeInteger("BESTPOINTSHARD", Game.myApp.bestPointsHard);
		}
	}
}
