/*
 * Opens the settings screen from the start screen. The first test checks that the sound and music
 * switches change their button images, the menu music and the application's flags, and that they
 * survive a rebuild of the application object. The second test follows the rate, help and menu
 * buttons, including a rate tap when no activity can handle the store intent. image reads which
 * drawable resource a background was created from, and that is how on and off are told apart.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class SettingsTest extends AppDriver {

	private SettingsActivity openSettings() {
		app.isHelpDialogShown = true;
		StartActivity start = open(StartActivity.class);
		tap(start.findViewById(R.id.settingsBT));
		return (SettingsActivity) next(start);
	}

	private static int image(View button) {
		// Robolectric records the resource id a drawable was loaded from, so the image can be
		// checked without comparing bitmaps.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void theSoundAndMusicSwitchesAreKeptAcrossLaunches() {
		SettingsActivity settings = openSettings();
		View sound = settings.findViewById(R.id.settingsFXBT);
		View music = settings.findViewById(R.id.settingsMusicBT);
		assertEquals(R.drawable.btn_settings_sound_on, image(sound));
		assertTrue(playing(R.raw.music_menu));

		tap(sound);
		assertFalse(app.isFXOn);
		assertEquals(R.drawable.btn_settings_sound_off, image(sound));
		tap(music);
		assertFalse(app.isMusicOn);
		assertEquals(R.drawable.btn_settings_music_off, image(music));
		assertFalse(playing(R.raw.music_menu));

		leave(settings);
		// Rebuilding the application object from storage shows that both switches were stored as
		// off, not only held in the fields.
		app.onCreate();
		assertFalse(app.isFXOn);
		assertFalse(app.isMusicOn);
		// Coming back must not start the menu music while music is switched off.
		comeBack(settings);
		assertFalse(playing(R.raw.music_menu));

		tap(music);
		assertTrue(app.isMusicOn);
		assertEquals(R.drawable.btn_settings_music_on, image(music));
		assertTrue(playing(R.raw.music_menu));
	}

	@Test
	public void helpRateVersionAndBack() {
		SettingsActivity settings = openSettings();
		assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.settingsVersionTV)).getText().toString());

		tap(settings.findViewById(R.id.settingsRateBT));
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.quavilio.spider", rate.getDataString());
		// a device with no app store: nothing opens, and the app goes on
		shadowOf(app).checkActivities(true);
		// With activity checking on, Robolectric makes startActivity throw when nothing can handle
		// the intent, so an empty result means the app caught that failure and started nothing.
		tap(settings.findViewById(R.id.settingsRateBT));
		assertNull(shadowOf(settings).getNextStartedActivity());

		tap(settings.findViewById(R.id.settingsHelpBT));
		HelpActivity help = (HelpActivity) next(settings);
		tap(help.findViewById(R.id.helpMenuBT));
		// Help's menu button goes back to settings when help was opened from settings.
		settings = (SettingsActivity) next(help);

		tap(settings.findViewById(R.id.settingsMenuBT));
		Activity start = next(settings);
		assertEquals(StartActivity.class, start.getClass());
		assertTrue(playing(R.raw.music_menu));
	}
}
