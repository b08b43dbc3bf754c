/*
 * Moves runs of cards between the ten H piles, deals a whole pile onto them, sends a 13-card
 * same-suit run to a C pile, and reverses the last such move. A run is collected into cardsToMove
 * (createCardsToMove, createCardsToMoveFromWasteClick or checkIfisToCachePossible), a target pile
 * is chosen (findSingleTapDestination or findMovedDestination), and then addCardFromHtoH,
 * addCardWithSpider or addCardToCache animates the cards and records the move in Game.handlerUndo.
 * unDo reads that record back and replays the move in reverse through the undo* methods. All board
 * state lives in objects reached through Game's static fields, and the three static fields here
 * are saved by saveDataMoveCardsDetector and reloaded by the constructor when the level is
 * unchanged.
 */
package com.quavilio.spider.data;

import android.view.View;
import android.widget.Toast;

import com.quavilio.spider.Game;
import com.quavilio.spider.R;
import com.quavilio.spider.linstener.ClickWaste;

import java.util.ArrayList;

public class MoveCardsDetector {
	/**
	 * The run being picked up, dealt or collected. addCardFromHtoH, addCardWithSpider and
	 * addCardToCache pass this very list object to the undo handler.
	 */
	private ArrayList<Card> cardsToMove;
	/**
	 * Length of the last run moved between two different piles, set in addCardFromHtoH. It is
	 * static, so it outlives an instance and is saved with the game.
	 */
	public static int cardsToMoveSize = 0;
	/**
	 * While true, addCardFromHtoH and checkIfisToCachePossible do nothing. addCardToCache sets it
	 * back to false, and the constructor restores it.
	 */
	public static boolean isUndoCache = false;
	/**
	 * Deck position of the first card that breaks a run in createCardsToMove. The code compares
	 * against 200 to mean that no such card was found, and 200 is also the restore default.
	 */
	public static int cardPosWrong = 200;
	
	/**
	 * A new instance continues the saved state only when the current level equals the previous
	 * level. Otherwise the static fields drop to their defaults of 0, false and 200.
	 */
	public MoveCardsDetector(){
		cardsToMove = new ArrayList<Card>();
		
		if (!Game.myApp.level.equalsIgnoreCase(Game.myApp.preLevel)) {
			cardsToMove = new ArrayList<Card>();
			
			cardsToMoveSize = 0;
			isUndoCache = false;
			cardPosWrong = 200;
			
		}else{

			// The stored values are loaded into the application object first, so the three reads
			// below copy the restored values rather than stale ones.
			setApplicationDataMoveCardsDetector();
			
			cardsToMove = new ArrayList<Card>();
			
			cardsToMoveSize = Game.myApp.cardsToMoveSize;
			isUndoCache = Game.myApp.isUndoToCache;
			cardPosWrong = Game.myApp.cardPosWrong;
		}
	}
	
	public ArrayList<Card> getCardsToMove() {
		return cardsToMove;
	}
	
	// Stores the state of this object through the Application class.
    public void saveDataMoveCardsDetector(){
    	// Writes under the keys the restore reads back. The restore also reads a "cardsToMove"
    	// integer list, which this method does not write.
    	Game.myApp.storeInteger("cardsToMoveSize", cardsToMoveSize);
    	Game.myApp.storeInteger("cardPosWrong",cardPosWrong);
  	
    	Game.myApp.storeBoolean("isUndoCache", isIsUndoCache());
    }

	public static boolean isIsUndoCache() {
		return isUndoCache;
	}
	
	// Reads the stored data back into the fields of the Application class.
    public void setApplicationDataMoveCardsDetector(){
			// Each stored integer is used as an index into the deck array, so the list is rebuilt
			// from the deck's own Card objects. When nothing is stored, the application's list is
			// left as it was.
			ArrayList<Integer> cardsToMoveIntA = Game.myApp.getArrayListInteger("cardsToMove");

			if (cardsToMoveIntA != null) {
				if(!Game.myApp.cardsToMove.isEmpty()){
					Game.myApp.cardsToMove.removeAll(Game.myApp.cardsToMove);
				}

				for(int i = 0; i < cardsToMoveIntA.size(); i++){
					Game.myApp.cardsToMove.add(Game.deck.getDeckArray().get(cardsToMoveIntA.get(i)));
				}
			}
			
			// The defaults here match the constructor's reset values: 0, false and 200.
			Game.myApp.cardsToMoveSize = Game.myApp.getInteger("cardsToMoveSize", 0);

			Game.myApp.leftUndoWaste = Game.myApp.getInteger("leftUndoWaste",0);
			Game.myApp.topUndoWaste = Game.myApp.getInteger("topUndoWaste",0);
			
			Game.myApp.isUndoToCache = Game.myApp.getBoolean("isUndoCache", false);
			
			Game.myApp.cardPosWrong = Game.myApp.getInteger("cardPosWrong", 200);
    }
	
	/**
	 * Replaces the run with every card of the given card's pile, in pile order, not only the cards
	 * from it upward. addCardWithSpider relies on this to deal out the whole pile.
	 */
	public void createCardsToMoveFromWasteClick(Card card){
		
		if(!cardsToMove.isEmpty())cardsToMove.removeAll(cardsToMove);

		for(int i = 0; i < card.getWhereIAmArray().size(); i++){
			cardsToMove.add(card.getWhereIAmArray().get(i));
		}
	}
	
	
	/**
	 * Builds the run from the given card up to the top of its pile. The run is kept only if each
	 * card is exactly one value below the card under it and of the same suit. Otherwise the list
	 * ends up empty and the first card that breaks the order is passed to moveErrorSerie.
	 */
	public void createCardsToMove(Card card){
		
		ArrayList<Card> whereIAmH = card.getWhereIAmArray();
		ArrayList<Card> tempUndo = new ArrayList<Card>();
		
		// Gives the undo handler a new list holding the same cards before this object's list is
		// cleared below. Elsewhere in this class the handler is handed this very list.
		tempUndo.addAll(Game.handlerUndo.getCardsToMove());
		Game.handlerUndo.setCardsToMove(tempUndo);
		
		
		if(!cardsToMove.isEmpty()) cardsToMove.removeAll(cardsToMove);
		
		boolean isMovable = true;
		
		// Reset here so that the guard in the loop records only the first break in the run.
		cardPosWrong = 200;

		// The loop starts at the card's own index in its pile, so cards below it are never part of
		// the run.
		for(int i = whereIAmH.indexOf(card); i < whereIAmH.size(); i++){

			cardsToMove.add(whereIAmH.get(i));

			if(cardsToMove.size() > 1){

				// Compares the last two cards added. Example: a pile ending 9, 8, 7 of one suit
				// passes both pairs. If the 7 were of another suit, the second pair would fail and
				// cardPosWrong would take the 7's deck position.
				if(cardsToMove.get(cardsToMove.size() - 2).getValue() != cardsToMove.get(cardsToMove.size() - 1).getValue() + 1 || !(cardsToMove.get(cardsToMove.size() - 2).getSuit().equalsIgnoreCase(cardsToMove.get(cardsToMove.size() - 1).getSuit()))){
					if(cardPosWrong == 200) cardPosWrong = whereIAmH.get(i).getDeckPosition();

					isMovable = false;
				
				}
			}
		}

		// A broken run is discarded whole, so callers see an empty list rather than a partial one.
		if(isMovable == false){
			cardsToMove.removeAll(cardsToMove);
			
			if(cardPosWrong != 200) {
				// The deck array is indexed by deck position, so this fetches the offending card
				// itself.
				Game.animateViews.moveErrorSerie(Game.deck.getDeckArray().get(cardPosWrong));
			}
		}
	}
	
