/*
 * Tests completing a run onto a foundation. Each test stores a saved game whose foundations are
 * mostly full, opens Game on it and taps an ace so that it joins the king-to-two run beside it.
 * The tests check the piles, score and move count after one completion, and after the eighth they
 * check the win panel, the best scores and the stored statistics. A king-to-ace column of mixed
 * suits must stay where it is.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;

public class FoundationTest extends AppDriver {

	/** Easy: six foundations done, and twice a king-to-two run beside its ace. */
	private Game openLayout() {
		SavedGame game = new SavedGame();
		// Piles 15 to 20 hold six full runs, so the two runs built below become the seventh and
		// eighth, in C7 and C8.
		for (int c = 0; c < 6; c++) {
			game.pile(15 + c, SavedGame.run('s'));
		}
		// The run's first twelve cards, king down to two, without the ace.
		String[] kingToTwo = Arrays.copyOf(SavedGame.run('s'), 12);
		game.pile(0, kingToTwo).pile(1, "As+").pile(2, kingToTwo).pile(3, "As+").store(app, "easy");
		// Set by hand, so the expected points below start from 500 and the moves from 0.
		app.gamePoints = 500;
		app.moves = 0;
		return open(Game.class);
	}

	@Test
	public void aCompleteRunGoesToAFoundationAndTheEighthWins() {
		Game game = openLayout();
		// 65 s of looper time, so the won game's time reads over a minute.
		idle(65000);
		tap(Game.deck.getH2().get(0).getiV());
		assertEquals(13, Game.deck.getC7().size());
		assertTrue(Game.deck.getH1().isEmpty());
		// the ace's move costs a point, the completed run gains 99; each counts as a move
		assertEquals("598", Game.pointsTV.getText().toString());
		assertEquals("2", Game.moveTV.getText().toString());
		assertFalse(app.isWinPanelToShow);
		assertEquals(View.INVISIBLE, Game.winpanel_conteinerFL.getVisibility());

		tap(Game.deck.getH4().get(0).getiV());
		idle(1000);
		assertEquals(13, Game.deck.getC8().size());
		assertTrue(app.isWinPanelToShow);
		assertEquals(View.VISIBLE, Game.winpanel_conteinerFL.getVisibility());
		// slid in to its place
		assertEquals(0f, Game.winpanel_conteinerFL.getTranslationY(), 0.5f);
		assertEquals(app.getString(R.string.game_winpanel_win), Game.winpanel_wonMessageTV.getText().toString());
		// 696 = 598, minus 1 for the second ace, plus 99 for the eighth run. The 4 moves are two
		// per completion.
		assertEquals("696", Game.winpanel_scoreTV.getText().toString());
		assertEquals("Moves 4", Game.winpanel_movesTV.getText().toString());
		// The 65 s idled, plus 1.1 s for the first tap and 0.1 s before the second lands, gives
		// about 66 s at the win; the pattern also accepts 67 s.
		assertTrue(Game.winpanel_timeTV.getText().toString().matches("1 min [67] sec"));
		// the panel's text is stored once it has slid in
		assertEquals("696", app.prefs.getString("winpanel_scoreTV", ""));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.undoBT).getVisibility());

		assertEquals(1, (int) app.wonsEasy);
		assertEquals(696, (int) app.bestPointsEasy);
		assertEquals(4, (int) app.bestMovesEasy);
		leave(game);
		// Checked after leave has paused and stopped the game, and read back from the stored
		// preferences.
		assertEquals(696, app.prefs.getInt("BESTPOINTSEASY", 0));
		assertEquals(1, app.prefs.getInt("WONSEASY", 0));
		// The stored best time is asserted at or below -65000, so the 65 s idled shows as a
		// negative number.
		assertTrue(app.prefs.getLong("BESTTIMEEASYLONG", 0) <= -65000);
	}

	@Test
	public void aKingToAceRunOfMixedSuitsStaysInItsColumn() {
		SavedGame layout = new SavedGame();
		for (int c = 0; c < 6; c++) {
			layout.pile(15 + c, SavedGame.run('s'));
		}
		String[] kingToTwo = Arrays.copyOf(SavedGame.run('s'), 12);
		// Index 2 of the king-to-two run is the jack; a jack of hearts replaces it, so the column
		// runs king to ace but not in one suit.
		kingToTwo[2] = "Jh+";
		layout.pile(0, kingToTwo).pile(1, "As+").pile(2, SavedGame.copies("5s-", 13)).store(app, "medium");
		app.gamePoints = 500;
		open(Game.class);
		tap(Game.deck.getH2().get(0).getiV());
		assertEquals(13, Game.deck.getH1().size());
		assertTrue(Game.deck.getC7().isEmpty());
		// Only the ace's move is charged, 500 - 1 = 499, since no run is removed.
		assertEquals("499", Game.pointsTV.getText().toString());
	}
}
