/*
 * Keeps the score in Game.myApp.gamePoints, shown in Game.pointsTV. add100, remove100 and remove1
 * each count one move through Game.handlerMoves before changing the score, and the two removals
 * floor it at 0.
 */
package com.quavilio.spider.data;

import com.quavilio.spider.Game;

public class HandlerPoints {

	
	public void add100() 
	{	
		
		Game.handlerMoves.add1();
		// 99 is 100 for the run minus 1 for the move just counted, which matches the formula in
		// updateTV.
		Game.myApp.gamePoints = Game.myApp.gamePoints + 99;
		
		updateTV();
	}

	
	
	public void remove100() 
	{
		Game.handlerMoves.add1();
		Game.myApp.gamePoints = Game.myApp.gamePoints - 101;
		if (Game.myApp.gamePoints < 0) {
			Game.myApp.gamePoints = 0;
		}

		updateTV();
	}
	
	
	public void remove1() 
	{
		Game.handlerMoves.add1();
		Game.myApp.gamePoints = Game.myApp.gamePoints - 1;
		if (Game.myApp.gamePoints < 0) {
			Game.myApp.gamePoints = 0;
		}
		updateTV();
	}

	
	public void reset() 
	{	
		Game.myApp.gamePoints = 500;
		Game.pointsTV.setText(String.valueOf(Game.myApp.gamePoints));
		Game.myApp.storeInteger("POINTS", Game.myApp.gamePoints);
		
		Game.myApp.editor.commit();
	}


	public void updateTV() 
	{

		// Above 1300 the score is rebuilt from scratch rather than adjusted: 500, plus 100 per
		// pile before the first empty one, minus all moves.
		if (Game.myApp.gamePoints > 1300){
            final int POINTS_PER_RUN = 100;
            // index of the first empty pile
            int completedRuns;

            if (Game.deck.getC1().isEmpty())completedRuns = 0;
            else if (Game.deck.getC2().isEmpty())completedRuns = 1;
            else if (Game.deck.getC3().isEmpty())completedRuns = 2;
            else if (Game.deck.getC4().isEmpty())completedRuns = 3;
            else if (Game.deck.getC5().isEmpty())completedRuns = 4;
            else if (Game.deck.getC6().isEmpty())completedRuns = 5;
            else if (Game.deck.getC7().isEmpty())completedRuns = 6;
            else if (Game.deck.getC8().isEmpty())completedRuns = 7;
            else completedRuns = 8;//se nessuna pila è vuota

            // Example: C1 to C3 filled and C4 empty with 40 moves gives 500 + 300 - 40 = 760.
            Game.myApp.gamePoints = (500 + (completedRuns * POINTS_PER_RUN)) - Game.myApp.moves;

			if (Game.myApp.gamePoints < 0) {
				Game.myApp.gamePoints = 0;
			}
		}

		Game.pointsTV.setText(String.valueOf(Game.myApp.gamePoints));

	}

}
