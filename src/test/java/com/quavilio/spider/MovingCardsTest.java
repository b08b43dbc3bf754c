/*
 * Tests moving runs between tableau columns on a hard layout. A tap picks the target column by the
 * game's rules. A drag drops only where the column's last card is one rank higher. A card that may
 * not move stays put and costs no points or moves. Each move costs one point and counts one move,
 * and the card left on top of the source column turns face up.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavilio.spider.data.Card;

import org.junit.Test;

public class MovingCardsTest extends AppDriver {

	/** Hard: short runs over columns H1 to H7, three empty columns, one stock pile. */
	private Game openLayout() {
		SavedGame game = new SavedGame();
		// Six full runs, alternating spades and hearts, fill piles 15 to 20.
		for (int c = 0; c < 6; c++) {
			game.pile(15 + c, SavedGame.run(c % 2 == 0 ? 's' : 'h'));
		}
		// Piles 0 to 6 become H1 to H7, with H8 to H10 left empty. A "-" card lies face down and a
		// "+" card face up.
		game.pile(0, "5h-", "9s+", "8s+", "7s+")
				.pile(1, "Ts+")
				.pile(2, "Js+", "Th+")
				.pile(3, "8h+", "7s+")
				.pile(4, "9d+")
				.pile(5, "Kh-", "Kh-", "Kh-", "Kh-", "Qs+")
				.pile(6, "Ks+")
				.pile(10, SavedGame.copies("As-", 10))
				.store(app, "hard");
		app.gamePoints = 500;
		app.moves = 0;
		return open(Game.class);
	}

	@Test
	public void aTapSendsARunToTheBestColumnAndTurnsUpTheCardLeft() {
		openLayout();
		Card nine = Game.deck.getH1().get(1);
		tap(nine.getiV());
		// of T spades, J spades-T hearts and the empty columns: the ten of its own suit, before
		// the longer run
		assertEquals(4, Game.deck.getH2().size());
		assertSame(Game.deck.getH2(), nine.getWhereIAmArray());
		assertEquals(1, Game.deck.getH1().size());
		// The face-down five of hearts, now alone in H1, is turned up.
		assertTrue(Game.deck.getH1().get(0).isUncovered());
		assertEquals("499", Game.pointsTV.getText().toString());
		assertEquals("1", Game.moveTV.getText().toString());
		// the run lies down the column, one offset apart
		assertEquals(Game.deck.getH2().get(0).getiV().getTop() + 3 * app.getResources().getDimensionPixelOffset(R.dimen.offsetUncovered),
				Game.deck.getH2().get(3).getiV().getTop());
	}

	@Test
	public void aDragDropsOnAColumnWhoseLastCardIsOneHigher() throws Exception {
		openLayout();
		Card nine = Game.deck.getH5().get(0);
		// not on a column whose last card is not one higher: it goes back
		drag(nine.getiV(), Game.deck.getH7().get(0).getiV());
		// The nine is back in H5, and no point is lost.
		assertSame(Game.deck.getH5(), nine.getWhereIAmArray());
		assertEquals("500", Game.pointsTV.getText().toString());

		// The ten of spades alone in H2 is one higher than the nine of diamonds, so this drop is
		// accepted.
		drag(nine.getiV(), Game.deck.getH2().get(0).getiV());
		assertSame(Game.deck.getH2(), nine.getWhereIAmArray());
		assertTrue(Game.deck.getH5().isEmpty());
		assertEquals("499", Game.pointsTV.getText().toString());
		assertEquals("1", Game.moveTV.getText().toString());
	}

	@Test
	public void onlyFaceUpRunsOfOneSuitMoveAndATapPicksItsColumn() {
		openLayout();
		// eight of hearts over a seven of spades
		tap(Game.deck.getH4().get(0).getiV());
		assertEquals(2, Game.deck.getH4().size());
		// a face-down card
		tap(Game.deck.getH1().get(0).getiV());
		assertEquals(4, Game.deck.getH1().size());
		// a foundation card
		tap(Game.deck.getC1().get(12).getiV());
		assertEquals(13, Game.deck.getC1().size());
		assertEquals("500", Game.pointsTV.getText().toString());
		assertEquals("0", Game.moveTV.getText().toString());

		// with no ten of its suit, the nine goes to the longest run it can end
		Card nine = Game.deck.getH5().get(0);
		tap(nine.getiV());
		// For the nine of diamonds, H2's ten of spades ends a run of one card, while H3's jack of
		// spades and ten of hearts make two, so H3 wins over H2 and the empty columns.
		assertSame(Game.deck.getH3(), nine.getWhereIAmArray());
		// a king goes to the first empty column, which the nine has just left
		Card king = Game.deck.getH7().get(0);
		tap(king.getiV());
		// H5 is taken ahead of H8 to H10, which are still empty.
		assertSame(Game.deck.getH5(), king.getWhereIAmArray());
		assertTrue(Game.deck.getH7().isEmpty());
	}
}
