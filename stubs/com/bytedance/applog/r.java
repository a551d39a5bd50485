package com.bytedance.applog;

import android.util.Log;

/** Stand-in for the Toutiao AppLog SDK's init configuration (obfuscated name kept). */
public class r {
    final String appId;
    final String channel;

    public r(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
        Log.i("AppLog", "config appId " + appId + " channel " + channel);
    }

    public void a2(int value) {
        Log.i("AppLog", "config a2 " + value);
    }

    public void p1(boolean value) {
        Log.i("AppLog", "config p1 " + value);
    }

    public void S0(boolean value) {
        Log.i("AppLog", "config S0 " + value);
    }

    public void v1(boolean value) {
        Log.i("AppLog", "config v1 " + value);
    }

    public void Y0(boolean value) {
        Log.i("AppLog", "config Y0 " + value);
    }
}
