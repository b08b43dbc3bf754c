/*
 * Stand-in for Google Play services' AdvertisingIdClient, an ad service that is not rebuilt here.
 * It behaves as on a device without Play services: there is no advertising ID to give.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		// Unlike Play services, which throws IllegalStateException when called on the main thread,
		// this stub never checks the thread.
		throw new GooglePlayServicesNotAvailableException();
	}

	public static class Info {

		private String id;

		public String getId() {
			return id;
		}
	}
}
