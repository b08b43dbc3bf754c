/*
 * Stand-in for the support library's MultiDex. On Android 5 and later the runtime loads every dex
 * file of the app itself, so there is nothing to install.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {

	public static void install(Context context) {
	}
}
