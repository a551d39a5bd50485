package com.dorrevik.util;

import android.content.Context;

import java.net.URLEncoder;

/** Stand-in for the Dorrevik plugin loader's plugin-info URL, on the stand-in plugin server. */
public class InitRequestBuilder {
    public static final int PORT = 29990;
    public static final String HOST = "http://127.0.0.1:" + PORT;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static String buildUrl(Context context, String appId, String appKey, String serverSeqNum) {
        return HOST + "/plugin/info?appId=" + encode(appId) + "&appKey=" + encode(appKey)
                + "&serverSeqNum=" + encode(serverSeqNum);
    }

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value);
    }
}
