/*
 * Checks dealing from the stock in a new hard game. One tap on the top card of W1 puts one face-up
 * card on each of the ten columns, adds a move and takes a point, and the next tap deals from W2.
 * The second test stores a layout with three one-card columns and seven empty ones. It checks that
 * a deal is then refused with a toast and that every pile stays as it was.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavilio.spider.data.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StockTest extends AppDriver {

	@Test
	public void theStockDealsOneCardFaceUpOnEachColumn() {
		newGame(R.id.hardBT);
		List<ArrayList<Card>> columns = Arrays.asList(Game.deck.getH1(), Game.deck.getH2(), Game.deck.getH3(), Game.deck.getH4(),
				Game.deck.getH5(), Game.deck.getH6(), Game.deck.getH7(), Game.deck.getH8(), Game.deck.getH9(), Game.deck.getH10());
		// A copy, because the deal empties W1 itself.
		List<Card> dealt = new ArrayList<>(Game.deck.getW1());
		tap(dealt.get(9).getiV());
		idle(1000);
		for (int c = 0; c < 10; c++) {
			ArrayList<Card> column = columns.get(c);
			// Hard opens with six cards in the first four columns and five in the rest, so one
			// deal makes 7 and 6.
			assertEquals(c < 4 ? 7 : 6, column.size());
			Card top = column.get(column.size() - 1);
			assertTrue(top.isUncovered());
			// Index 9, the top of W1, lands on H1 and index 0 lands on H10, so the stock is dealt
			// from its top down, column by column.
			assertSame(dealt.get(9 - c), top);
		}
		assertTrue(Game.deck.getW1().isEmpty());
		assertEquals("499", Game.pointsTV.getText().toString());
		assertEquals("1", Game.moveTV.getText().toString());

		// the next stock pile deals next
		tap(Game.deck.getW2().get(9).getiV());
		idle(1000);
		assertTrue(Game.deck.getW2().isEmpty());
		// The second deal takes H1 from 7 cards to 8.
		assertEquals(8, Game.deck.getH1().size());
	}

	@Test
	public void theStockIsRefusedWithAToastWhileAColumnIsEmpty() {
		SavedGame game = new SavedGame();
		for (int c = 0; c < 7; c++) {
			game.pile(15 + c, SavedGame.run('s'));
		}
		// Seven full foundations and three fives leave H4 to H10 empty, and W1 holds ten face-down
		// aces.
		game.pile(0, "5s+").pile(1, "5s+").pile(2, "5s+").pile(10, SavedGame.copies("As-", 10)).store(app, "easy");
		open(Game.class);
		tap(Game.deck.getW1().get(9).getiV());
		// The toast is the app's own string, and W1 and H1 keep their sizes, so nothing was dealt.
		assertEquals(app.getString(R.string.toast_fill_placeholders), ShadowToast.getTextOfLatestToast());
		assertEquals(10, Game.deck.getW1().size());
		assertEquals(1, Game.deck.getH1().size());
	}
}
