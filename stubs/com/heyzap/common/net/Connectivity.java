/*
 * Stand-in for com.heyzap.common.net.Connectivity of an ad network's SDK, which no registry
 * reachable here serves. Only the member AdsInitializer calls.
 */
package com.heyzap.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {

	/**
	 * True when the device has an active network that is connected.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = manager.getActiveNetworkInfo();
		return active != null && active.isConnected();
	}
}
