/*
 * Loads an easy layout with three full foundations, then calls the points handler directly to
 * check the floor at zero and the recount that takes over above 1300. Each handler call also adds
 * one move: the counter shows 42 after two calls from 40, and 44 after four.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoringTest extends AppDriver {

	@Test
	public void pointsNeverFallBelowZeroAndAreWorkedOutAgainAbove1300() {
		SavedGame layout = new SavedGame();
		for (int c = 0; c < 3; c++) {
			layout.pile(15 + c, SavedGame.run('s'));
		}
		for (int c = 0; c < 10; c++) {
			layout.pile(c, "5s-", "6s+");
		}
		layout.pile(10, SavedGame.copies("As-", 10)).pile(11, SavedGame.copies("As-", 10))
				.pile(12, SavedGame.copies("As-", 10)).pile(13, SavedGame.copies("As-", 15)).store(app, "easy");
		app.moves = 40;
		open(Game.class);

		app.gamePoints = 50;
		Game.handlerPoints.remove100();
		// Taking 100 from 50 stops at 0 rather than going negative.
		assertEquals(0, (int) app.gamePoints);
		Game.handlerPoints.remove1();
		assertEquals("0", Game.pointsTV.getText().toString());
		assertEquals("42", Game.moveTV.getText().toString());

		app.gamePoints = 1200;
		Game.handlerPoints.add100();
		// 1299, one below 1200 + 100, stays under the point at which the recount starts.
		assertEquals(1299, (int) app.gamePoints);
		// past 1300: 500, plus 100 for each foundation filled before the first empty one, less the moves
		Game.handlerPoints.add100();
		assertEquals(500 + 3 * 100 - 44, (int) app.gamePoints);
		assertEquals("756", Game.pointsTV.getText().toString());
	}
}
