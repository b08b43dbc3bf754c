/*
 * Drives the start screen through repeated launches, with the stored first-launch time moved back,
 * to check when the rate prompt appears, what its neutral and positive buttons do, and that it
 * never returns once the store has been opened. daysPass makes days seem to pass without touching
 * any clock, so launch counts and day counts can be set separately. launch gives back the last
 * start screen so that its started intents can be read.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RateTest extends AppDriver {

	/** Days pass since the first launch that the prompt counts from. */
	private void daysPass(int days) {
		// Subtracting days from first_launch makes that many days seem to have passed; a missing
		// key starts from 0. For example, daysPass(2) lowers it by 172800000 ms, and the int days
		// is widened to long before the multiplication.
		SharedPreferences rater = app.getSharedPreferences("apprater", 0);
		rater.edit().putLong("first_launch", rater.getLong("first_launch", 0) - days * DateUtils.DAY_IN_MILLIS).commit();
	}

	private StartActivity launch(int times) {
		StartActivity start = null;
		for (int i = 0; i < times; i++) {
			start = open(StartActivity.class);
		}
		return start;
	}

	@Test
	public void theRatePromptComesAfterEnoughLaunchesOnEnoughDays() {
		// Set so that the help offer is not part of these launches.
		app.isHelpDialogShown = true;
		// Nine launches on the first day, then a tenth two days later, show no prompt; the
		// eleventh launch, three days after the first, is the first to show it.
		launch(9);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		daysPass(2);
		launch(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		daysPass(1);
		launch(1);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());

		// later: the counts start again
		tap(prompt.getButton(DialogInterface.BUTTON_NEUTRAL));
		assertFalse(prompt.isShowing());
		launch(5);
		daysPass(3);
		launch(1);
		// The latest dialog is still the old one, so six more launches over three more days were
		// not enough after Later.
		assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
		StartActivity start = launch(1);
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent market = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.quavilio.spider", market.getDataString());

		// and not again
		daysPass(30);
		// Thirty days and ten launches later, no new dialog has appeared after the store was
		// opened.
		launch(10);
		assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}
}
