package app.util.log;

import app.sdk.SdkManager;
import app.sdk.util.toast.ToastUtil;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Toasts and a waiting dialog on the Cocos activity. Every call posts to its UI thread, so any
 * thread may call them.
 */
public class MessageUtil {

	private static ProgressDialog waitDialog;

	public static void show(final String msg) {
		SdkManager.getCocosActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.show(msg);
			}
		});
	}

	/**
	 * Shows a waiting dialog with msg that closes itself after ms milliseconds.
	 */
	public static void showDelayed(final String msg, final int ms) {
		final Activity activity = SdkManager.getCocosActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				final ProgressDialog dialog = ProgressDialog.show(activity, null, msg);
				waitDialog = dialog;
				activity.getWindow().getDecorView().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, ms);
			}
		});
	}

	public static void dismiss() {
		SdkManager.getCocosActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitDialog != null) {
					waitDialog.dismiss();
					waitDialog = null;
				}
			}
		});
	}
}
