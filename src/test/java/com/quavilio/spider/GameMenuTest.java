/*
 * Tests the game screen's toolbar. Restart and new game each open a confirmation dialog: "no"
 * leaves the game as it is, and "yes" deals again. The new-game button deals at once while the win
 * panel shows. Home and back return to the start screen, which offers the game left behind.
 * columns gathers the ten tableau columns in order, so that a whole deal can be compared.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quavilio.spider.data.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameMenuTest extends AppDriver {

	private static List<Card> columns() {
		// H1 to H10 are concatenated in order, and List.equals compares them card by card,
		// position by position.
		List<Card> cards = new ArrayList<>();
		for (List<Card> column : Arrays.asList(Game.deck.getH1(), Game.deck.getH2(), Game.deck.getH3(), Game.deck.getH4(), Game.deck.getH5(),
				Game.deck.getH6(), Game.deck.getH7(), Game.deck.getH8(), Game.deck.getH9(), Game.deck.getH10())) {
			cards.addAll(column);
		}
		return cards;
	}

	/** Taps a tool button and answers the dialog it opens, after checking its title. */
	private void answer(Game game, int button, int title, int answer) {
		tap(game.findViewById(button));
		// The dialog that the tap has just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(title), ((TextView) dialog.findViewById(R.id.dialogTitleTV)).getText().toString());
		tap(dialog.findViewById(answer));
		// Either answer must close the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void restartAndNewGameAskFirst() {
		Game game = newGame(R.id.easyBT);
		List<Card> deal = columns();
		int played = app.totalGamesPlayed;
		// Deals the stock: W1 is empty afterwards, so the whole pile of ten has been dealt.
		tap(Game.deck.getW1().get(9).getiV());
		idle(1000);

		answer(game, R.id.restartBT, R.string.dialog_title_restart, R.id.dialog_no);
		// "No" leaves the dealt stock dealt.
		assertTrue(Game.deck.getW1().isEmpty());
		answer(game, R.id.restartBT, R.string.dialog_title_restart, R.id.dialog_yes);
		// "Yes" brings back the first deal exactly, W1's ten cards included, resets the points and
		// moves, and counts one more game played.
		assertEquals(deal, columns());
		assertEquals(10, Game.deck.getW1().size());
		assertEquals("500", Game.pointsTV.getText().toString());
		assertEquals("0", Game.moveTV.getText().toString());
		assertEquals(played + 1, (int) app.totalGamesPlayed);
		assertTrue(game.findViewById(R.id.homeBT).isEnabled());

		tap(Game.deck.getW1().get(9).getiV());
		idle(1000);
		answer(game, R.id.newGameBT, R.string.dialog_title_new, R.id.dialog_no);
		assertTrue(Game.deck.getW1().isEmpty());
		answer(game, R.id.newGameBT, R.string.dialog_title_new, R.id.dialog_yes);
		// A new game deals differently, with 54 cards in the columns: 4 × 6 + 6 × 5.
		assertNotEquals(deal, columns());
		assertEquals(54, columns().size());
		assertEquals(10, Game.deck.getW1().size());
		assertEquals("500", Game.pointsTV.getText().toString());
		assertEquals(played + 2, (int) app.totalGamesPlayed);
		// Compared with played + 2, so both counters were equal before; newGame counted the first
		// easy game in each.
		assertEquals(played + 2, (int) app.totalGamesEasy);
	}

	@Test
	public void theWinPanelDealsANewGameStraightAway() {
		SavedGame layout = new SavedGame();
		// Seven full heart runs, plus a king-to-two beside its ace, on medium: one tap on the ace
		// wins.
		for (int c = 0; c < 7; c++) {
			layout.pile(15 + c, SavedGame.run('h'));
		}
		layout.pile(0, Arrays.copyOf(SavedGame.run('h'), 12)).pile(1, "Ah+").store(app, "medium");
		Game game = open(Game.class);
		tap(Game.deck.getH2().get(0).getiV());
		idle(1000);
		assertEquals(View.VISIBLE, Game.winpanel_conteinerFL.getVisibility());
		// Read after the win, so the new deal should add exactly one game.
		int played = app.totalGamesPlayed;

		// No dialog is answered here: with the win panel showing, this button deals at once.
		tap(game.findViewById(R.id.newGameBT));
		idle(1000);
		assertEquals(View.INVISIBLE, Game.winpanel_conteinerFL.getVisibility());
		assertFalse(app.isWinPanelToShow);
		assertEquals(54, columns().size());
		assertTrue(Game.deck.getC8().isEmpty());
		// Undo, hidden while the win panel showed, is visible again.
		assertEquals(View.VISIBLE, game.findViewById(R.id.undoBT).getVisibility());
		assertEquals(View.VISIBLE, Game.moveTV.getVisibility());
		assertEquals("500", Game.pointsTV.getText().toString());
		assertEquals(played + 1, (int) app.totalGamesPlayed);
	}

	@Test
	public void homeAndBackReturnToTheStartScreen() {
		Game game = newGame(R.id.mediumBT);
		tap(game.findViewById(R.id.homeBT));
		// Home finishes the game, so next destroys it after stopping it.
		assertTrue(game.isFinishing());
		StartActivity start = (StartActivity) next(game);
		assertEquals(View.VISIBLE, start.findViewById(R.id.resumeBT).getVisibility());

		tap(start.findViewById(R.id.resumeBT));
		Game resumed = (Game) next(start);
		// Called directly, not through a key event.
		resumed.onBackPressed();
		assertTrue(resumed.isFinishing());
		assertEquals(StartActivity.class, next(resumed).getClass());
	}
}
