/*
 * Tests dealing from the start screen at each level, and the music that goes with each screen. For
 * easy, medium and hard in turn, it checks that the 104 cards are dealt six to each of the first
 * four columns and five to each of the other six, with only the last card face up. It also checks
 * that the five stock piles hold ten face-down cards each, and that the deck uses one, two or four
 * suits.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavilio.spider.data.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class NewGameTest extends AppDriver {

	@Test
	public void eachLevelDealsItsSuitsInTenColumnsAndTheStock() {
		int[] buttons = {R.id.easyBT, R.id.mediumBT, R.id.hardBT};
		// The number of distinct suits expected per level, in the same order as buttons.
		int[] suits = {1, 2, 4};
		for (int level = 0; level < 3; level++) {
			int played = app.totalGamesPlayed;
			Game game = newGame(buttons[level]);

			List<ArrayList<Card>> columns = Arrays.asList(Game.deck.getH1(), Game.deck.getH2(), Game.deck.getH3(), Game.deck.getH4(),
					Game.deck.getH5(), Game.deck.getH6(), Game.deck.getH7(), Game.deck.getH8(), Game.deck.getH9(), Game.deck.getH10());
			for (int c = 0; c < 10; c++) {
				List<Card> column = columns.get(c);
				assertEquals(c < 4 ? 6 : 5, column.size());
				for (int i = 0; i < column.size(); i++) {
					// True only for the last index: every card but the top one lies face down.
					assertEquals(i == column.size() - 1, column.get(i).isUncovered());
				}
			}
			for (List<Card> stock : Arrays.asList(Game.deck.getW1(), Game.deck.getW2(), Game.deck.getW3(), Game.deck.getW4(), Game.deck.getW5())) {
				assertEquals(10, stock.size());
				for (Card card : stock) {
					assertFalse(card.isUncovered());
				}
			}
			Set<String> seen = new HashSet<>();
			for (Card card : Game.deck.getDeckArray()) {
				seen.add(card.getSuit());
			}
			// 4 × 6 + 6 × 5 = 54 cards in the columns, plus 5 × 10 = 50 in the stock, make 104.
			assertEquals(104, Game.deck.getDeckArray().size());
			assertEquals(suits[level], seen.size());

			assertEquals("500", Game.pointsTV.getText().toString());
			assertEquals("0", Game.moveTV.getText().toString());
			// played is read before each deal, so each level must add exactly one game.
			assertEquals(played + 1, (int) app.totalGamesPlayed);
			// The game is left but not destroyed; the next round opens a fresh start screen.
			leave(game);
		}
		assertEquals(1, (int) app.totalGamesEasy);
		assertEquals(1, (int) app.totalGamesMedium);
		assertEquals(1, (int) app.totalGamesHard);
		// Read from the stored preferences after the hard game was left in the last round.
		assertEquals(1, app.prefs.getInt("TOTALGAMESHARD", 0));
	}

	@Test
	public void theMenuMusicPlaysThenTheGameMusicAndItPausesWhenTheAppIsLeft() {
		app.isHelpDialogShown = true;
		StartActivity start = open(StartActivity.class);
		assertTrue(playing(R.raw.music_menu));
		tap(start.findViewById(R.id.playBT));
		idle(2000);
		tap(start.findViewById(R.id.easyBT));
		Game game = (Game) next(start);
		assertTrue(playing(R.raw.music_game));
		// Switching to the game released the menu player, so it is no longer STARTED.
		assertFalse(playing(R.raw.music_menu));
		leave(game);
		// The game music is paused along with the game.
		assertFalse(playing(R.raw.music_game));
		comeBack(game);
		// Back in the foreground, the game music is STARTED again.
		assertTrue(playing(R.raw.music_game));
	}
}
