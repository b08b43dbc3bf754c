/*
 * Stand-in for the rate-this-app prompt org.codechimp.apprater, which no registry reachable here
 * serves (see AppRater).
 */
package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

/**
 * The store whose page of this app the prompt opens.
 */
public abstract class Market {

	abstract Uri getMarketURI(Context context);
}
