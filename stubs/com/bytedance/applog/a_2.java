package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Toutiao AppLog SDK's entry (obfuscated name kept): calls are logged under AppLog. */
public class a_2 {
    private static r config;

    public static void Q0(boolean value) {
        Log.i("AppLog", "Q0 " + value);
    }

    /** The configuration the SDK was started with, null before S. */
    public static r A() {
        return config;
    }

    public static void S(Context context, r initConfig) {
        config = initConfig;
        Log.i("AppLog", "start appId " + initConfig.appId + " channel " + initConfig.channel);
    }
}
