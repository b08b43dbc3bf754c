/*
 * Writes records for easy and hard straight into storage, rebuilds the application object from
 * them and opens the statistics screen. It then checks how each value is shown: points as stored,
 * the negative stored time as minutes and seconds, and wins as a whole percentage of games. Medium
 * has no records and shows zeros. The menu button leads back to the start screen.
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

public class StatsTest extends AppDriver {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void bestPointsTimeMovesAndWonShareOfEachLevel() {
		// Times are stored as negative milliseconds: -125000 shows as 2:05 and -3600000 as 60:00,
		// so minutes are never folded into hours. Hard has five wins in four games on purpose.
		app.prefs.edit().putInt("BESTPOINTSEASY", 696).putLong("BESTTIMEEASYLONG", -125000).putInt("BESTMOVESEASY", 40)
				.putInt("TOTALGAMESEASY", 3).putInt("WONSEASY", 2)
				.putInt("BESTPOINTSHARD", 610).putLong("BESTTIMEHARDLONG", -3600000).putInt("BESTMOVESHARD", 250)
				.putInt("TOTALGAMESHARD", 4).putInt("WONSHARD", 5).commit();
		// Rebuilding the application object picks up the records that were just written.
		app.onCreate();
		app.isHelpDialogShown = true;
		StartActivity start = open(StartActivity.class);
		tap(start.findViewById(R.id.statsBT));
		StatsActivity stats = (StatsActivity) next(start);

		assertEquals("696", text(stats, R.id.easyScoreValue));
		assertEquals("2:05", text(stats, R.id.easyTimeValue));
		assertEquals("40", text(stats, R.id.easyMovesValue));
		// 2 of 3, rounded down
		assertEquals("66%", text(stats, R.id.easyWonsPercValue));
		// no game played yet
		assertEquals("0", text(stats, R.id.mediumScoreValue));
		assertEquals("0:00", text(stats, R.id.mediumTimeValue));
		assertEquals("0%", text(stats, R.id.mediumWonsPercValue));
		assertEquals("60:00", text(stats, R.id.hardTimeValue));
		// more wins than games are cut down to the games, and stored so
		assertEquals("100%", text(stats, R.id.hardWonsPercValue));
		assertEquals(4, app.prefs.getInt("WONSHARD", 0));

		tap(stats.findViewById(R.id.helpMenuBT));
		assertEquals(StartActivity.class, next(stats).getClass());
	}
}
