/*
 * Keeps static account and debug fields; launch and logOut have empty bodies, so calling them has
 * no effect.
 */
package org.cocos2dx.lua.thirdpartysdk;

import android.content.Context;

public class TPNSUtil {
    private static Context s_instance = null;
    public static String accountId = "";
    static final String tagName = "TPNSUtil";

    static boolean isDebugMode = false;
    public static void launch(Context context, String account,  boolean isDebug) {
    }


    public static void logOut() {
    }
}
