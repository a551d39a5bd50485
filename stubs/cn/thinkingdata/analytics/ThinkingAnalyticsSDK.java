package cn.thinkingdata.analytics;

import android.provider.Settings;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the ThinkingData analytics SDK: each call logs what it received under the tag
 * ThinkingAnalyticsSDK.
 */
public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_CRASH
    }

    private final TDConfig config;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    /**
     * Builds a new object on every call, where the real library hands back one shared instance per
     * app id.
     */
    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        Log.i(TAG, "sharedInstance appId " + config.appId + " server " + config.serverUrl + " mode " + config.mode);
        return new ThinkingAnalyticsSDK(config);
    }

    public static void enableTrackLog(boolean enable) {
        Log.i(TAG, "enableTrackLog " + enable);
    }

    /** The device's ANDROID_ID. */
    public String getDeviceId() {
        String id = Settings.Secure.getString(config.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public void login(String account) {
        Log.i(TAG, "login " + account);
    }

    public void identify(String distinctId) {
        Log.i(TAG, "identify " + distinctId);
    }

    public void logout() {
        Log.i(TAG, "logout");
    }

    public void setSuperProperties(JSONObject properties) {
        Log.i(TAG, "setSuperProperties " + properties);
    }

    public void unsetSuperProperty(String name) {
        Log.i(TAG, "unsetSuperProperty " + name);
    }

    public void clearSuperProperties() {
        Log.i(TAG, "clearSuperProperties");
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        Log.i(TAG, "enableAutoTrack " + types);
    }

    public void user_set(JSONObject properties) {
        Log.i(TAG, "user_set " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        Log.i(TAG, "user_setOnce " + properties);
    }

    public void user_add(JSONObject properties) {
        Log.i(TAG, "user_add " + properties);
    }

    public void user_unset(String properties) {
        Log.i(TAG, "user_unset " + properties);
    }

    public void user_append(JSONObject properties) {
        Log.i(TAG, "user_append " + properties);
    }

    public void user_delete() {
        Log.i(TAG, "user_delete");
    }
}
