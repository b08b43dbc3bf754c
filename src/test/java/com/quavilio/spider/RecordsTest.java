/*
 * Stores a medium game that is one move from a win and checks that winning it updates only the
 * records it beats, and that those records are saved. Seven foundations are full, and the hearts
 * run is split between the king-to-two in H1 and a lone ace in H2.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class RecordsTest extends AppDriver {

	@Test
	public void aWinKeepsTheBetterRecordOfEach() {
		SavedGame layout = new SavedGame();
		for (int c = 0; c < 7; c++) {
			layout.pile(15 + c, SavedGame.run(c % 2 == 0 ? 'h' : 's'));
		}
		// Copying the first twelve cards of the run gives king down to two of hearts, so the lone
		// ace is all that is missing.
		layout.pile(0, Arrays.copyOf(SavedGame.run('h'), 12)).pile(1, "Ah+").store(app, "medium");
		app.gamePoints = 500;
		app.moves = 10;
		// a faster game and one of fewer moves are on record, with fewer points
		app.bestTimeMediumLong = -30000L;
		app.bestMovesMedium = 3;
		app.bestPointsMedium = 400;
		app.wonsMedium = 2;
		Game game = open(Game.class);
		idle(60000);
		// Tapping the ace is expected to complete the eighth run and win the game after 60
		// seconds, so the 30-second time and the 3-move record stay as they were.
		tap(Game.deck.getH2().get(0).getiV());

		assertEquals(-30000L, (long) app.bestTimeMediumLong);
		assertEquals(3, (int) app.bestMovesMedium);
		assertEquals(598, (int) app.bestPointsMedium);
		assertEquals(3, (int) app.wonsMedium);
		leave(game);
		assertEquals(598, app.prefs.getInt("BESTPOINTSMEDIUM", 0));
		assertEquals(3, app.prefs.getInt("BESTMOVESMEDIUM", 0));
		assertEquals(3, app.prefs.getInt("WONSMEDIUM", 0));
	}
}
