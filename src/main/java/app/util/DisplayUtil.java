package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * multiply dp with getDisplayMetrics's density
	 *
	 * @param dipValue
	 * @return int px value
	 */
	public static int dpToPx(Context context,float dipValue){

		float density;
        try {
        	density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        	return (int) dipValue;
        }
		return (int) (dipValue * density + 0.5f);
	}

	/**
	 * get screen height px
	 */
	public static int getScreenHeight(Context context){
		WindowManager mWMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		if(mWMgr != null){
			mWMgr.getDefaultDisplay().getMetrics(metric);
		}
		return metric.heightPixels;
	}

	/**
	 * get screen width in px
	 */
	public static int getScreenWidth(Context context){
		WindowManager mWMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		if(mWMgr != null){
			mWMgr.getDefaultDisplay().getMetrics(metric);
		}
		return metric.widthPixels;
	}

	/**
	 * divide px with getDisplayMetrics's density
	 *
	 * @param pxValue
	 * @return int dp value
	 */
	public static int pxToDp(Context context, float pxValue){
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int)pxValue;
        }
        return (int) (pxValue / density + 0.5f);
	}
}
