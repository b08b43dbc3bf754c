/*
 * Stand-in for the rate-this-app prompt org.codechimp.apprater (see AppRater).
 */
package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

public class GoogleMarket extends Market {

	@Override
	Uri getMarketURI(Context context) {
		return Uri.parse("market://details?id=" + context.getPackageName());
	}
}
