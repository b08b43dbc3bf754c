/*
 * Builds an easy layout in which H1 holds a face-down five under the king-to-two of spades, so the
 * ace in H2 completes a run. It then checks undo of a plain move, of a stock deal and of a
 * completed run. Each undo also counts as a move and costs points, and undo only goes back one
 * step. Five full foundations make C6 the first empty one.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavilio.spider.data.Card;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UndoTest extends AppDriver {

	@Test
	public void undoTakesBackAMoveADealOrACompletedRunAtItsCost() {
		SavedGame layout = new SavedGame();
		for (int c = 0; c < 5; c++) {
			layout.pile(15 + c, SavedGame.run('s'));
		}
		// Column 0 is the face-down five, then run('s') without its last card, which is king down
		// to two of spades.
		String[] column = new String[13];
		column[0] = "5s-";
		System.arraycopy(SavedGame.run('s'), 0, column, 1, 12);
		layout.pile(0, column).pile(1, "As+").pile(2, "9s+").pile(3, "3s-", "Ts+");
		for (int c = 4; c < 10; c++) {
			layout.pile(c, "Js-", "Qs+");
		}
		layout.pile(10, SavedGame.copies("4s-", 10)).store(app, "easy");
		app.gamePoints = 500;
		app.moves = 0;
		Game game = open(Game.class);
		View undo = game.findViewById(R.id.undoBT);

		// a column move
		Card nine = Game.deck.getH3().get(0);
		// Tapping the nine is expected to move it onto the ten in H4, the only ten showing.
		tap(nine.getiV());
		assertSame(Game.deck.getH4(), nine.getWhereIAmArray());
		tap(undo);
		assertSame(Game.deck.getH3(), nine.getWhereIAmArray());
		assertEquals(2, Game.deck.getH4().size());
		assertEquals("498", Game.pointsTV.getText().toString());
		// The move and its undo both count, so the counter shows 2 and the points go from 500 to
		// 498.
		assertEquals("2", Game.moveTV.getText().toString());
		// one step only
		tap(undo);
		// A second undo finds nothing to take back, so the points stay at 498.
		assertEquals("498", Game.pointsTV.getText().toString());

		// a stock deal
		List<Card> stock = new ArrayList<>(Game.deck.getW1());
		tap(stock.get(9).getiV());
		idle(1000);
		// The deal adds one card to each column, so H1 goes from 13 to 14.
		assertEquals(14, Game.deck.getH1().size());
		tap(undo);
		idle(1000);
		// The stock comes back in its original order, with every card face down again.
		assertEquals(stock, Game.deck.getW1());
		for (Card card : stock) {
			assertFalse(card.isUncovered());
		}
		assertEquals(13, Game.deck.getH1().size());
		assertEquals(2, Game.deck.getH10().size());
		assertEquals("496", Game.pointsTV.getText().toString());
		// the stock deals again
		tap(stock.get(9).getiV());
		idle(1000);
		assertTrue(Game.deck.getW1().isEmpty());
		tap(undo);
		idle(1000);

		// a completed run, with the move that completed it
		Card ace = Game.deck.getH2().get(0);
		// The ace completes king to ace in H1, the full run goes to C6, and the five beneath it
		// turns face up.
		tap(ace.getiV());
		assertEquals(13, Game.deck.getC6().size());
		assertTrue(Game.deck.getH1().get(0).isUncovered());
		assertEquals("592", Game.pointsTV.getText().toString());
		tap(undo);
		idle(1000);
		assertTrue(Game.deck.getC6().isEmpty());
		assertEquals(13, Game.deck.getH1().size());
		assertFalse(Game.deck.getH1().get(0).isUncovered());
		// The five is face down again under twelve face-up cards; the ace has gone back to H2, as
		// the next assertion shows.
		assertEquals(12, Game.deck.returnUncovered(Game.deck.getH1()));
		assertSame(Game.deck.getH2(), ace.getWhereIAmArray());
		assertEquals("490", Game.pointsTV.getText().toString());
	}
}
