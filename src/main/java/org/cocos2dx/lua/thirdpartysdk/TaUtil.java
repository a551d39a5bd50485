/*
 * Static wrapper around the ThinkingData analytics SDK, driven by event names and JSON strings.
 * launch builds the config and enables debug mode when asked, then creates the shared TA_instance.
 * After that it sets a channel super property and turns on install, start, end and crash
 * auto-tracking. Every other method checks TA_instance and does nothing beyond an occasional log
 * line, or returns an empty id, while it is null. Calls made before launch or after logOut are
 * therefore dropped. JSON parse errors are caught and printed, which drops that one call.
 */
package org.cocos2dx.lua.thirdpartysdk;

import android.content.Context;
import android.util.Log;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaUtil {

    final static String serverUrl= "https://receiver.ta.thinkingdata.cn";

    final static String appKey="YOUR_TA_APP_ID";

    /**
     * Null until launch assigns it and again after logOut; the null check in each method depends
     * on this.
     */
    static ThinkingAnalyticsSDK TA_instance = null;
      static final String tagName = "TaUtil";
    static boolean isDebugMode;
    /**
     * setSuperPropertiesAndroid and autoTrack run only after TA_instance is assigned, because both
     * return early while it is null.
     */
    public static void launch(Context context, String channelId,  boolean isDebug) {
        Log.d(tagName, "launch");
        try {
            TDConfig config = TDConfig.getInstance(context, appKey, serverUrl);
            isDebugMode = isDebug;
            if(isDebug) {
                Log.d(tagName, "TA:setDebugMode Yes!!!");
                config.setMode(TDConfig.ModeEnum.DEBUG);
                ThinkingAnalyticsSDK.enableTrackLog(isDebug);//the log would show the track status
            }
            TA_instance = ThinkingAnalyticsSDK.sharedInstance(config);

            setSuperPropertiesAndroid(channelId);
            autoTrack();
            if(isDebug) {
                Log.d(tagName, "初始化TA finish!!");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects {"account": id}; the id is passed to the SDK's login.
     */
    public static void setAccount(String accInfo) {
        if (TA_instance != null) {
            try {
                JSONObject jsonObj = new JSONObject(accInfo);
                String account = jsonObj.getString("account");
                if(isDebugMode) {
                    Log.d(tagName, "SetAccount 账号 " + account);
                }
                TA_instance.login(account);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
            Log.d(tagName, "TASetAccount 账号 ？？");
    }


    /**
     * Uses the SDK's own device id as the distinct id.
     */
    public static void setDistinctId() {
         if (TA_instance != null) {
             TA_instance.identify(TA_instance.getDeviceId());
         }
    }

    /**
     * The instance reference is dropped after logout, so all later calls are ignored until launch
     * runs again.
     */
    public static void logOut() {
        if (TA_instance != null) {
            if(isDebugMode) {
                Log.d(tagName, "TALogOut");
            }
            TA_instance.logout();
            TA_instance = null;
        }
    }

    public static String getDeviceId() {
         String deviceId = "";
        if (TA_instance != null) {
            deviceId = TA_instance.getDeviceId();
            if(isDebugMode) {
                Log.d(tagName, "getDeviceId " + deviceId);
            }
        }
        return deviceId;
    }

    /**
     * The whole string must be a JSON object; its keys are handed to setSuperProperties as one
     * object.
     */
    public static void setSuperProperties(final String propertys) {
        if (TA_instance != null) {
            try {
                if(isDebugMode) {
                    Log.d(tagName, "SetSuperProperties 设置公共事件属性 !");
                }
                JSONObject jsonObj = new JSONObject(propertys);
                TA_instance.setSuperProperties(jsonObj);

            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
            Log.d(tagName, "TASetSuperProperties ????");
    }

    /**
     * Sets the single super property channel to channelId; launch calls it right after creating
     * the instance.
     */
    public static void setSuperPropertiesAndroid(final String channelId) {
        if (TA_instance != null) {
            try {
                if(isDebugMode) {
                    Log.d(tagName, "setSuperPropertiesAndroid 设置公共事件属性 !");
                }
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("channel", channelId);
                TA_instance.setSuperProperties(jsonObj);

            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void unsetSuperProperty(final String name) {
        if (TA_instance != null) {
            if(isDebugMode) {
                Log.d(tagName, "unsetSuperProperty 删除公共事件属性" + name);
            }
            TA_instance.unsetSuperProperty(name);
        }
    }


    public static void clearSuperProperties() {
        if (TA_instance != null) {
            if(isDebugMode) {
                Log.d(tagName, "clearSuperProperties 清除公共事件属性");
            }
            TA_instance.clearSuperProperties();
        }
    }


    /**
     * data must be a JSON object string. For example, name "level_up" with {"lv":5} tracks that
     * event with the property lv equal to 5.
     */
    public static void sendEvent(final String name, final String data) {
        if (TA_instance != null) {
            try {
                JSONObject properties = new JSONObject(data);
                if(isDebugMode) {
                    Log.d(tagName, "SendEvent " + name);
                }
                TA_instance.track(name, properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * action is a numeric string that selects the operation: 1 set, 2 set once, 3 add, 4 unset, 5
     * delete, 6 append. A non-numeric action throws NumberFormatException, which the JSONException
     * catch does not cover.
     */
    public static void setUserProperties(final String action, final String data) {
         if (TA_instance != null) {
            try {
                int actionType = Integer.parseInt(action);
                if(isDebugMode) {
                    Log.d(tagName, "setUserProperties 设置用户属性 " + action);
                }
                // Action 5 is handled here without reading data; every other action needs
                // non-empty data.
                if(actionType == 5) {
                    TA_instance.user_delete();
                    if(isDebugMode) {
                        Log.d(tagName, "setUserProperties 清除用户属性");
                    }
                } else {
                    // For action 4 the data is still parsed as JSON first, so it must be a valid
                    // object even though user_unset receives the raw string.
                    if(data.length() > 0) {
                        JSONObject jsonObj = new JSONObject(data);
                        if (actionType == 1)
                            TA_instance.user_set(jsonObj);
                        else if (actionType == 2)
                            TA_instance.user_setOnce(jsonObj);
                        else if (actionType == 3)
                            TA_instance.user_add(jsonObj);
                        else if (actionType == 4)
                            TA_instance.user_unset(data);
                        else if (actionType == 5)
                            TA_instance.user_delete();
                        else if (actionType == 6)
                            TA_instance.user_append(jsonObj);
                        else
                            Log.d(tagName, "unkonwn action " + action);
                    }
                    else
                    {
                        Log.d(tagName, "unkonwn data, action " + action);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables install, start, end and crash auto-tracking; it needs TA_instance to exist, which is
     * why launch calls it last.
     */
    public static void autoTrack() {
         if (TA_instance != null) {
            // 开启全埋点
            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            TA_instance.enableAutoTrack(eventTypeList);

            if(isDebugMode) {
                Log.d(tagName, "setautoTrack");
            }
        }
    }
}