	/**
	 * Shows the size of the undo handler's run as a short toast.
	 */
	public void toastTest(){
		Toast t = Toast.makeText(Game.gameActivity, ""+ Game.handlerUndo.getCardsToMove().size(), Toast.LENGTH_SHORT);	
		t.show();
	}
	
	/**
	 * Picks where a tapped card goes. It returns the card's own pile when no H pile can take the
	 * card, and otherwise the H pile chosen from the per-pile scores gathered below.
	 */
	public ArrayList<Card> findSingleTapDestination(Card card){
		ArrayList<Card> destination = card.getWhereIAmArray();

		// Both lists get one entry per H pile, H1 first, so index i scores pile H(i+1) and the two
		// lists stay the same length.
		ArrayList<Integer> holdersSerie = new ArrayList<Integer>();
		ArrayList<Integer> sameSuitSerie = new ArrayList<Integer>();
		
		boolean canSomeHolderReciveTheCard = checkIfAnHolderCanRecive(card, holdersSerie,sameSuitSerie);

		if(canSomeHolderReciveTheCard){
			// Only reached when some pile accepted, so at least one score is 0 or higher.
			int destinationIndex = checkIfTheDestinationIsEmpaty(holdersSerie,sameSuitSerie);
			
			destination = findtheNewDestination(destinationIndex);
		}
		
		return destination;
	}

	/**
	 * Maps the 1-based indexes 1 to 9 onto H1 to H9. Any other value, 0 included, yields H10.
	 */
	private ArrayList<Card> findtheNewDestination(int destinationIndex) {
		
		return destinationIndex == 1 ? Game.deck.getH1() : 
				destinationIndex == 2 ? Game.deck.getH2() : 
				destinationIndex == 3 ? Game.deck.getH3() :
				destinationIndex == 4 ? Game.deck.getH4() :
				destinationIndex == 5 ? Game.deck.getH5() :
				destinationIndex == 6 ? Game.deck.getH6() :
				destinationIndex == 7 ? Game.deck.getH7() :
				destinationIndex == 8 ? Game.deck.getH8() :
				destinationIndex == 9 ? Game.deck.getH9() : Game.deck.getH10();
	}

	/**
	 * Returns the 1-based index of the pile with the longest same-suit chain when that length is
	 * above zero. Otherwise it returns the pile with the longest chain of any suit. On a tie the
	 * first pile wins, because both comparisons are strict.
	 */
	private Integer checkIfTheDestinationIsEmpaty(ArrayList<Integer> holdersSerie, ArrayList<Integer> sameSuitSerie) {
		
		int toReturnSerie = 0;
		int toReturnSameValue = 0;
		
		int bestValue = -1;
		int sameValue = -1;
		
		for(int i = 0; i < holdersSerie.size(); i++){
			
			if(sameValue < sameSuitSerie.get(i)){
				
				sameValue = sameSuitSerie.get(i);
				
				toReturnSameValue = i + 1;
			}
			
			if(bestValue < holdersSerie.get(i)){
				
				bestValue = holdersSerie.get(i);
				
				toReturnSerie = i + 1;
			}
		}

		// Refusing piles score -1 and empty piles score 0, so an empty pile beats a refusing one.
		// Example: same-suit scores [-1, 0, 2, 1] give index 3. Scores [-1, 0, -1] on both lists
		// give index 2, the empty pile.
		return sameValue > 0 ? toReturnSameValue : toReturnSerie;
	}

