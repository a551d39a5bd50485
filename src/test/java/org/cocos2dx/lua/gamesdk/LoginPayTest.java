/*
 * Plays sign-in, payment and log-off through SdkManager's SDK instance, with a fresh game started
 * before each test. Results come either from clicking the SDK dialogs or from ResultMessage
 * objects passed straight to dispatch. In these tests the message type sends 1 to the login
 * callback, 2 to the pay callback and 8 to the log-off callbacks. Outcomes are read back by Lua
 * callback name through awaitLua.
 */
package org.cocos2dx.lua.gamesdk;

import static app.TestSupport.awaitDialog;
import static app.TestSupport.awaitLua;
import static app.TestSupport.login;
import static app.TestSupport.lua;
import static app.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import app.sdk.SdkConfig;
import app.sdk.SdkManager;
import app.session.UserSession;

import com.dorrevik.Dorrevik;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdk.message.DataBundle;
import sdk.message.ResultMessage;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {

    @Before
    public void start() throws Exception {
        startGame();
    }

    @After
    public void unpaid() {
        // The flag is static, so it is cleared after each test; otherwise later payments would
        // succeed.
        Dorrevik.paymentApproved = false;
    }

    @Test
    public void loginChecksTokenWithServerAndFillsSession() throws Exception {
        // The JSON from login must repeat the session values UserSession now holds, with 10000 as
        // the success code.
        JSONObject json = new JSONObject(login("player01"));
        assertEquals(10000, json.getInt("code"));
        assertEquals(UserSession.getSid(), json.getString("sessionId"));
        assertEquals(UserSession.getUid(), json.getString("uid"));
        assertEquals(UserSession.getToken(), json.getString("token"));
        assertEquals(1, json.getInt("grade"));
        assertFalse(UserSession.getSid().isEmpty());
    }

    @Test
    public void cancelledLoginGivesMinusOne() throws Exception {
        SdkManager.getSdkInstance().startLogin(new DataBundle());
        // The dialog's negative button cancels sign-in, and Lua then gets code -1.
        awaitDialog("登录").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(-1, new JSONObject(awaitLua("SDK_loginDonecallback")).getInt("code"));
    }

    @Test
    public void tokenRejectedByServerGivesMinusOne() throws Exception {
        DataBundle bundle = new DataBundle();
        bundle.put("uid", "");
        bundle.put("token", "");
        // The message goes straight to dispatch, skipping the dialog. Its empty uid and token end
        // in the fixed failure JSON.
        SdkManager.getSdkInstance().dispatch(new ResultMessage(1, 0, "登录成功", bundle));
        assertEquals("{\"code\":-1,\"msg\":\"登录失败\"}", awaitLua("SDK_loginDonecallback"));
    }

    @Test
    public void gameboxChannelHandsTokenStraightToLua() {
        Map<String, String> config = new HashMap<>();
        config.put("channelName", new StringBuilder("game").append("box").toString());
        // With channelName gamebox, Lua receives only the code and the raw token, unlike the full
        // session JSON in the first test.
        SdkManager.configure(config, new SDKCallBack());
        DataBundle bundle = new DataBundle();
        bundle.put("token", "t-123");
        SdkManager.getSdkInstance().dispatch(new ResultMessage(1, 0, "登录成功", bundle));
        assertEquals("{\"code\":10000,\"token\":\"t-123\"}", awaitLua("SDK_loginDonecallback"));
    }

    @Test
    public void loginFailsWhenTheSessionRequestGetsNoReply() throws Exception {
        // Nothing is expected to listen on loopback port 1, so the session request gets no reply
        // and login reports -1.
        SdkConfig.BASE_URL_C = "http://127.0.0.1:1";
        assertEquals(-1, new JSONObject(login("player04")).getInt("code"));
    }

    @Test
    public void unpaidOrUnsignedPaymentGivesMinusOne() throws Exception {
        login("player02");
        SdkManager.getSdkInstance().startPay("r1", "O100", 650, "p01", "宝石", null, null);
        // paymentApproved is still false here, so pressing the button gets the unpaid answer.
        awaitDialog("支付").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(-1, new JSONObject(awaitLua("SDK_PayDonecallback")).getInt("code"));

        // Resetting the log keeps awaitLua from matching the earlier pay callback.
        ShadowLog.reset();
        // With BASE_URL_A unreachable, order O102 must fail without the test clicking any dialog.
        SdkConfig.BASE_URL_A = "http://127.0.0.1:1";
        SdkManager.getSdkInstance().startPay("r1", "O102", 650, "p01", "宝石", null, null);
        assertEquals(-1, new JSONObject(awaitLua("SDK_PayDonecallback")).getInt("code"));
    }

    @Test
    public void paidPaymentGives10000() throws Exception {
        login("player03");
        Dorrevik.paymentApproved = true;
        SdkManager.getSdkInstance().startPay("r1", "O101", 600, "p02", "金币", null, null);
        awaitDialog("支付").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(10000, new JSONObject(awaitLua("SDK_PayDonecallback")).getInt("code"));
    }

    @Test
    public void rechargeResultMapsCodeAndSplitsPropsId() throws Exception {
        // The text p01@ok splits at the @ into propsId p01 and msg ok, and code -21 becomes -2.
        SdkManager.getSdkInstance().dispatch(new ResultMessage(2, -21, "p01@ok"));
        JSONObject json = new JSONObject(awaitLua("SDK_PayDonecallback"));
        assertEquals(-2, json.getInt("code"));
        assertEquals("p01", json.getString("propsId"));
        assertEquals("ok", json.getString("msg"));

        ShadowLog.reset();
        // Text without an @ fills both fields with the whole text, and code 7 becomes -111.
        SdkManager.getSdkInstance().dispatch(new ResultMessage(2, 7, "plain"));
        json = new JSONObject(awaitLua("SDK_PayDonecallback"));
        assertEquals(-111, json.getInt("code"));
        assertEquals("plain", json.getString("propsId"));
        assertEquals("plain", json.getString("msg"));
    }

    @Test
    public void loginOffCodesReachTheirLuaCallbacks() throws Exception {
        // For type 8, code 1 reaches the delete-account callback as 10000, and -202 reaches it as
        // -1.
        SdkManager.getSdkInstance().dispatch(new ResultMessage(8, 1, "deleted"));
        assertEquals("{\"code\":10000,\"msg\":\"deleted\"}", awaitLua("SDK_deleteAccDonecallback"));
        ShadowLog.reset();
        SdkManager.getSdkInstance().dispatch(new ResultMessage(8, -202, "refused"));
        assertEquals("{\"code\":-1,\"msg\":\"refused\"}", awaitLua("SDK_deleteAccDonecallback"));
        ShadowLog.reset();
        // Code -200 reaches no Lua callback. After the reset the only logged call is SDK_logoff
        // from code 0, which the size check confirms.
        SdkManager.getSdkInstance().dispatch(new ResultMessage(8, -200, "ignored"));
        SdkManager.getSdkInstance().dispatch(new ResultMessage(8, 0, "退出账号成功"));
        assertEquals("{\"code\":10000,\"msg\":\"退出账号成功\"}", awaitLua("SDK_logoff"));
        assertEquals(1, lua().size());
        assertTrue(lua().get(0).startsWith("SDK_logoff"));
    }
}
