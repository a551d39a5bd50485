/*
 * Receives game SDK events (init, login, logoff, account deletion, recharge, server entry) and
 * turns most of them into a JSON string for a matching global Lua function. Each private callback
 * helper builds its JSON on the calling thread, then posts a Runnable to the Cocos GL thread,
 * where the Lua call runs. Login takes one of two paths. One channel forwards the SDK token
 * straight to Lua. Every other channel starts a background verification request; its result comes
 * back through the LoginPassportCallback handler, which fills UserSession before loginDoneCallback
 * reads it. On success the helpers send Lua code 10000.
 */
package org.cocos2dx.lua.gamesdk;

import app.config.GameConfig;
import app.sdk.SdkConfig;
import app.sdk.SdkConstants;
import app.sdk.SdkManager;
import sdk.message.DataBundle;
import sdk.message.ResultMessage;
import app.net.LoginResultParser;
import app.net.LoginTask;
import app.sdk.callback.SdkCallback;
import app.session.UserSession;
import app.util.StringUtil;
import app.sdk.util.report.Reporter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKCallBack implements SdkCallback {
    static final String tagName = "SDKCallBack";

    @Override
    public void initDone(int result, String msg) {
       // Result 0 is logged as success and SdkConstants.INIT_CODE as failure; any other result is
       // forwarded without a log line.
       if(result == 0)
         Log.i(tagName, "SDKinitDone sdk初始化成功！");
       else if(result == SdkConstants.INIT_CODE)
         Log.i(tagName, "SDKinitDone 初始化失败");

        // Lua gets the init result whatever its value, because initDoneCallback maps 0 to code
        // 10000 and anything else to -1.
        initDoneCallback(result, 0, msg);

    }

    @Override
    public void loginDone(ResultMessage msg) {
       // Only the one channel matched here skips server verification and hands the SDK token to
       // Lua directly.
       boolean isUseToken = false;
       if("gamebox".equals(SdkConfig.CHANNEL_NAME))
            isUseToken = true;
        // Each field is read from the SDK data bundle by key. A missing key becomes an empty
        // string, and a missing code becomes -1. A present value must be a String, and code must
        // be a decimal integer string, as the casts and parseInt require.
        Object tokenObj = msg.getData().getObject("token");
        Object sessionObj = msg.getData().getObject("sid");
        Object uidObj = msg.getData().getObject("uid");
        Object unmObj = msg.getData().getObject("unm");
        Object codeObj = msg.getData().getObject("code");
        Object openIdObj = msg.getData().getObject("open_id");
        Object platformObj = msg.getData().getObject("platform");
        Object indulgeObj = msg.getData().getObject("0");
        String token = tokenObj != null ? (String) tokenObj : "";
        String session = sessionObj != null ? (String) sessionObj : "";
        String uid = uidObj != null ? (String) uidObj : "";
        String unm = unmObj != null ? (String) unmObj : "";
        int code = codeObj != null ? Integer.parseInt((String) codeObj) : -1;
        String open_id = openIdObj != null ? (String) openIdObj : "";
        String platform = platformObj != null ? (String) platformObj : "";
        final String indulge = indulgeObj != null ? (String) indulgeObj : "";

        int resultCode = msg.getCode();
        // Only results 0 and -1 reach Lua; any other SDK result code ends here with no callback.
        if (resultCode == 0) {
            if(isUseToken)
            {
                // Token path: the raw SDK token goes to Lua with code 10000, and UserSession is
                // not filled.
                loginDoneCallback(resultCode, 10000, token);
            }
            else {
                // Verification runs off the calling thread; this outer thread builds the request
                // and then starts a second thread that runs LoginTask.
                new Thread() {
                    @Override
                    public void run() {
                        Reporter.report("", 0L);
                        // These common fields are sent for every channel; the branches below add
                        // keys that only certain channels send.
                        Map<String, String> params = new HashMap<String, String>();
                        params.clear();
                        params.put("token", token);
                        params.put("uid", uid);
                        params.put("unm", unm);
                        params.put("gameCode", SdkConfig.PS_GAME_CODE);
                        params.put("channelCode", SdkConfig.CHANNEL_ID);
                        params.put("clientVersion", SdkConfig.GAME_VERSION);
                        params.put("clientType", SdkConfig.SUB_CHANNEL_ID);
                        params.put("mac", SdkConfig.MAC_ADDRESS);
                        params.put("imei", SdkConfig.IMEI);
                        params.put("pk", SdkConfig.PACKAGE_NAME);
                        // Per-channel extras: the first channel adds nothing, and the others add
                        // open_id, platform, or the session id under ssoid together with indulge.
                        if ("xiaomi".equals(SdkConfig.CHANNEL_NAME)) {

                        } else if ("huawei".equals(SdkConfig.CHANNEL_NAME)) {
                            params.put("open_id", open_id);
                        } else if ("tencent".equals(SdkConfig.CHANNEL_NAME)) {
                            params.put("platform", platform);
                        } else if ("oppo".equals(SdkConfig.CHANNEL_NAME)) { //登陆返回的SessionId为ssoid字符串，用来验证
                            params.put("ssoid", session);
                            params.put("indulge", indulge);
                        }

                        Log.i(tagName, "loginDone,gameCode" + SdkConfig.PS_GAME_CODE + " channelCode " + SdkConfig.CHANNEL_ID);
                        // The result is delivered to the LoginPassportCallback handler, which
                        // treats what == 1 as failure and what == 2 as success.
                        Thread loginPsThread = new Thread(new LoginTask(1,
                                LoginResultParser.buildUri(GameConfig.TOKEN_PATH), params, LoginPassportCallback, "验证登录"));
                        loginPsThread.start();
                    }


                }.start();
            }
        } else if (resultCode == -1) {
            // SDK-side login failure: the SDK's own code (or -1 if absent) goes to Lua as code,
            // with the token string as msg.
            loginDoneCallback(resultCode, code, token);
        }
    }

    @Override
    public void loginOff(int result, String msg) {
        //SDK退出回调
        Log.i(tagName, "loginOff, result " + result + " msg " + msg);
        // Logoff mapping: 0 notifies Lua with 10000, -200 is ignored, 1 reports account deletion
        // success and -202 deletion failure; other values are only logged above.
        if(result == 0)
            logoffCallback(0, 10000, msg);
        else if(result == -200)
            Log.i(tagName, "donothing");
        else if(result == 1)
            deleteAccDoneCallback(result, 10000, msg);
        else if(result == -202)
            deleteAccDoneCallback(result, 0, msg);
    }

    @Override
    public void checkUpdate(int result, String msg, DataBundle data) {

    }

    @Override
    public void rechargeDone(int result, String msg) {
        Log.i(tagName, "rechargeDone, result " + result + " msg " + msg);
        // The code argument 0 is overwritten inside rechargeDoneCallback, so the Lua code depends
        // on result alone.
        rechargeDoneCallback(result, 0, msg);
    }

    /**
     * Builds the payment JSON {code, propsId, msg} and posts it to Lua's SDK_PayDonecallback on
     * the GL thread.
     */
    private static void rechargeDoneCallback(int result, int code, String msg)
    {
        // Local Runnable whose payload is assigned after construction and before posting, so run
        // always sees the final JSON.
        class RechargeCallbackTask implements java.lang.Runnable {
            public String payload = "";

            @Override
            public void run() {
                Log.i(tagName, "SDK_PayDonecallback" + payload);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_PayDonecallback", payload);
            }
        }

        RechargeCallbackTask task = new RechargeCallbackTask();
        JSONObject jsonObj = new JSONObject();
        try {
            // Result mapping: 0 becomes 10000, -2 becomes -1, -21 becomes -2, and anything else
            // becomes -111.
            code = -111;
            if(result == 0)
                code = 10000;
            else  if(result == -2)
                code = -1;
            else if(result == -21)
                code = -2;

            // msg is split on "@" into propsId and message. For example "p12@ok" gives propsId p12
            // and msg ok, while "p12" alone fills both with p12. An empty msg yields one empty
            // element, so both stay empty.
            String[] arr = msg.split("@");
            String propsId = "";
            String retmsg = "";
            if(arr.length > 0)
            {
                propsId = arr[0];
                retmsg = arr[0];
            }
            if(arr.length > 1)
            {
                retmsg = arr[1];
            }

            Log.i(tagName,"rechargeDoneCallback -->retcode:" + code + "propsId:" + propsId + "retmsg" + retmsg);
            jsonObj.put("code", code);
            jsonObj.put("propsId", propsId);
            jsonObj.put("msg", retmsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The task is posted even after a JSONException, so Lua still receives whatever fields
        // were set.
        task.payload = jsonObj.toString();
        // Lua 回调在 GL 线程中执行
        SdkManager.getCocosActivity().runOnGLThread(task);
    }

    @Override
    public void exit(int result, String msg) {

    }

    @Override
    public void serverDone(int result, String msg, DataBundle data) {
        //进入游戏服务器回调

        if (result == 0) {
           // Only a successful result shows a toast; Lua is not notified of server entry.
           Toast.makeText(SdkManager.getCocosActivity(), "进入区服成功", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void error(int result, String msg) {

    }

    // 定义请求完成处理的Handler
    public Handler LoginPassportCallback = new Handler() {
        // The Handler created with no arguments is bound to the Looper of the thread that
        // constructs this SDKCallBack, so this method runs there rather than on the worker thread.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Bundle data = msg.getData();
            // what 1 is failure: the code and msg from the bundle go to Lua as a login failure.
            if (what == 1) {
                int errorCode = data.getInt("code");
                String errorMessage = data.getString("msg");
                Log.i(tagName, "CALLBACK_CODE_LOGIN_FAIL --> msg:" + msg);
                    loginDoneCallback(-1, errorCode, errorMessage);
                

            } else if (what == 2) {
                // what 2 is success: the session fields are stored in UserSession first, because
                // loginDoneCallback reads them back to build the Lua payload.
                int code = data.getInt("code");
                String sid = data.getString("sid");
                String uid = data.getString("uid");
                String token = data.getString("token");
                String pg = data.getString("playerGrade");
                String ug = data.getString("userGrade");

                UserSession.setSid(sid);
                UserSession.setUid(uid);
                UserSession.setToken(token);
                UserSession.setAccountId(LoginResultParser.getAccountId());

                // The grades are optional; when present they must be integer strings, or parseInt
                // throws.
                if (pg != null)
                    UserSession.setPlayerGrade(Integer.parseInt(pg));
                if (ug != null)
                    UserSession.setUserGrade(Integer.parseInt(ug));

                // GameSDK is told the check finished with 10000 before Lua gets the success
                // callback, which carries an empty msg.
                GameSDK.LoginTokenCheckFinished(10000);
                loginDoneCallback(0, 10000, "");
            } else {
                // Any other what value carries an error string in msg.obj, which is reported only
                // when it is non-empty.
                String errorMessage = (String) msg.obj;
                if (!StringUtil.isEmpty(errorMessage)) {
                    Reporter.reportError(errorMessage);
                }

            }

        }
    };

    /**
     * Builds the login payload for Lua's SDK_loginDonecallback. Success on the token channel sends
     * {code, token}. Success on other channels sends a UserSession snapshot with needPassword
     * fixed to false and indulgeIn to 1. Failure sends {code, msg}.
     */
    private static void loginDoneCallback(int result, int code, String msg)
    {
        class LoginCallbackTask implements java.lang.Runnable {
            public String payload = "";

            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_loginDonecallback", payload);
            }
        }

        LoginCallbackTask task = new LoginCallbackTask();
        JSONObject jsonObj = new JSONObject();
        try {
            boolean isUseToken = false;
            if("gamebox".equals(SdkConfig.CHANNEL_NAME))
                isUseToken = true;
            if(result == 0  ) {
                if(isUseToken)
                {
                    Log.i(tagName, "loginDoneCallback success! Token长度 " + msg.length() + " -> " + msg);
                    jsonObj.put("code", code);
                    jsonObj.put("token", msg);
                }
                else {
                    // These values come from UserSession, which LoginPassportCallback fills just
                    // before calling here with result 0.
                    jsonObj.put("code", code);
                    jsonObj.put("sessionId", UserSession.getSid());
                    jsonObj.put("token", UserSession.getToken());
                    jsonObj.put("uid", UserSession.getUid());
                    jsonObj.put("username", UserSession.getUsername());
                    jsonObj.put("grade", UserSession.getPlayerGrade());
                    jsonObj.put("userGrade", UserSession.getUserGrade());
                    jsonObj.put("needPassword", false);
                    jsonObj.put("indulgeIn", 1);
                    Log.i(tagName, "loginDoneCallback sessionId " + UserSession.getSid() + " uid " +
                            UserSession.getUid() + " username " + UserSession.getUsername());
                }
            }else{
                Log.i(tagName, "loginDoneCallback falure! errCode " + code);
                jsonObj.put("code", code);
                jsonObj.put("msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task.payload = jsonObj.toString();
        // Lua 回调在 GL 线程中执行
        SdkManager.getCocosActivity().runOnGLThread(task);
    }
    /**
     * Init payload: code 10000 when result is 0, -1 otherwise, plus the SDK message.
     */
    private static void initDoneCallback(int result, int code, String msg)
    {
        class InitCallbackTask implements java.lang.Runnable {
            public String payload = "";

            @Override
            public void run() {
                Log.i(tagName, "initDoneCallback" + payload);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_initDonecallback", payload);

            }
        }

        InitCallbackTask initTask = new InitCallbackTask();
        JSONObject jsonObj = new JSONObject();
        try {
            if(result == 0)
                jsonObj.put("code", 10000);
            else
                jsonObj.put("code", -1);
            jsonObj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initTask.payload = jsonObj.toString();
        SdkManager.getCocosActivity().runOnGLThread(initTask);

    }
    /**
     * Only result 0 reaches Lua, as SDK_logoff with code 10000; any other result is logged and
     * dropped.
     */
    private static void logoffCallback(int result, int code, String msg) {
        //现阶段只处理0成功

        if(result != 0)
        {
            Log.i(tagName, "logoffCallback falured result:" + result);
            return;
        }

        class LogoffCallbackTask implements java.lang.Runnable {
            public String payload = "";

            @Override
            public void run() {
                Log.i(tagName, "logoffCallback" + payload);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_logoff", payload);

            }
        }

        LogoffCallbackTask logoffTask = new LogoffCallbackTask();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", 10000);
            jsonObj.put("msg", msg);
            Log.i(tagName, "logoffCallback success! retcode " + 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logoffTask.payload = jsonObj.toString();
        SdkManager.getCocosActivity().runOnGLThread(logoffTask);
    }

    /**
     * Account deletion payload for SDK_deleteAccDonecallback: result 1 becomes code 10000,
     * anything else -1, and the message is passed through.
     */
    private static void deleteAccDoneCallback(int result, int code, String msg) {

        class DeleteAccCallbackTask implements java.lang.Runnable {
            public String payload = "";

            @Override
            public void run() {
                Log.i(tagName, "deleteAccDoneCallback" + payload);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_deleteAccDonecallback", payload);

            }
        }

        DeleteAccCallbackTask deleteAccTask = new DeleteAccCallbackTask();
        JSONObject jsonObj = new JSONObject();
        try {
            int ret = -1;
            if(result == 1)
                ret = 10000;
            jsonObj.put("code", ret);
            jsonObj.put("msg", msg);
            if(result == 1)
            {
                Log.i(tagName, "deleteAccDoneCallback success! retcode " + ret + " msg " + msg);
            }
            else {
                Log.i(tagName, "deleteAccDoneCallback falure! retcode " + ret + " msg " + msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        deleteAccTask.payload = jsonObj.toString();
        SdkManager.getCocosActivity().runOnGLThread(deleteAccTask);
    }

    @Override
    public void ExtendMethod(int result, String msg) {

    }
}
