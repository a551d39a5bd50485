/*
 * Static wrapper around the Tracking SDK that forwards durations, events, registrations, logins,
 * orders and payments, most of them passed in as JSON strings. launch has to succeed first. It
 * sets isLaunched, and every other call except preinit and markStartTime does nothing, or returns
 * an empty id, until then; exit clears the flag again. isDebugMode, set by launch, only controls
 * extra logging. JSON parse errors are caught and printed, which drops that one call.
 */
package org.cocos2dx.lua.thirdpartysdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class ReyunUtil {
    /**
     * Start timestamp in milliseconds from markStartTime; 0 means nothing is being timed, and
     * setAppDuration resets it to 0 after reporting.
     */
    private static long startTime = 0;

    private static String appKey = "YOUR_REYUN_APP_KEY";

    static final String tagName = "ReyunUtil";
    static boolean isDebugMode = false;
    static boolean isLaunched = false;

    /**
     * context is cast to Application, so callers must pass the Application object. Any exception
     * from the cast or the SDK init is caught and leaves isLaunched false.
     */
    public static void launch(Context context, String channelId,  boolean isDebug) {
        Log.d(tagName, "launch, channelId " + channelId);
        try {
            isDebugMode = isDebug;
            if(isDebug) {
                Log.d(tagName, "Reyun:setDebugMode Yes!!!");
            }
            InitParameters par = new InitParameters();
            par.appKey = appKey;
            par.channelId = channelId;
            Tracking.initWithKeyAndChannelId((Application) context, par);
            Tracking.setDebugMode(isDebug);

            isLaunched = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls the SDK's preInit with the same app key and runs whatever the value of isLaunched.
     */
    public static void preinit(Context context){
        Log.d(tagName, "preinit");
        Tracking.preInit(context, appKey);
    }

    /**
     * Returns "" before launch has succeeded and after exit.
     */
    public static String getDeviceId() {
        String deviceId = "";
        if(isLaunched){
            deviceId = Tracking.getDeviceId();
            if(isDebugMode) {
                Log.d(tagName, "getDeviceId " + deviceId);
            }
        }
        return deviceId;
    }

    public static void exit() {
        //退出燃云SDK
        if(isLaunched) {
            Tracking.exitSdk();
            isLaunched = false;
        }
    }

    public static void markStartTime(){
        startTime =  System.currentTimeMillis();

    }

    /**
     * Reports the time since markStartTime once. For example, a mark at 1,000,000 ms and a call at
     * 1,065,000 ms report 65,000 ms. startTime then returns to 0, so a second call without a new
     * mark reports nothing.
     */
    public static void setAppDuration(){
        if(isLaunched)
        {
            if(startTime > 0) {
                long appduration = System.currentTimeMillis() - startTime;
                if(isDebugMode) {
                    Log.d(tagName, "startTime " + startTime + " currentTime " + (startTime+appduration) + " appduration " + appduration);
                }
                Tracking.setAppDuration(appduration);
                startTime = 0;
            }
        }
    }

    /**
     * Expects {"winid", "duration"}; duration must parse as a long, or Long.valueOf throws
     * NumberFormatException, which the JSONException catch does not cover.
     */
    public static void setPageDuration(final String data) {
        if(isLaunched) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                String winId = jsonObj.getString("winid");
                String duration = jsonObj.getString("duration");
                Tracking.setPageDuration(winId, Long.valueOf(duration));

                if(isDebugMode) {
                    Log.d(tagName, "setPageDuration winId " + winId + " duration " + duration);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setEvent(final String data){
        if(isLaunched) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                String event = jsonObj.getString("event");
                Tracking.setEvent(event);
                if(isDebugMode) {
                    Log.d(tagName, "setEvent" + event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects {"account": id} and records it as a registration.
     */
    public static void registerWithAccountID(final String data){
        if(isLaunched) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                String account = jsonObj.getString("account");
                Tracking.setRegisterWithAccountID(account);
                if(isDebugMode) {
                    Log.d(tagName, "registerWithAccountID " + account);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setLoginSuccess(final String data){
        if(isLaunched) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                String account = jsonObj.getString("account");
                Tracking.setLoginSuccessBusiness(account);
                if(isDebugMode) {
                    Log.d(tagName, "setLoginSuccess" + account);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects transactionId, currencyType and currencyAmount; the amount is parsed as a float, so
     * "6.00" gives 6.0f.
     */
    public static void setOrder(final String data){
        if(isLaunched) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                String transactionId = jsonObj.getString("transactionId");
                String orderType = jsonObj.getString("currencyType");
                String currencyAmount = jsonObj.getString("currencyAmount");
                Tracking.setOrder(transactionId, orderType,
                        Float.parseFloat(currencyAmount));
                if(isDebugMode) {
                    Log.d(tagName, "setOrder transactionId" + transactionId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like setOrder, plus paymentType, which is passed to the SDK as the second argument.
     */
    public static void setPayment(final String data){
        if(isLaunched) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                String transactionid = jsonObj.getString("transactionId");
                String platformType = jsonObj.getString("paymentType");
                String orderType = jsonObj.getString("currencyType");
                String currencyAmount = jsonObj.getString("currencyAmount");
                Tracking.setPayment(transactionid, platformType, orderType,
                        Float.parseFloat(currencyAmount));
                if(isDebugMode) {
                    Log.d(tagName, "setPayment transactionId" + transactionid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
