package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.r;

/** Stand-in for the Toutiao ads conversion SDK (obfuscated name kept): calls are logged under AdsConvert. */
public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 c() {
        return instance;
    }

    public void e(Context context, r config) {
        Log.i("AdsConvert", "init " + context.getPackageName() + " " + config);
    }
}
