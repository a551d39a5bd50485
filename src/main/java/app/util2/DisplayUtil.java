/*
 * Converts between dp and pixels using the display density, and reads the default display's width
 * and height in pixels.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dipToPx(Context context, float dipValue) {
		try {
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncation rounds positive values to nearest, e.g. 11dp at density
			// 1.5 is 16.5 + 0.5, so 17px. If reading the density throws, the value is returned
			// unscaled.
			return (int) (dipValue * scale + 0.5f);
		} catch (Exception e) {
			return (int) dipValue;
		}
	}

	public static int pxToDip(Context context, float pxValue) {
		try {
			float scale = context.getResources().getDisplayMetrics().density;
			// For example, 25px at density 1.5 is 16.67 + 0.5, truncated to 17dp.
			return (int) (pxValue / scale + 0.5f);
		} catch (Exception e) {
			return (int) pxValue;
		}
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Without a WindowManager the metrics keep their zero defaults, so 0 is returned.
		if (wm != null)
			wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		if (wm != null)
			wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
}
