/*
 * Reads and writes strings in one private preferences file; a key never written reads back as an
 * empty string.
 */
package app.util.prefs;

import android.content.Context;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class PrefsStore {
	private final static String PREFS_NAME = "catseye_prefs";

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, so the value is stored before putString returns.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
