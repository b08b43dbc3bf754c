/*
 * Stand-in for the rate-this-app prompt org.codechimp.apprater, which no registry reachable here
 * serves. Written from this app's calls; only the members the app uses.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * Counts the app's launches and the days since its first launch in its own preferences and, once
 * both pass their thresholds, offers to rate the app: now (the store page), later (the counts start
 * again) or never.
 */
public class AppRater {

	static final String PREFS = "apprater";
	static final String LAUNCH_COUNT = "launch_count";
	static final String FIRST_LAUNCH = "first_launch";
	static final String NEVER = "never";
	static final int LAUNCHES_UNTIL_PROMPT = 7;
	static final int DAYS_UNTIL_PROMPT = 3;

	private static Market market = new GoogleMarket();

	public static void setMarket(Market market) {
		AppRater.market = market;
	}

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(NEVER, false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long launches = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
		prefs.edit().putLong(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();
		if (launches >= LAUNCHES_UNTIL_PROMPT && now - firstLaunch >= DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(NEVER, true).apply();
						context.startActivity(new Intent(Intent.ACTION_VIEW, market.getMarketURI(context)));
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().remove(LAUNCH_COUNT).remove(FIRST_LAUNCH).apply();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(NEVER, true).apply();
					}
				})
				.show();
	}
}