	/**
	 * Scores all ten H piles in order. The found flag is passed through so it stays true once any
	 * pile accepts, while every later pile still gets its score entry.
	 */
	private boolean checkIfAnHolderCanRecive(Card card, ArrayList<Integer> holdersSerie, ArrayList<Integer> sameSuitSerie) {
		boolean isAnHolderFound = false;

		isAnHolderFound = canSomeHolderRecive(Game.deck.getH1(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH2(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH3(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH4(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH5(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH6(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH7(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH8(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH9(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		isAnHolderFound = canSomeHolderRecive(Game.deck.getH10(), card, isAnHolderFound,holdersSerie,sameSuitSerie);
		
		return isAnHolderFound;
	}

	/**
	 * Appends one pair of scores for the pile. It returns true if the pile is empty, if its last
	 * card accepts the card, or if an earlier pile already did.
	 */
	public boolean canSomeHolderRecive(ArrayList<Card> arrayToControl, Card card,boolean isAnHolderFound, ArrayList<Integer> holdersSerie, ArrayList<Integer> sameSuitSerie) {
		
		boolean toRetunBoolean = false;

		if(!arrayToControl.isEmpty()) {

			// Only the pile's last card decides acceptance. The loop below measures how good the
			// fit is.
			toRetunBoolean = arrayToControl.get(arrayToControl.size() - 1).canReciveCard(card);

			if(toRetunBoolean){
				int counter = 0;
				int sameCounter = 0;
				
				Card tempCard = card;
				
				boolean isToStop = false;
				boolean isStopSame = false;
				
				// Walks down from the pile's top, counting how many cards in a row each accept the
				// card above them, starting with the moving card. The count stops at the first
				// refusal. The same-suit count stops at the first accepting card of another suit.
				// Example: moving a 5 onto a 6 and a 7 of its suit above an 8 of another suit
				// gives 3 and 2, if each card accepts the next.
				for(int i = arrayToControl.size() - 1; i >= 0; i--){
					
					if(arrayToControl.get(i).canReciveCard(tempCard) && !isToStop){
						counter++;
						
						if(arrayToControl.get(i).getSuit().equalsIgnoreCase(tempCard.getSuit()) && !isStopSame){
							sameCounter++;
						}else{
							isStopSame = true;
						}

					}else{
						isToStop = true;
					}
					
					// The next card down is tested against this card, not against the moving card.
					tempCard = arrayToControl.get(i);
						
				}

				holdersSerie.add(counter);
				sameSuitSerie.add(sameCounter);
			}else{
				// -1 marks a pile whose last card refuses, ranking it below empty piles.
				holdersSerie.add(-1);
				sameSuitSerie.add(-1);
			}
			
		}else{
			// An empty pile accepts in every case and scores 0 on both counts.
			toRetunBoolean = true;
			holdersSerie.add(0);
			sameSuitSerie.add(0);
		}
		
		if(isAnHolderFound) toRetunBoolean = true;
		
		return toRetunBoolean ;
	}

	/**
	 * Performs the move of the current run to the destination, or sends the run back when the
	 * destination is its own pile, and records undo data in both cases. isMoved selects instant
	 * placement from each card's current view over a slide that starts from the first card. A
	 * point is taken only for a real move, and only when isAlradyRemovedPoints is false.
	 */
	public void addCardFromHtoH(Card card, ArrayList<Card> destination,
			boolean isMoved, boolean isAlradyRemovedPoints) {
		
		boolean isToremove1 = true;
		
		if(isAlradyRemovedPoints) isToremove1 = false;
		
		// While isUndoCache is set, nothing happens here, not even the point deduction.
		if(!isUndoCache){
			if(!cardsToMove.isEmpty()){

				// The whole run is treated as coming from the pile of its first card.
				ArrayList<Card> whereIWas = cardsToMove.get(0).getWhereIAmArray();
				
				if(destination != whereIWas){
					
					// The undo data points backwards: its destination is the source pile and its
					// origin is this destination, so undoFromHtoH can replay the move in reverse.
					// The second copies are what the return branch below compares with and
					// restores from.
					Game.handlerUndo.setDestination(whereIWas);
					Game.handlerUndo.setDestination2(whereIWas);
					Game.handlerUndo.setWhereIAm(destination);
					Game.handlerUndo.setCardsToMove(cardsToMove);
					Game.handlerUndo.setCardsToMove2(cardsToMove);
					
					cardsToMoveSize = cardsToMove.size();

					if(isMoved == false){
						int left;
						int top;
						// Pixel gap between stacked face-up cards.
						int offset = Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetUncovered);

						// The horizontal start is taken from the first card and used for every
						// card. The vertical start is re-read for each card in the loop.
						int leftFrom = Game.deck.getDeckArray().get(cardsToMove.get(0).getDeckPosition()).getiV().getLeft();
						int topFrom = Game.deck.getDeckArray().get(cardsToMove.get(0).getDeckPosition()).getiV().getTop();

						// A non-empty destination stacks below its last card's view. An empty one
						// uses the column's stored left and the shared H top.
						if(!destination.isEmpty()) {

							left = destination.get(destination.size() - 1).getiV().getLeft();
							top = destination.get(destination.size() - 1).getiV().getTop();
						}else{

							left = checkLeft(destination);
							top = Game.deck.getTopH();

						}

						for(int i = 0; i < cardsToMove.size(); i++){

							topFrom = cardsToMove.get(i).getiV().getTop();

							// Each card steps one gap lower while the destination is non-empty at
							// that point. Otherwise it is placed at the shared top.
							if(!destination.isEmpty()) {
								top = top + offset;
							}else{
								top = Game.deck.getTopH();
							}


							Game.animateViews.moveCardsAnimation(destination,whereIWas,cardsToMove.get(i), 200, leftFrom, left, topFrom, top, 0, false, false);

							// Covered counts follow each card: one is added to the destination and
							// one is removed from the source.
							Game.deck.addOrRemoveCovered(destination, true);
							Game.deck.addOrRemoveCovered(whereIWas, false);
						}



						Game.slideSound.play();

						// If the source pile's last card is not uncovered, it is turned over and
						// counted. The undo flags then differ only in their last argument, which
						// records whether this happened.
						if(!whereIWas.isEmpty()) {

							if(whereIWas.size() >= 1 && !whereIWas.get(whereIWas.size() - 1).isUncovered()){

								Game.animateViews.discoverCardAnimation(Game.deck.getDeckArray().get(whereIWas.get(whereIWas.size() - 1).getDeckPosition()), false);
								Game.deck.addOrRemoveCovered(whereIWas, true);

								Game.handlerUndo.setUndoToDo(true, true, false,false, true);
								Game.handlerUndo.setUndoToDo2(true, true, false,false, true);
							}else{
								Game.handlerUndo.setUndoToDo(true, true, false,false, false);
								Game.handlerUndo.setUndoToDo2(true, true, false,false, false);
							}
						}else{
							Game.handlerUndo.setUndoToDo(true, true, false,false, false);
							Game.handlerUndo.setUndoToDo2(true, true, false,false, false);
						}

						Game.deck.statusUnCovered();
					}else{
						int left;
						int top;

						// Dragged cards start from wherever their views were dropped, and 0 is
						// passed where the tapped branch passes 200.
						if(!destination.isEmpty()) {
							left = destination.get(destination.size() - 1).getiV().getLeft();
							top = destination.get(destination.size() - 1).getiV().getTop();
						}else{
							left = checkLeft(destination);
							top = Game.deck.getTopH();
						}

						for(int i = 0; i < cardsToMove.size(); i++){
							// The gap is re-evaluated for each card and is 0 while the destination
							// is empty, so the first card on an empty pile lands at the shared
							// top.
							int offset = !destination.isEmpty() ?  Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetUncovered) : 0;
							top = top + offset;

							Game.animateViews.moveCardsAnimation(destination, whereIWas,cardsToMove.get(i), 0, cardsToMove.get(i).getiV().getLeft(), left, cardsToMove.get(i).getiV().getTop(), top, 0, false, false);

							Game.deck.addOrRemoveCovered(destination, true);
							Game.deck.addOrRemoveCovered(whereIWas, false);
						}

						// Same reveal and undo recording as in the tapped branch.
						if(!whereIWas.isEmpty()) {
							if(whereIWas.size() >= 1 && !whereIWas.get(whereIWas.size() - 1).isUncovered()){

								Game.animateViews.discoverCardAnimation(Game.deck.getDeckArray().get(whereIWas.get(whereIWas.size() - 1).getDeckPosition()), false);
								Game.deck.addOrRemoveCovered(whereIWas, true);
								Game.handlerUndo.setUndoToDo(true, true, false,false, true);
								Game.handlerUndo.setUndoToDo2(true, true, false,false, true);
							}else{
								Game.handlerUndo.setUndoToDo(true, true, false,false, false);
								Game.handlerUndo.setUndoToDo2(true, true, false,false, false);
							}
						}else{
							Game.handlerUndo.setUndoToDo(true, true, false,false, false);
							Game.handlerUndo.setUndoToDo2(true, true, false,false, false);
						}

						Game.deck.statusUnCovered();
					}
				}else{

					// Dropping the run back on its source is not a move, so no point is taken.
					isToremove1 = false;
					
					if(isMoved){
						
						int offset = Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetUncovered);

						// The first card returns to Game.startLeft and Game.startTop, and each
						// later card goes one gap lower.
						int top = Game.startTop;
						int left = Game.startLeft;

						int topFrom;
						int leftFrom;
						
						int delta_left = left - cardsToMove.get(0).getiV().getLeft();
						int delta_top = top - cardsToMove.get(0).getiV().getTop();
						
						if(delta_left < 0) delta_left = - delta_left;
						
						if(delta_top < 0) delta_top = - delta_top;
						
						// The slide sound plays only when the first card is more than 200 pixels
						// away from that position on either axis. Example: 150 px across and 250
						// px down plays it; 150 and 180 does not.
						if(delta_left > 200 || delta_top > 200 ) Game.slideSound.play();
						
						for(int i = 0; i < cardsToMove.size(); i++){

							if(i != 0){
								top = top + offset;
							}
							
							leftFrom = cardsToMove.get(i).getiV().getLeft();
							topFrom = cardsToMove.get(i).getiV().getTop();

							Game.animateViews.moveCardsAnimation(destination, whereIWas,cardsToMove.get(i), 200, leftFrom, left, topFrom, top, 0, false, false);
						}
						
						// When the recorded undo destination is W1 to W4, or W5 with both recorded
						// destinations equal, the run is rebuilt from the last card of H10 down to
						// H1. This is the same index order addCardWithSpider deals in, and the
						// rebuilt list goes back to the undo handler. Every H pile must be
						// non-empty here.
						if (Game.handlerUndo.getDestination() == Game.deck.getW1() || Game.handlerUndo.getDestination() == Game.deck.getW2() || Game.handlerUndo.getDestination() == Game.deck.getW3() || Game.handlerUndo.getDestination() == Game.deck.getW4() || (Game.handlerUndo.getDestination() == Game.deck.getW5() && Game.handlerUndo.getDestination() == Game.handlerUndo.getDestination2())) {
							Game.moveCardsDetector.getCardsToMove().removeAll(Game.moveCardsDetector.getCardsToMove());
							
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH10().get(Game.deck.getH10().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH9().get(Game.deck.getH9().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH8().get(Game.deck.getH8().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH7().get(Game.deck.getH7().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH6().get(Game.deck.getH6().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH5().get(Game.deck.getH5().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH4().get(Game.deck.getH4().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH3().get(Game.deck.getH3().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH2().get(Game.deck.getH2().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH1().get(Game.deck.getH1().size() - 1));
							
							Game.handlerUndo.setCardsToMove(Game.moveCardsDetector.getCardsToMove());
						}else{
							// When the undo destination equals this destination and differs from
							// the source, the undo data is kept as it is.
							if (Game.handlerUndo.getDestination() == destination && Game.handlerUndo.getDestination() != whereIWas) {}
							else {
								
								// If the recorded undo origin is a C pile, this run is refilled
								// with that pile's cards. Otherwise the handler's run is restored
								// from its backup copy.
								if (Game.handlerUndo.getWhereIAm() == Game.deck.getC1() || Game.handlerUndo.getWhereIAm() == Game.deck.getC2() || Game.handlerUndo.getWhereIAm() == Game.deck.getC3() || Game.handlerUndo.getWhereIAm() == Game.deck.getC4() || Game.handlerUndo.getWhereIAm() == Game.deck.getC5() || Game.handlerUndo.getWhereIAm() == Game.deck.getC6() || Game.handlerUndo.getWhereIAm() == Game.deck.getC7() || Game.handlerUndo.getWhereIAm() == Game.deck.getC8()){
									Game.moveCardsDetector.getCardsToMove().removeAll(Game.moveCardsDetector.getCardsToMove());
									
									for (int i = 0; i < Game.handlerUndo.getWhereIAm().size(); i++) {
										Game.moveCardsDetector.getCardsToMove().add(Game.handlerUndo.getWhereIAm().get(i));
									}
								}else Game.handlerUndo.setCardsToMove(Game.handlerUndo.getCardsToMove2());
							}
						}
					}else{
						// Same restoration of undo data as in the dragged branch, without the
						// return animation.
						if (Game.handlerUndo.getDestination() == Game.deck.getW1() || Game.handlerUndo.getDestination() == Game.deck.getW2() || Game.handlerUndo.getDestination() == Game.deck.getW3() || Game.handlerUndo.getDestination() == Game.deck.getW4() || (Game.handlerUndo.getDestination() == Game.deck.getW5() && Game.handlerUndo.getDestination() == Game.handlerUndo.getDestination2())) {
							Game.moveCardsDetector.getCardsToMove().removeAll(Game.moveCardsDetector.getCardsToMove());
							
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH10().get(Game.deck.getH10().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH9().get(Game.deck.getH9().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH8().get(Game.deck.getH8().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH7().get(Game.deck.getH7().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH6().get(Game.deck.getH6().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH5().get(Game.deck.getH5().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH4().get(Game.deck.getH4().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH3().get(Game.deck.getH3().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH2().get(Game.deck.getH2().size() - 1));
							Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH1().get(Game.deck.getH1().size() - 1));
							
							Game.handlerUndo.setCardsToMove(Game.moveCardsDetector.getCardsToMove());
						}else {
							if (Game.handlerUndo.getDestination() == destination && Game.handlerUndo.getDestination() != whereIWas){}
							else {
								
								if (Game.handlerUndo.getWhereIAm() == Game.deck.getC1() || Game.handlerUndo.getWhereIAm() == Game.deck.getC2() || Game.handlerUndo.getWhereIAm() == Game.deck.getC3() || Game.handlerUndo.getWhereIAm() == Game.deck.getC4() || Game.handlerUndo.getWhereIAm() == Game.deck.getC5() || Game.handlerUndo.getWhereIAm() == Game.deck.getC6() || Game.handlerUndo.getWhereIAm() == Game.deck.getC7() || Game.handlerUndo.getWhereIAm() == Game.deck.getC8()){
									Game.moveCardsDetector.getCardsToMove().removeAll(Game.moveCardsDetector.getCardsToMove());
									for (int i = 0; i < Game.handlerUndo.getWhereIAm().size(); i++) {
										Game.moveCardsDetector.getCardsToMove().add(Game.handlerUndo.getWhereIAm().get(i));
									}
								}else Game.handlerUndo.setCardsToMove(Game.handlerUndo.getCardsToMove2());
							}
						
						}
					}
				}
				
				// Runs only after a move to another pile, since both the return branch and the
				// caller's flag clear isToremove1.
				if(isToremove1) Game.handlerPoints.remove1();
			}
		}
	}

	/**
	 * Finds the stored left edge of a pile by identity, checking the H piles, then the C piles,
	 * then the W piles. A list matching none yields 0. Used where a pile may be empty and so has
	 * no card view to measure.
	 */
	private int checkLeft(ArrayList<Card> destination) {
		int left = 0;

		if(destination == Game.deck.getH1()){
			left = Game.deck.getLeftH1();
		}else if(destination == Game.deck.getH2()){
			left = Game.deck.getLeftH2();
		}else if(destination == Game.deck.getH3()){
			left = Game.deck.getLeftH3();
		}else if(destination == Game.deck.getH4()){
			left = Game.deck.getLeftH4();
		}else if(destination == Game.deck.getH5()){
			left = Game.deck.getLeftH5();
		}else if(destination == Game.deck.getH6()){
			left = Game.deck.getLeftH6();
		}else if(destination == Game.deck.getH7()){
			left = Game.deck.getLeftH7();
		}else if(destination == Game.deck.getH8()){
			left = Game.deck.getLeftH8();
		}else if(destination == Game.deck.getH9()){
			left = Game.deck.getLeftH9();
		}else if(destination == Game.deck.getH10()){
			left = Game.deck.getLeftH10();
		}else if(destination == Game.deck.getC1()){
			left = Game.deck.getLeftC1();
		}else if(destination == Game.deck.getC2()){
			left = Game.deck.getLeftC2();
		}else if(destination == Game.deck.getC3()){
			left = Game.deck.getLeftC3();
		}else if(destination == Game.deck.getC4()){
			left = Game.deck.getLeftC4();
		}else if(destination == Game.deck.getC5()){
			left = Game.deck.getLeftC5();
		}else if(destination == Game.deck.getC6()){
			left = Game.deck.getLeftC6();
		}else if(destination == Game.deck.getC7()){
			left = Game.deck.getLeftC7();
		}else if(destination == Game.deck.getC8()){
			left = Game.deck.getLeftC8();
		}else if(destination == Game.deck.getW1()){
			left = Game.deck.getLeftW1();
		}else if(destination == Game.deck.getW2()){
			left = Game.deck.getLeftW2();
		}else if(destination == Game.deck.getW3()){
			left = Game.deck.getLeftW3();
		}else if(destination == Game.deck.getW4()){
			left = Game.deck.getLeftW4();
		}else if(destination == Game.deck.getW5()){
			left = Game.deck.getLeftW5();
		}
		return left;
	}

	/**
	 * Deals the whole pile of the given card, one card onto each H pile, after taking a point.
	 * Cards are dealt from the list's end to its start, so index 9 lands on H1 and index 0 on H10,
	 * and each one starts from the given card's position.
	 */
	public void addCardWithSpider(ArrayList<Card> whereIWas, Card card) {
		
		Game.handlerPoints.remove1();
		
		int leftFromAnimate = card.getiV().getLeft();
		int topFromAnimate = card.getiV().getTop();

		createCardsToMoveFromWasteClick(card);

		// The undo handler gets the source pile as both origin and destination, and the dealt
		// cards as its run. undoFromHtoW later moves them back to that pile.
		Game.handlerUndo.setDestination(whereIWas);
		Game.handlerUndo.setWhereIAm(whereIWas);
		Game.handlerUndo.setCardsToMove(cardsToMove);
		Game.handlerUndo.setDestination2(whereIWas);

		int offsetStartAnimation = 0;
		int i;

		for(i = cardsToMove.size() - 1; i >= 0; i--){

			ArrayList<Card> destination = checkDestination(i, false);
			// On the first step the code reads index 9, which is the last index when the pile
			// holds ten cards. That card's click listener is removed and its deck position is
			// recorded.
			if(i == cardsToMove.size() - 1) {

				cardsToMove.get(9).getiV().setOnClickListener(null);

				Game.handlerUndo.setDeckPosWasteToClick(cardsToMove.get(9).getDeckPosition());

				// The card ten deck positions lower becomes clickable only when that position is
				// at least 63. Otherwise 200 is recorded, and undoFromHtoW checks for 200 before
				// clearing a listener.
				if( cardsToMove.get(9).getDeckPosition() - 10 >= 63){
					Game.deck.getDeckArray().get(cardsToMove.get(9).getDeckPosition() - 10).getiV().setOnClickListener(new ClickWaste(Game.deck.getDeckArray().get(cardsToMove.get(9).getDeckPosition() - 10)));
					Game.handlerUndo.setDeckPosWasteToNoClick(cardsToMove.get(9).getDeckPosition() - 10);
				}else{
					Game.handlerUndo.setDeckPosWasteToNoClick(200);
				}
			}
			
			int leftToAnimate;
			int topToAnimate;
			
			// The target is one uncovered gap below the destination's last card, so every H pile
			// must be non-empty here.
			int leftOld = Game.deck.getDeckArray().get(destination.get(destination.size() - 1).getDeckPosition()).getiV().getLeft();
			int topOld = Game.deck.getDeckArray().get(destination.get(destination.size() - 1).getDeckPosition()).getiV().getTop();

			int offset = Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetUncovered);

			leftToAnimate = leftOld;
			topToAnimate = topOld + offset;

			Game.animateViews.moveCardsAnimation(destination,whereIWas, cardsToMove.get(i), 200, leftFromAnimate, leftToAnimate, topFromAnimate, topToAnimate, offsetStartAnimation, true, false);

			// The start argument grows by 50 per card: index 9 gets 0, index 8 gets 50, and so on
			// down to index 0, which gets 450.
			offsetStartAnimation += 50;
			Game.deck.addOrRemoveCovered(destination, true);
		}

		// The undo flags are set once for the whole deal, with only the second flag differing from
		// a move between H piles.
		Game.handlerUndo.setUndoToDo(true, false, true, false, false);

		Game.deck.statusUnCovered();
	}

	/**
	 * With isCache set, returns the first C pile that has room. Otherwise it maps 0 to H10, down
	 * through 8 to H2, and any other index to H1.
	 */
	private ArrayList<Card> checkDestination(int i, boolean isCache) {
		
		return isCache ? checkDestinationCache() :
			i == 0 ? Game.deck.getH10() :
			i == 1 ? Game.deck.getH9() :
			i == 2 ? Game.deck.getH8() :
			i == 3 ? Game.deck.getH7() :
			i == 4 ? Game.deck.getH6() :
			i == 5 ? Game.deck.getH5() :
			i == 6 ? Game.deck.getH4() :
			i == 7 ? Game.deck.getH3() :
			i == 8 ? Game.deck.getH2() : Game.deck.getH1();
	}

	/**
	 * Returns the first pile from C1 to C8 holding fewer than 13 cards, or C8 when none does, even
	 * if C8 is full.
	 */
	private ArrayList<Card> checkDestinationCache() {

		return Game.deck.getC1().size() < 13 ? Game.deck.getC1() : 
			Game.deck.getC2().size() < 13 ? Game.deck.getC2() : 
			Game.deck.getC3().size() < 13 ? Game.deck.getC3() : 
			Game.deck.getC4().size() < 13 ? Game.deck.getC4() : 
			Game.deck.getC5().size() < 13 ? Game.deck.getC5() : 
			Game.deck.getC6().size() < 13 ? Game.deck.getC6() : 
			Game.deck.getC7().size() < 13 ? Game.deck.getC7() : Game.deck.getC8();
	}

	/**
	 * Tests whether the last 13 cards of the pile form a run in which each card accepts the next
	 * and shares its suit. If so, it moves those 13 cards to a C pile. The loop checks the 12
	 * adjacent pairs.
	 */
	public void checkIfisToCachePossible(ArrayList<Card> whereIAm) {

		if(!isUndoCache){
			boolean isPossible = true;

			for(int i = whereIAm.size() - 13; i < whereIAm.size() - 1; i++){

				if(whereIAm.get(i).canReciveCard(whereIAm.get(i + 1))){
					if(!whereIAm.get(i).getSuit().equalsIgnoreCase(whereIAm.get(i+1).getSuit())){
						isPossible = false;
					}
				}else{
					isPossible = false;
				}
			}

			if(isPossible){

				// Undo state is cleared before the move, so addCardToCache records fresh data.
				Game.handlerUndo.setUndoToDo(false, false, false, false, false);
				cardsToMove.removeAll(cardsToMove);

				// Collects the 13 cards from bottom to top, so index 0 is the lowest card of the
				// run.
				for(int i = whereIAm.size() - 13; i < whereIAm.size(); i++){
					cardsToMove.add(whereIAm.get(i));		  
				}

				addCardToCache(whereIAm);	  
			}
		}
	}

	/**
	 * Animates each card of the run to the first C pile with room, then reveals the source pile's
	 * new last card if it is covered. The target pile is chosen again for each card, and only the
	 * last card's choice decides whether the game finishes.
	 */
	private void addCardToCache(ArrayList<Card> whereIWas) {
		// Every card shares this vertical target and a start offset of 0, and the horizontal
		// target comes from checkLeft, so the cards stack on one spot.
		int topToAnimate = Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.topMarginCollectionWaste);
		int leftToAnimate;
		int offsetStartAnimation = 0;
		ArrayList<Card> destination;
		boolean isToFinish = false;

		for(int i = 0; i < cardsToMove.size(); i++){

			destination = checkDestination(i, true);

			// Overwritten on every pass, so it reflects the last card's destination.
			if(destination == Game.deck.getC8()){
				isToFinish = true;
			}else{
				isToFinish = false;
			}

			// Undo data is recorded once, on the first card, and the run passed is this object's
			// own list.
			if(i == 0){
				Game.handlerUndo.setDestination(whereIWas);
				Game.handlerUndo.setWhereIAm(destination);
				Game.handlerUndo.setCardsToMove(cardsToMove);

			}

			leftToAnimate = checkLeft(destination);

			int leftFromAnimate = Game.deck.getDeckArray().get(cardsToMove.get(i).getDeckPosition()).getiV().getLeft();
			int topFromAnimate = Game.deck.getDeckArray().get(cardsToMove.get(i).getDeckPosition()).getiV().getTop();

			Game.animateViews.moveCardsAnimation(destination,whereIWas,Game.deck.getDeckArray().get(cardsToMove.get(i).getDeckPosition()), 200, leftFromAnimate, leftToAnimate, topFromAnimate, topToAnimate, offsetStartAnimation, false, true);
	
			// Only the source pile's covered count changes per card.
			Game.deck.addOrRemoveCovered(whereIWas, false);
		}

		if(!whereIWas.isEmpty()) {

			if(whereIWas.size() >= 1 && !whereIWas.get(whereIWas.size() - 1).isUncovered()){

				Game.animateViews.discoverCardAnimation(Game.deck.getDeckArray().get(whereIWas.get(whereIWas.size() - 1).getDeckPosition()), false);
				Game.deck.addOrRemoveCovered(whereIWas, true);

				Game.handlerUndo.setUndoToDo(true, false, false, true, true);
			}else{
				Game.handlerUndo.setUndoToDo(true, false, false, true, false);
			}
		}else{
			Game.handlerUndo.setUndoToDo(true, false, false, true, false);
		}
		
		Game.deck.statusUnCovered();
		// Clears the gate, so later moves and checks run again.
		isUndoCache = false;
		Game.slideSound.play();
		
		if(isToFinish) Game.wonGameController.finshTheGame();
	}

	/**
	 * Chooses the drop target from the drop coordinates. It takes the first H column, checked from
	 * H1 to H10, whose span from its left to left plus cardW contains leftMargin. An empty column
	 * accepts a top between topH minus cardH/2 and topH plus 2 cardH. A non-empty column needs its
	 * last card to be exactly one value above the dragged card, with suit ignored, and a top
	 * within the same band around that card's view top. Anything else returns the card's own pile.
	 */
	public ArrayList<Card> findMovedDestination(Card card, int leftMargin, int top) {

		ArrayList<Card> destination;

		int cardW = Game.cardW;
		int cardH = Game.cardH;
		int left = leftMargin;

		if(left >= Game.deck.getLeftH1() && left <= Game.deck.getLeftH1() + cardW){
			
			// Example: with cardH 100 and a last card whose top is 500, drops with a top from 450
			// to 700 are accepted.
			if(Game.deck.getH1().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH1() : card.getWhereIAmArray();
			else destination = Game.deck.getH1().get(Game.deck.getH1().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH1().get(Game.deck.getH1().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH1().get(Game.deck.getH1().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH1() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH2() && left <= Game.deck.getLeftH2() + cardW){
			
			if(Game.deck.getH2().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH2() : card.getWhereIAmArray();
			else destination = Game.deck.getH2().get(Game.deck.getH2().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH2().get(Game.deck.getH2().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH2().get(Game.deck.getH2().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH2() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH3() && left <= Game.deck.getLeftH3() + cardW){
			
			if(Game.deck.getH3().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH3() : card.getWhereIAmArray();
			else destination = Game.deck.getH3().get(Game.deck.getH3().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH3().get(Game.deck.getH3().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH3().get(Game.deck.getH3().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH3() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH4() && left <= Game.deck.getLeftH4() + cardW){
			
			if(Game.deck.getH4().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH4() : card.getWhereIAmArray();
			else destination = Game.deck.getH4().get(Game.deck.getH4().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH4().get(Game.deck.getH4().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH4().get(Game.deck.getH4().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH4() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH5() && left <= Game.deck.getLeftH5() + cardW){
			
			if(Game.deck.getH5().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH5() : card.getWhereIAmArray();
			else destination = Game.deck.getH5().get(Game.deck.getH5().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH5().get(Game.deck.getH5().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH5().get(Game.deck.getH5().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH5() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH6() && left <= Game.deck.getLeftH6() + cardW){
			
			if(Game.deck.getH6().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH6() : card.getWhereIAmArray();
			else destination = Game.deck.getH6().get(Game.deck.getH6().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH6().get(Game.deck.getH6().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH6().get(Game.deck.getH6().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH6() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH7() && left <= Game.deck.getLeftH7() + cardW){
			
			if(Game.deck.getH7().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH7() : card.getWhereIAmArray();
			else destination = Game.deck.getH7().get(Game.deck.getH7().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH7().get(Game.deck.getH7().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH7().get(Game.deck.getH7().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH7() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH8() && left <= Game.deck.getLeftH8() + cardW){
			
			if(Game.deck.getH8().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH8() : card.getWhereIAmArray();
			else destination = Game.deck.getH8().get(Game.deck.getH8().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH8().get(Game.deck.getH8().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH8().get(Game.deck.getH8().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH8() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH9() && left <= Game.deck.getLeftH9() + cardW){
			
			if(Game.deck.getH9().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH9() : card.getWhereIAmArray();
			else destination = Game.deck.getH9().get(Game.deck.getH9().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH9().get(Game.deck.getH9().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH9().get(Game.deck.getH9().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH9() : card.getWhereIAmArray();
		}else if(left >= Game.deck.getLeftH10() && left <= Game.deck.getLeftH10() + cardW){
		
			if(Game.deck.getH10().isEmpty()) destination = top >= (Game.deck.getTopH() - cardH / 2) && top <= (Game.deck.getTopH() + cardH * 2) ? Game.deck.getH10() : card.getWhereIAmArray();
			else destination = Game.deck.getH10().get(Game.deck.getH10().size() - 1).getValue() == card.getValue() + 1 && (top >= Game.deck.getH10().get(Game.deck.getH10().size() - 1).getiV().getTop() - cardH / 2) && top <= (Game.deck.getH10().get(Game.deck.getH10().size() - 1).getiV().getTop() + cardH * 2) ? Game.deck.getH10() : card.getWhereIAmArray();
		}else{
			destination = card.getWhereIAmArray();
		}

		return destination;
	}

	/**
	 * Reverts the last recorded move if the undo handler allows one. It checks the H to H, H to W
	 * and C to H kinds in that order, calling remove1, remove1 or remove100 first. The flags are
	 * then cleared, so only one step can be undone.
	 */
	public void unDo() {
		if(Game.handlerUndo.isCanIUndo()){
			
			if(Game.handlerUndo.isUndoIsHtoH()){
				Game.handlerPoints.remove1();
				undoFromHtoH();
			}else if(Game.handlerUndo.isUndoIsHtoW()){
				Game.handlerPoints.remove1();
				undoFromHtoW();
			}else if(Game.handlerUndo.isUndoISCtoH()){
				Game.handlerPoints.remove100();
				undoFromCtoh();
			}
			Game.handlerUndo.setUndoToDo(false, false, false, false, false);
		}
	}

	/**
	 * Moves the recorded run back from a C pile to the recorded undo destination. The target is
	 * computed as in undoFromHtoH, but the move goes through the cache variant of the animation
	 * and only the destination's covered count changes.
	 */
	private void undoFromCtoh() {
		int leftToAnimate;
		int offsetCovered = Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetCovered);
		int offsetUncovered = Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetUncovered);

		int topToAnimate;

		// When the move had revealed a card, that card goes through discoverCardAnimation again
		// and is uncounted. The first returning card then lands one covered gap below it instead
		// of one uncovered gap.
		if(Game.handlerUndo.isUndoIHaveToReCoverCard()){
			Game.animateViews.discoverCardAnimation(Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1), false);
			Game.deck.addOrRemoveCovered(Game.handlerUndo.getDestination(), false);

			leftToAnimate = Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1).getiV().getLeft();
			topToAnimate = Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1).getiV().getTop() + offsetCovered;
		}else{
			if(Game.handlerUndo.getDestination().isEmpty()){
				leftToAnimate = checkLeft(Game.handlerUndo.getDestination());
				topToAnimate = Game.deck.getTopH();
			}else{
				leftToAnimate = Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1).getiV().getLeft();
				topToAnimate = Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1).getiV().getTop() + offsetUncovered;
			}
		}

		for(int i = 0; i < Game.handlerUndo.getCardsToMove().size(); i++){

			if(i != 0){
				// Later cards step down by the uncovered gap from the first card's target.
				topToAnimate = topToAnimate + offsetUncovered;
			}
			int leftFromAnimate = Game.handlerUndo.getCardsToMove().get(i).getiV().getLeft();
			int topFromAnimate = Game.handlerUndo.getCardsToMove().get(i).getiV().getTop();

			Game.animateViews.moveCardsAnimationUndoCache(Game.handlerUndo.getDestination(), Game.handlerUndo.getWhereIAm(), Game.handlerUndo.getCardsToMove().get(i), 200, leftFromAnimate, leftToAnimate, topFromAnimate, topToAnimate, 0, false, false);

			Game.deck.addOrRemoveCovered(Game.handlerUndo.getDestination(), true);
		}

		Game.slideSound.play();
		Game.deck.statusUnCovered();
	}

	/**
	 * Returns the dealt cards to the recorded W pile, all to its left edge and the shared W and C
	 * top. It swaps click handling back: the listener added during the deal is removed and the
	 * recorded card gets a ClickWaste again. A destination matching no W pile leaves the left at
	 * 0.
	 */
	public void undoFromHtoW() {
		Game.slideSound.play();

		int leftToAnimate = 0;
		int topToAnimate = Game.deck.getTopWandC();
		int offsetDelay = 200;

		if(Game.handlerUndo.getDestination() == Game.deck.getW1()){
			leftToAnimate = Game.deck.getLeftW1();
		}else if(Game.handlerUndo.getDestination() == Game.deck.getW2()){
			leftToAnimate = Game.deck.getLeftW2();
		}else if(Game.handlerUndo.getDestination() == Game.deck.getW3()){
			leftToAnimate = Game.deck.getLeftW3();
		}else if(Game.handlerUndo.getDestination() == Game.deck.getW4()){
			leftToAnimate = Game.deck.getLeftW4();
		}else if(Game.handlerUndo.getDestination() == Game.deck.getW5()){
			leftToAnimate = Game.deck.getLeftW5();
		}

		// 200 here means the deal made no extra card clickable.
		if(Game.handlerUndo.getDeckPosWasteToNoClick() != 200){
			Game.deck.getDeckArray().get(Game.handlerUndo.getDeckPosWasteToNoClick()).getiV().setOnClickListener(null);
		}

		for(int i = 0; i < Game.handlerUndo.getCardsToMove().size(); i++){

			Game.handlerUndo.getCardsToMove().get(i).getiV().setOnTouchListener(null);

			// The origin is taken from each card's current pile before it moves, so the covered
			// count drops on that pile.
			Game.handlerUndo.setWhereIAm(Game.handlerUndo.getCardsToMove().get(i).getWhereIAmArray());

			int leftFromAnimate = Game.handlerUndo.getCardsToMove().get(i).getiV().getLeft();
			int topFromAnimate = Game.handlerUndo.getCardsToMove().get(i).getiV().getTop();

			// Each card is passed to discoverCardAnimation before it slides, and every card gets
			// the same delay argument of 200.
			Game.animateViews.discoverCardAnimation(Game.handlerUndo.getCardsToMove().get(i), false);

			Game.animateViews.moveCardsAnimation(Game.handlerUndo.getDestination(), Game.handlerUndo.getWhereIAm(), Game.handlerUndo.getCardsToMove().get(i), 200, leftFromAnimate, leftToAnimate, topFromAnimate, topToAnimate, offsetDelay, false, false);

			Game.deck.addOrRemoveCovered(Game.handlerUndo.getWhereIAm(), false);
		}

		// Restores the listener that addCardWithSpider removed from the card it recorded.
		Game.deck.getDeckArray().get(Game.handlerUndo.getDeckPosWasteToClick()).getiV().setOnClickListener(new ClickWaste(Game.deck.getDeckArray().get(Game.handlerUndo.getDeckPosWasteToClick())));

		Game.deck.statusUnCovered();
		// Clears the undo flags here too, so a direct call also leaves no pending undo.
		cancelUndo();
	}

	/**
	 * Moves the recorded run back to the recorded undo destination, which is the pile it came
	 * from. Covered counts change on both piles for each card.
	 */
	public void undoFromHtoH() {
		int leftToAnimate;
		int offsetCovered = Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetCovered);
		int offsetUncovered = Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetUncovered);
		int topToAnimate;

		// As in the collection undo, the covered count of the destination is updated before
		// the run is placed.
		if(Game.handlerUndo.isUndoIHaveToReCoverCard()){
			Game.animateViews.discoverCardAnimation(Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1), false);

			Game.deck.addOrRemoveCovered(Game.handlerUndo.getDestination(), false);

			leftToAnimate = Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1).getiV().getLeft();
			// A card turned back over sits one covered gap below, so the first returning card
			// lands there.
			topToAnimate = Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1).getiV().getTop() + offsetCovered;
		}else{
			if(Game.handlerUndo.getDestination().isEmpty()){
				leftToAnimate = checkLeft(Game.handlerUndo.getDestination());
				topToAnimate = Game.deck.getTopH();
			}else{
				leftToAnimate = Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1).getiV().getLeft();
				topToAnimate = Game.handlerUndo.getDestination().get(Game.handlerUndo.getDestination().size() - 1).getiV().getTop() + offsetUncovered;
			}
		}

		// Cards are placed in run order, each one uncovered gap below the previous target.
		for(int i = 0; i < Game.handlerUndo.getCardsToMove().size(); i++){

			if(i != 0){
				topToAnimate = topToAnimate + offsetUncovered;
			}
			int leftFromAnimate = Game.handlerUndo.getCardsToMove().get(i).getiV().getLeft();
			int topFromAnimate = Game.handlerUndo.getCardsToMove().get(i).getiV().getTop();

			Game.animateViews.moveCardsAnimation(Game.handlerUndo.getDestination(), Game.handlerUndo.getWhereIAm(), Game.handlerUndo.getCardsToMove().get(i), 200, leftFromAnimate, leftToAnimate, topFromAnimate, topToAnimate, 0, false, false);

			Game.deck.addOrRemoveCovered(Game.handlerUndo.getDestination(), true);
			Game.deck.addOrRemoveCovered(Game.handlerUndo.getWhereIAm(), false);

		}

		Game.slideSound.play();
		Game.deck.statusUnCovered();
	}

	public void cancelUndo() {
		Game.handlerUndo.setUndoToDo(false, false, false, false, false);
	}

	/**
	 * Tightens the vertical spacing of a pile's face-up cards so that the pile ends near
	 * Game.limitCardsTop, for piles of seven or more cards. Given a W pile, it instead re-lays all
	 * ten H piles, and each of those is adjusted only if it also holds seven or more cards.
	 */
	public void adjustHoldersTopMargin(ArrayList<Card> arrayToAdjust) {
		
		if(arrayToAdjust.size() >= 7) {
			
			if(arrayToAdjust == Game.deck.getW1() || arrayToAdjust == Game.deck.getW2() || arrayToAdjust == Game.deck.getW3() || arrayToAdjust == Game.deck.getW4() || arrayToAdjust == Game.deck.getW5()) {
				
				adjustHoldersTopMargin(Game.deck.getH1());
				adjustHoldersTopMargin(Game.deck.getH2());
				adjustHoldersTopMargin(Game.deck.getH3());
				adjustHoldersTopMargin(Game.deck.getH4());
				adjustHoldersTopMargin(Game.deck.getH5());
				adjustHoldersTopMargin(Game.deck.getH6());
				adjustHoldersTopMargin(Game.deck.getH7());
				adjustHoldersTopMargin(Game.deck.getH8());
				adjustHoldersTopMargin(Game.deck.getH9());
				adjustHoldersTopMargin(Game.deck.getH10());
				
			}else {
				
				// indexFrom stays 0 when no two adjacent cards are uncovered, so the whole pile is
				// respaced.
				int indexFrom = 0, indexTo = arrayToAdjust.size() - 1;
				
				int cardH = Game.cardH;
				int uncoveredOffsetDefault = Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.offsetUncovered);
				
				boolean isToStopFindIndexFrom = false;
				
				// index of the first card of the first run of two uncovered cards
				for (int i = 0; i < arrayToAdjust.size(); i++) {
					if (i > 0 && arrayToAdjust.get(i - 1).isUncovered() && arrayToAdjust.get(i).isUncovered() && !isToStopFindIndexFrom){
					
						 indexFrom = i - 1;
						 isToStopFindIndexFrom = true;
				
					}
				}
				
				// indexFrom is at most size minus 2 and indexTo is size minus 1, so n below is at
				// least 1 and the division is defined.
				if (indexFrom != indexTo) {
					
					int n = indexTo - indexFrom;
					
					int startTopMargin = getRelativeTop(arrayToAdjust.get(indexFrom).getiV());
					
					// Spreads the remaining height over n gaps, adds 1, and caps the result at the
					// default gap. Example: limit 1500, start 600, cardH 200 and n 10 give 700 /
					// 10 + 1 = 71, which is cut to 60 if that is the default.
					int infracardTopOffset = (Game.limitCardsTop - startTopMargin - cardH) / n + 1;
					
					if (infracardTopOffset > uncoveredOffsetDefault) infracardTopOffset = uncoveredOffsetDefault;
					
					int offset = 0;
					
					// For a pile respaced from its first card, the start becomes the shared H top,
					// while the spacing above was still computed from the view's position.
					if(indexFrom == 0) startTopMargin = Game.deck.getTopH();
					
					for (int i = indexFrom; i < arrayToAdjust.size(); i++) {
						
						// Each card from indexFrom upward is moved to its new top, one spacing
						// step below the previous card.
						int moveTo = startTopMargin + offset;
						Game.animateViews.adjustOffset(arrayToAdjust.get(i), moveTo);
						offset += infracardTopOffset;
					}
				}
			}
		}
		
	}
	
	/**
	 * Adds the left offsets of the view and its ancestors until reaching the view whose parent is
	 * the root view, giving the position within the root. Each parent is cast to View, so the
	 * chain must reach the root through views.
	 */
	public static int getRelativeLeft(View myView) {
		
		if (myView.getParent() == myView.getRootView()) return myView.getLeft();
		else {
			return myView.getLeft() + getRelativeLeft((View) myView.getParent());
		}
	}
	
	/**
	 * Same walk as getRelativeLeft, for tops. adjustHoldersTopMargin uses it to find where
	 * respacing starts.
	 */
	public static int getRelativeTop(View myView){
		
		if (myView.getParent() == myView.getRootView()) return myView.getTop();
		else {
			
			return myView.getTop() + getRelativeTop((View) myView.getParent());
		}
	}
}
