package app.sdk.util.toast;

import app.sdk.SdkManager;

import android.widget.Toast;

/**
 * Short toasts on the Cocos activity. Call it on the UI thread.
 */
public class ToastUtil {

	public static void show(String msg) {
		Toast.makeText(SdkManager.getCocosActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
