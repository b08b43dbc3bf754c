/*
 * Keeps the move count in Game.myApp and shows it in Game.moveTV after each change; reset also
 * stores zero under MOVES and commits.
 */
package com.quavilio.spider.data;

import com.quavilio.spider.Game;

public class HandlerMoves {

	
	public void add1() 
	{	
		Game.myApp.moves = Game.myApp.moves + 1;
		updateTV();
	}
	
	public void updateTV() 
	{
		Game.moveTV.setText(String.valueOf(Game.myApp.moves));
	}

	public void reset() 
	{
		Game.myApp.moves = 0;
		Game.moveTV.setText(String.valueOf(Game.myApp.moves));
		Game.myApp.storeInteger("MOVES", Game.myApp.moves);
		Game.myApp.editor.commit();
	}	

}
