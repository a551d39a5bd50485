package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/** Stand-in for the Reyun Tracking SDK: each call logs what it received under the tag Tracking. */
public class Tracking {
    private static final String TAG = "Tracking";
    private static Context context;

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        context = application;
        Log.i(TAG, "init appKey " + parameters.appKey + " channelId " + parameters.channelId);
    }

    public static void preInit(Context ctx, String appKey) {
        context = ctx;
        Log.i(TAG, "preInit appKey " + appKey);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    /** The device's ANDROID_ID, or "" before init. */
    public static String getDeviceId() {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }

    public static void setAppDuration(long duration) {
        Log.i(TAG, "setAppDuration " + duration);
    }

    public static void setPageDuration(String pageId, long duration) {
        Log.i(TAG, "setPageDuration " + pageId + " " + duration);
    }

    public static void setEvent(String event) {
        Log.i(TAG, "setEvent " + event);
    }

    public static void setRegisterWithAccountID(String account) {
        Log.i(TAG, "setRegisterWithAccountID " + account);
    }

    public static void setLoginSuccessBusiness(String account) {
        Log.i(TAG, "setLoginSuccessBusiness " + account);
    }

    public static void setOrder(String transactionId, String currencyType, float amount) {
        Log.i(TAG, "setOrder " + transactionId + " " + currencyType + " " + amount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.i(TAG, "setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }
}
