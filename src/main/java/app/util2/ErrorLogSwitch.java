/*
 * Holds one process-wide flag, false until set, for whether error logs are uploaded; reads and
 * writes are unsynchronized.
 */
package app.util2;

public class ErrorLogSwitch {
	private static boolean uploadErrorLog;

	public static boolean getUploadErrorLog() {
		return uploadErrorLog;
	}

	public static void setUploadErrorLog(boolean isUpLoadErrorLog) {
		uploadErrorLog = isUpLoadErrorLog;
	}
}
