package com.dorrevik.util;

import android.content.Context;

import java.io.File;
import java.util.zip.ZipFile;

/** Stand-in for the Dorrevik plugin loader's compatibility check: a plugin must be a readable zip. */
public class PluginCompatChecker {
    private static Context appContext;

    public enum CompatResult {
        SUCCESS("ok"),
        MISSING("plugin file missing"),
        UNREADABLE("plugin file is not a readable zip");

        public final String message;

        CompatResult(String message) {
            this.message = message;
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static CompatResult check(Context context, String path) {
        if (!new File(path).isFile()) {
            return CompatResult.MISSING;
        }
        try {
            new ZipFile(path).close();
            return CompatResult.SUCCESS;
        } catch (Exception e) {
            return CompatResult.UNREADABLE;
        }
    }
}
