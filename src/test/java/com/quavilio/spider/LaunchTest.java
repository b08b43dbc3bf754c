/*
 * Tests start-up. The manifest's launcher is the splash, which waits two seconds and then finishes
 * into the start screen. The start screen's ad set-up stores its 36-character value with no
 * network, and the player can still reach a game behind it.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;

public class LaunchTest extends AppDriver {

	@Test
	public void theSplashOpensTheStartScreenAfterTwoSeconds() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = open(SplashScreenActivity.class, launch);
		// At 1.9 s nothing has been started; 0.1 s more reaches the 2 s mark.
		idle(1900);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		idle(100);
		assertTrue(splash.isFinishing());
		assertEquals(StartActivity.class, next(splash).getClass());
	}

	/** The ad start-up code runs with its stand-ins on a device with no network, and play goes on behind it. */
	@Test
	public void theAdStartUpRunsOfflineAndTheGameStartsBehindIt() throws Exception {
		Activity start = open(StartActivity.class);
		SharedPreferences adPrefs = app.getSharedPreferences("d4teTGVGw1FCMuPa", Context.MODE_PRIVATE);
		// Without Play services AdvertisingIdHelper falls back to a random id, on a background thread.
		for (int i = 0; i < 50 && !adPrefs.contains("zeWKjf0RRJ8MEb7Q"); i++) {
			Thread.sleep(100);
		}
		assertEquals(36, adPrefs.getString("zeWKjf0RRJ8MEb7Q", "").length());

		tap(start.findViewById(R.id.playBT));
		idle(2000);
		tap(start.findViewById(R.id.easyBT));
		assertEquals(Game.class, next(start).getClass());
	}
}
