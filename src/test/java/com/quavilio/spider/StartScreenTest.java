/*
 * Covers the start screen: the intro ending with the logo and webs shown, Play swapping the
 * play/resume row for the level buttons and Back swapping them back, the one-time help offer with
 * its two answers, and the shrink and sound of a pressed button. Tests that are not about the
 * offer set isHelpDialogShown first, so the offer cannot cover the screen under test. The idle
 * calls are long enough for the animations to finish before any visibility or scale is read.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartScreenTest extends AppDriver {

	@Test
	public void playOpensTheLevelsAndBackReturnsToPlay() {
		app.isHelpDialogShown = true;
		StartActivity start = open(StartActivity.class);
		idle(3000);
		// the intro has run to its end: logo, spider and webs are showing
		assertFalse(app.isAnimateLogo);
		assertEquals(View.VISIBLE, start.findViewById(R.id.spiderLogo).getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.spiderWebRight).getVisibility());

		tap(start.findViewById(R.id.playBT));
		// Two seconds lets the row swap finish before visibilities are read.
		idle(2000);
		assertEquals(View.VISIBLE, start.findViewById(R.id.levelsLL).getVisibility());
		// INVISIBLE, not GONE, so the hidden row keeps its place in the layout.
		assertEquals(View.INVISIBLE, start.findViewById(R.id.play_resumeLL).getVisibility());
		assertTrue(start.findViewById(R.id.easyBT).isEnabled());
		// No dialog at all, because the offer was marked as already shown.
		assertNull(ShadowDialog.getLatestDialog());

		start.onBackPressed();
		idle(2000);
		assertEquals(View.VISIBLE, start.findViewById(R.id.play_resumeLL).getVisibility());
		assertEquals(View.INVISIBLE, start.findViewById(R.id.levelsLL).getVisibility());
		assertTrue(start.findViewById(R.id.playBT).isEnabled());
	}

	@Test
	public void theHelpOfferShowsOnceYesOpensHelpAndNoClosesIt() {
		// isHelpDialogShown is left false here, so the first Play tap brings up the offer.
		StartActivity start = open(StartActivity.class);
		tap(start.findViewById(R.id.playBT));
		idle(2000);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals(app.getString(R.string.dialog_title_help), ((TextView) offer.findViewById(R.id.dialogTitleTV)).getText().toString());
		tap(offer.findViewById(R.id.dialog_no));
		assertFalse(offer.isShowing());
		// Answering No still records the offer as shown in storage.
		assertTrue(app.prefs.getBoolean("isHelpDialogShown", false));

		// Called directly to show the offer a second time, so that Yes can be tested.
		start.showAlertDialog();
		Dialog again = ShadowDialog.getLatestDialog();
		tap(again.findViewById(R.id.dialog_yes));
		assertFalse(again.isShowing());
		HelpActivity help = (HelpActivity) next(start);
		assertEquals("start", help.getIntent().getStringExtra("from"));

		// not offered again
		tap(help.findViewById(R.id.helpMenuBT));
		StartActivity back = (StartActivity) next(help);
		tap(back.findViewById(R.id.playBT));
		idle(2000);
		// The latest dialog is still the earlier one, so Play created no new offer once it had
		// been answered.
		assertEquals(again, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aPressedButtonShrinksAndComesBackAndPlaysItsSound() {
		app.isHelpDialogShown = true;
		StartActivity start = open(StartActivity.class);
		View stats = start.findViewById(R.id.statsBT);
		// Pressing starts the button sound at once and begins shrinking the button; by 100 ms the
		// scale is already below 0.9.
		press(stats);
		assertTrue(playing(R.raw.button_sound));
		idle(100);
		assertTrue(stats.getScaleX() < 0.9f);
		idle(1000);
		// While held, the button settles at 0.7 of its size, and by then the sound has ended.
		assertEquals(0.7f, stats.getScaleX(), 0.01f);
		assertEquals(0.7f, stats.getScaleY(), 0.01f);
		assertFalse(playing(R.raw.button_sound));
		// Release grows it back to exactly 1, with no leftover scale.
		release(stats);
		idle(100);
		assertTrue(stats.getScaleX() > 0.75f);
		idle(1000);
		assertEquals(1f, stats.getScaleX(), 0f);

		// With effects off, pressing plays no sound at all.
		app.isFXOn = false;
		press(start.findViewById(R.id.settingsBT));
		assertFalse(playing(R.raw.button_sound));
	}
}
