/*
 * A test helper that builds a layout one pile at a time through chained pile calls and then writes
 * it with store. store also sets the level fields on the application object, so a Game opened
 * afterwards reads this layout. All cards go into parallel DECK, SUIT and UNCOVERED lists, and
 * each pile is stored as a JSON list of indexes into them.
 */
package com.quavilio.spider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Writes a game in progress to the app's storage as SaveDataGame does, for the game screen to load
 * when it resumes. Piles 0 to 9 are the columns H1 to H10, 10 to 14 the stock piles W1 to W5 and
 * 15 to 22 the foundations C1 to C8; a card is written like "Qh+" (rank A 2..9 T J Q K, suit s h c
 * d, + face up or - face down), and the 104 cards are numbered in pile order.
 */
final class SavedGame {

	/**
	 * Twenty-three slots; a slot that is never set holds an empty array from the constructor, so
	 * store never meets a null.
	 */
	private final String[][] piles = new String[23][];

	SavedGame() {
		// Every slot shares one empty array, which is harmless because pile replaces slots and
		// never writes into them.
		Arrays.fill(piles, new String[0]);
	}

	/**
	 * Puts the caller's array itself into slot index (0 to 22); an index outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	SavedGame pile(int index, String... cards) {
		piles[index] = cards;
		return this;
	}

	/** The thirteen cards of a complete run of one suit, king first, face up. */
	static String[] run(char suit) {
		String[] cards = new String[13];
		for (int i = 0; i < 13; i++) {
			// 12 - i walks the rank string backwards: i = 0 gives 'K' and i = 12 gives 'A', so
			// run('h')[0] is "Kh+".
			cards[i] = "A23456789TJQK".charAt(12 - i) + "" + suit + "+";
		}
		return cards;
	}

	/** The same card n times. */
	static String[] copies(String card, int n) {
		String[] cards = new String[n];
		Arrays.fill(cards, card);
		return cards;
	}

	void store(MyApplication app, String level) {
		Gson gson = new Gson();
		List<Integer> values = new ArrayList<>();
		List<String> suits = new ArrayList<>();
		List<Boolean> faceUp = new ArrayList<>();
		SharedPreferences.Editor editor = app.prefs.edit();
		// CLICK stays 200 unless a stock pile has cards, and then it becomes the deck index of the
		// top card of the first such pile.
		int click = 200;
		for (int p = 0; p < piles.length; p++) {
			List<Integer> positions = new ArrayList<>();
			for (String card : piles[p]) {
				positions.add(values.size());
				// Rank letter to value: 'A' is 1, 'T' is 10 and 'K' is 13; a letter not in the
				// string gives 0.
				values.add("A23456789TJQK".indexOf(card.charAt(0)) + 1);
				// Any suit letter other than s, h or c is written as diamond.
				suits.add(card.charAt(1) == 's' ? "spade" : card.charAt(1) == 'h' ? "heart" : card.charAt(1) == 'c' ? "club" : "diamond");
				faceUp.add(card.charAt(2) == '+');
			}
			// Example: with 44 cards in H1 to H10 and ten in W1, W1 holds indexes 44 to 53, so
			// CLICK is 53.
			if (p >= 10 && p < 15 && click == 200 && !positions.isEmpty()) {
				click = positions.get(positions.size() - 1);
			}
			editor.putString(p < 10 ? "H" + (p + 1) : p < 15 ? "W" + (p - 9) : "C" + (p - 14), gson.toJson(positions));
		}
		editor.putString("DECK", gson.toJson(values)).putString("SUIT", gson.toJson(suits))
				.putString("UNCOVERED", gson.toJson(faceUp)).putInt("CLICK", click)
				.putString("LEVEL", level).putString("PRELEVEL", level).commit();
		// The fields are set as well as the stored strings, so the running app agrees with what
		// was written.
		app.level = level;
		app.preLevel = level;
	}
}
