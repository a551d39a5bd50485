package com.bytedance.applog.z;

import android.util.Log;

/** Stand-in for the Toutiao AppLog SDK's game events (obfuscated name kept): calls are logged under AppLog. */
public class a_2 {

    public static void j(String method, boolean success) {
        Log.i("AppLog", "register " + method + " " + success);
    }

    public static void h(String contentType, String contentName, String contentId, int contentNumber,
                         String paymentChannel, String currency, boolean success, int amount) {
        Log.i("AppLog", "purchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + success + " " + amount);
    }
}
