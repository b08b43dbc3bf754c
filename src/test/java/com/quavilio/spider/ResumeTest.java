/*
 * Plays one stock deal of a new hard game, leaves to the start screen, rebuilds the application
 * object from storage and resumes. It then compares every pile, the points, the move count and the
 * elapsed clock with what they were before. piles() turns the columns, the stock piles and
 * foundations C1 and C8 into text, so two snapshots compare with a single equals. The last part
 * checks that undo and further deals still work on the restored game and that resuming does not
 * count a new game.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.quavilio.spider.data.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ResumeTest extends AppDriver {

	/** Every pile, each card as rank, suit and face. */
	private static List<String> piles() {
		List<String> piles = new ArrayList<>();
		for (List<Card> pile : Arrays.asList(Game.deck.getH1(), Game.deck.getH2(), Game.deck.getH3(), Game.deck.getH4(), Game.deck.getH5(),
				Game.deck.getH6(), Game.deck.getH7(), Game.deck.getH8(), Game.deck.getH9(), Game.deck.getH10(), Game.deck.getW1(),
				Game.deck.getW2(), Game.deck.getW3(), Game.deck.getW4(), Game.deck.getW5(), Game.deck.getC1(), Game.deck.getC8())) {
			StringBuilder text = new StringBuilder();
			for (Card card : pile) {
				// Rank, suit and '+' or '-' per card, so a card that only turned over still makes
				// two snapshots differ.
				text.append(card.getValue()).append(card.getSuit()).append(card.isUncovered() ? '+' : '-');
			}
			piles.add(text.toString());
		}
		return piles;
	}

	@Test
	public void leavingAGameSavesItAndResumeBringsItBack() {
		Game game = newGame(R.id.hardBT);
		tap(Game.deck.getW1().get(9).getiV());
		idle(65000);
		List<String> piles = piles();
		// Elapsed play time is the realtime clock minus the chronometer base; the checks below
		// allow 3000 ms either way.
		long elapsed = SystemClock.elapsedRealtime() - Game.chronometer.getBase();

		tap(game.findViewById(R.id.homeBT));
		StartActivity start = (StartActivity) next(game);
		// the app is started again: everything comes from storage
		app.onCreate();
		assertEquals("499", String.valueOf(app.gamePoints));
		tap(start.findViewById(R.id.resumeBT));
		idle(1000);
		Game resumed = (Game) next(start);

		// Equal lists mean every card came back to the same pile, in the same order, with the same
		// face.
		assertEquals(piles, piles());
		assertEquals("499", Game.pointsTV.getText().toString());
		assertEquals("1", Game.moveTV.getText().toString());
		assertEquals(elapsed, SystemClock.elapsedRealtime() - Game.chronometer.getBase(), 3000);
		// the clock stops while the app is left
		leave(resumed);
		idle(60000);
		comeBack(resumed);
		assertEquals(elapsed, SystemClock.elapsedRealtime() - Game.chronometer.getBase(), 3000);
		int played = app.totalGamesPlayed;

		// the undo of the deal and the next stock pile come back too
		tap(resumed.findViewById(R.id.undoBT));
		idle(1000);
		// Undoing the restored deal puts its ten cards back on W1, and H1 is back to the six cards
		// a hard game opens with.
		assertEquals(10, Game.deck.getW1().size());
		assertEquals(6, Game.deck.getH1().size());
		tap(Game.deck.getW1().get(9).getiV());
		idle(1000);
		tap(Game.deck.getW2().get(9).getiV());
		idle(1000);
		assertTrue(Game.deck.getW2().isEmpty());
		// Two deals, first from W1 and then from W2, bring H1 from six cards to eight.
		assertEquals(8, Game.deck.getH1().size());
		// The count of games played did not change, so resuming did not count as a new game.
		assertEquals(played, (int) app.totalGamesPlayed);
	}
}
