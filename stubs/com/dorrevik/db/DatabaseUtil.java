package com.dorrevik.db;

import android.content.Context;

/** Stand-in for the Dorrevik plugin loader's database helper; it only keeps the context. */
public class DatabaseUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
