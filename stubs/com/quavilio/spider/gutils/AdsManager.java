/*
 * Stand-in for the ad network that AdsInitializer starts, which is not rebuilt here: it shows no
 * ad.
 */
package com.quavilio.spider.gutils;

import android.app.Activity;

public class AdsManager {

	public static void showAdsOnStart(Activity activity) {
	}
}
