/*
 * Writes an event name with its numeric value at info level, and error messages at error level,
 * under one log tag.
 */
package app.sdk.util.report;

import android.util.Log;

/**
 * Writes reports to the log.
 */
public class Reporter {
	private static final String TAG = "Reporter";

	public static void report(String event, long value) {
		Log.i(TAG, "report " + event + " " + value);
	}

	public static void reportError(String message) {
		Log.e(TAG, "error " + message);
	}
}
