/*
 * Checks that back on the help screen goes to the screen named in its "from" extra: the start
 * screen for "start", and settings for "settings".
 */
package com.quavilio.spider;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class HelpTest extends AppDriver {

	@Test
	public void backFromHelpReturnsToTheScreenThatOpenedIt() {
		HelpActivity help = open(HelpActivity.class, new Intent(app, HelpActivity.class).putExtra("from", "start"));
		help.onBackPressed();
		assertEquals(StartActivity.class, next(help).getClass());

		help = open(HelpActivity.class, new Intent(app, HelpActivity.class).putExtra("from", "settings"));
		help.onBackPressed();
		assertEquals(SettingsActivity.class, next(help).getClass());
	}
}
