/*
 * Wraps a third-party analytics SDK in static methods. `launch` configures and starts the SDK,
 * then sets `isLaunched`. The register and payment methods parse JSON strings and report through
 * the SDK only while that flag is set. `logOut` clears the flag, so later reports are skipped
 * until `launch` succeeds again.
 */
package org.cocos2dx.lua.thirdpartysdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.a_2;
import com.bytedance.applog.r;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条接入
 */

public class ToutiaoUtil {

    static final String appId = "211599";
    static final String tagName = "ToutiaoUtil";

    /**
     * Set on each `launch` call and read by the report methods to decide whether to write extra
     * debug log lines.
     */
    static boolean isDebugMode ;
    //检测是否已经初始化
    private static boolean isLaunched = false;

    public static void launch(Context activity,final String channel ,boolean debugMode){
        Log.d(tagName, "launch");
        try {
            isDebugMode = debugMode ;
            //初始化参数r
            final r config = new r(appId, channel);
            config.a2(0);

            config.p1(false);

            config.S0(true);

            config.v1(isDebugMode);
            // This call receives the negation of `debugMode`, unlike the `v1` call above.
            a_2.Q0(!debugMode);

            config.Y0(true);

            com.bytedance.ads.convert.a_2.c().e(activity, a_2.A());
            a_2.S(activity, config);
            // This is reached only if both SDK calls return normally; if either throws, the catch
            // prints the trace and the flag stays false.
            isLaunched = true;

            if(isDebugMode) {
                Log.d(tagName, "初始化Toutiao finish!!");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void logOut(){
        // Calling this when not launched does nothing.
        if(!isLaunched){ return; }
        isLaunched = false;
        Log.d(tagName, "toutiao logout!!!");
    }

    /***
     * @param accountID JSON 字符串, 包含 "account" 字段
     */
    public static void registerWithAccountID(final String accountID) {
        if(!isLaunched){ return; }
        try {
            JSONObject jsonObject = new JSONObject(accountID);
            // Bad JSON or a missing "account" key throws `JSONException`, which is caught and
            // printed, so nothing is reported. The account value goes only into the debug log.
            String account = jsonObject.getString("account");
            com.bytedance.applog.z.a_2.j("offical", true);
            if(isDebugMode){
                Log.d(tagName, "registerWithAccountID " + account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param payment 上报充值
     */
    public static void setPayment(String payment) {
        if(!isLaunched){ return; }

        try {
            JSONObject paymentObj = new JSONObject(payment);
            // All four keys are required; any missing one throws before the report call, and
            // `transactionId` is used only for logging.
            String tran = paymentObj.getString("transactionId");

            String paymentType = paymentObj.getString("paymentType");
            String currencyType = paymentObj.getString("currencyType");
            // For example, "6.99" is reported as 6. A non-numeric amount makes `parseDouble` throw
            // `NumberFormatException`, which this catch does not handle.
            String currencyAmount = paymentObj.getString("currencyAmount");

            // currencyAmount may have decimals such as "6.00"; they are dropped.
            com.bytedance.applog.z.a_2.h("unknown", "unknown", "unknown", 1, paymentType, "¥", true, (int) Double.parseDouble(currencyAmount));

            if(isDebugMode) {
                Log.d(tagName, "setPayment transactionId" + tran);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
