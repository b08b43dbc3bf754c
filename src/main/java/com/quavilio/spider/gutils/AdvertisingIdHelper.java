/*
 * Looks up the Google Advertising ID with a blocking call on the caller's thread and hands it to
 * the callback. A random UUID is used instead when Play Services or I/O fails.
 */
package com.quavilio.spider.gutils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

/**
 * Helper to retrieve the Google Advertising ID.
 */
class AdvertisingIdHelper {

    /**
     * Callback for the advertising ID retrieval.
     */
    interface AdIdCallback {
        /**
         * Called with the retrieved advertising ID.
         *
         * @param adId The advertising identifier
         */
        void onIdReceived(String adId);
    }

    /**
     * Looks up the advertising ID, falling back to a random UUID when it is not
     * available, and passes it to the callback.
     *
     * @param context  The application context
     * @param callback Callback providing the advertising identifier
     */
    static void requestAdvertisingId(Context context, AdIdCallback callback) {
        // Preset so that each caught failure leaves the random fallback in place. Unchecked
        // exceptions are not caught and reach the caller.
        String idString = UUID.randomUUID().toString();
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            idString = adInfo.getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException ignored) {
        }
        // A null callback is allowed; the ID is then simply discarded.
        if (callback != null) {
            callback.onIdReceived(idString);
        }
    }
}
