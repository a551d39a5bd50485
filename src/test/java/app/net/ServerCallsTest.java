/*
 * Robolectric tests of the app's server calls against the local game server. Each test starts the
 * game, signs in with a fresh account and sets area s1 and role r1. It then checks recharge
 * channels, order creation, charge history, URL builders and reply parsers, order JSON, the player
 * data report and bitmap download. Asynchronous results are collected through a main-looper
 * Handler, toasts or captured stdout, and are awaited with TestSupport.await.
 */
package app.net;

import static app.TestSupport.await;
import static app.TestSupport.login;
import static app.TestSupport.startGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.order.OrderInfo;
import app.sdk.SdkConfig;
import app.session.UserSession;
import app.util.http.HttpUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    AppActivity game;

    @Before
    public void signIn() throws Exception {
        game = startGame().get();
        // System.nanoTime makes the account name new for each test, so orders from earlier tests
        // stay out of the exact history lists asserted below.
        login("buyer" + System.nanoTime());
        UserSession.setAreaKey("s1");
        UserSession.setRoleId("r1");
    }

    static List<Long> historyAmounts() throws Exception {
        // Calls ApiUrls.getChargeHistory(1, 50) and collects data.list[i].amount in list order.
        JSONArray list = new JSONObject(ApiUrls.getChargeHistory(1, 50)).getJSONObject("data").getJSONArray("list");
        List<Long> amounts = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            amounts.add(list.getJSONObject(i).getLong("amount"));
        }
        return amounts;
    }

    @Test
    public void rechargeLoadsChannelsAndCreatesOrders() throws Exception {
        final List<Message> got = new ArrayList<>();
        // Each Message is copied because the framework recycles the original once handleMessage
        // returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        RechargeManager.loadChannels(game, handler);
        // Each step waits for the count to grow by exactly one before checking the new message's
        // what code.
        await(() -> got.size() == 1);
        // what 0 carries the channel list; the server offers two channels, and the default one has
        // passage code 1001.
        assertEquals(0, got.get(0).what);
        assertEquals(2, ((List<?>) got.get(0).obj).size());
        assertEquals("1001", RechargeManager.getDefaultChannel().getPassageCode());

        RechargeManager.createOrder(game, handler, "p01", "6.5", RechargeManager.findChannel("9001"));
        await(() -> got.size() == 2);
        // An order through channel 9001 answers with what 4 and an order number starting with O.
        assertEquals(4, got.get(1).what);
        assertTrue(((String) got.get(1).obj).startsWith("O"));

        RechargeManager.startRecharge(game, handler, "p02", "12");
        await(() -> got.size() == 3);
        // startRecharge answers with what 3; history then reads [6, 12], so the 6.5 order above is
        // listed as 6 and this recharge as 12.
        assertEquals(3, got.get(2).what);
        assertEquals("[6, 12]", historyAmounts().toString());

        RechargeManager.createOrder(game, handler, "p03", "0.5", RechargeManager.getDefaultChannel());
        await(() -> got.size() == 4);
        // An amount of 0.5 is refused with what 1 and the server's failure text in obj.
        assertEquals(1, got.get(3).what);
        assertEquals("订单创建失败:金额错误", got.get(3).obj);

        UserSession.setAreaKey(null);
        RechargeManager.createOrder(game, handler, "p04", "6", RechargeManager.getDefaultChannel());
        await(() -> got.size() == 5);
        // Without an area key createOrder answers with a different fixed text, and findChannel
        // returns null for an unknown passage code.
        assertEquals("充值暂未开放", got.get(4).obj);
        assertNull(RechargeManager.findChannel("0000"));

        // A second server on a free loopback port answers every path with code 10000 and an empty
        // list, to drive the no-channel path.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"code\":10000,\"data\":{\"list\":[]}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        // Points BASE_URL_C at the empty server, so the next loadChannels receives no channels.
        SdkConfig.BASE_URL_C = "http://127.0.0.1:" + empty.getAddress().getPort();
        RechargeManager.loadChannels(game, handler);
        await(() -> got.size() == 6);
        RechargeManager.startRecharge(game, handler, "p05", "6");
        await(() -> got.size() == 7);
        empty.stop(0);
        // With no channels loaded, startRecharge answers with what 0 and an empty list instead of
        // an order message.
        assertEquals(0, got.get(6).what);
        assertTrue(((List<?>) got.get(6).obj).isEmpty());
    }

    @Test
    public void ordersScaleAmountsAndHistoryListsThem() throws Exception {
        // Order numbers start with O; a third-party order with an empty amount returns null.
        assertTrue(ApiUrls.createOrder("r1", "6.5", "p01").startsWith("O"));
        assertTrue(ApiUrls.createThirdPartyOrder("T1", "1.2", "9001").startsWith("O"));
        assertNull(ApiUrls.createThirdPartyOrder("T2", "", "9001"));
        // Only the first order shows in history, its 6.5 scaled by 100 to 650; the third-party
        // order is not listed.
        assertEquals("[650]", historyAmounts().toString());

        assertNull(ApiUrls.createOrder("r1", "0", "p01"));
        // Amount 0 returns null and shows a toast; await runs the looper until that toast's text
        // is the latest.
        await(() -> "获取订单号失败".equals(ShadowToast.getTextOfLatestToast()));
        UserSession.setAreaKey(null);
        assertNull(ApiUrls.createOrder("r1", "6", "p01"));
        await(() -> "充值暂未开放".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void urlBuildersAndParsers() throws Exception {
        // The token is form-encoded, so its space becomes a plus sign.
        assertTrue(ApiUrls.getLoginUrl("a b").contains("?token=a+b&gameCode=7100038&"));
        assertTrue(ApiUrls.getCheckUpdateUrl().endsWith("&clientType=7054&clientVersion=1.00.02"));
        // A live session's verify reply parses to {"0"}, an empty object gives {"-1"}, and null
        // input gives null.
        assertArrayEquals(new String[] {"0"},
                ApiUrls.parseVerifyResult(HttpUtil.request(ApiUrls.getValidatesUrl(UserSession.getSid()), null)));
        assertArrayEquals(new String[] {"-1"}, ApiUrls.parseVerifyResult("{}"));
        assertNull(ApiUrls.parseVerifyResult(null));

        // A 10000 login reply maps to code 0, sessionId, uid, the passed token, playerGrade as
        // text and an empty last field; another code gives -1 with the message, and an empty
        // string gives -1 alone.
        assertArrayEquals(new String[] {"0", "s", "u", "tok", "2", ""},
                ApiUrls.parseLoginResult("{\"code\":10000,\"data\":{\"sessionId\":\"s\",\"uid\":\"u\",\"playerGrade\":2}}", "tok"));
        assertArrayEquals(new String[] {"-1", "bad"}, ApiUrls.parseLoginResult("{\"code\":20002,\"message\":\"bad\"}", "t"));
        assertArrayEquals(new String[] {"-1", ""}, ApiUrls.parseLoginResult("{}", "t"));
        assertArrayEquals(new String[] {"-1"}, ApiUrls.parseLoginResult("", "t"));

        // parseCode returns 10000 as is, and maps 31003 and a missing code to -1.
        assertEquals(10000, LoginResultParser.parseCode("{\"code\":10000}"));
        assertEquals(-1, LoginResultParser.parseCode("{\"code\":31003}"));
        assertEquals(-1, LoginResultParser.parseCode("{}"));
        assertEquals("tok2", LoginResultParser.parseMessage("{\"code\":10000,\"message\":\"tok2\"}"));
        // With no message, parseMessage returns an empty string but still records data.accountid,
        // which getAccountId reads back.
        assertEquals("", LoginResultParser.parseMessage("{\"data\":{\"accountid\":\"A1\"}}"));
        assertEquals("A1", LoginResultParser.getAccountId());
        assertEquals(SdkConfig.BASE_URL_A + "/x", LoginResultParser.buildUri("/x"));

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getToken());
        // The roleId holds a space, an ampersand and an equals sign, so the echo checks that post
        // encodes form values and the server sees them unchanged.
        params.put("roleId", "r 1&x=2");
        String reply = HttpUtil.post(SdkConfig.BASE_URL_B + "/uc/player/submitData.action", params, null);
        assertEquals("r 1&x=2", new JSONObject(reply).getJSONObject("data").getString("roleId"));
    }

    @Test
    public void orderInfoFromJson() throws Exception {
        assertNull(OrderInfo.fromJson(null));
        OrderInfo order = OrderInfo.fromJson(new JSONObject(
                "{\"passageCode\":\"9001\",\"typeId\":\"9\",\"goodsPrice\":\"12\",\"propsNum\":3,\"remark\":\"r\"}"));
        assertEquals("9001", order.getPassageCode());
        assertEquals("9", order.getTypeId());
        // The string goodsPrice "12" reads back as the number 12, and the absent passageName stays
        // null.
        assertEquals(12, order.getGoodsPrice());
        assertEquals(3, order.getPropsNum());
        assertNull(order.getPassageName());
    }

    @Test
    public void playerDataReportAndBitmapDownload() throws Exception {
        // submitPlayerData reports its reply on stdout, so stdout is swapped for a buffer and
        // restored in finally, even if the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, "UTF-8"));
        try {
            WebUtil.submitPlayerData("1");
            await(() -> captured.toString().contains("submitData:"));
        } finally {
            System.setOut(out);
        }
        // The echoed reply carries role id r1 from signIn.
        assertTrue(captured.toString().contains("submitData:{\"code\":10000,\"data\":{\"roleId\":\"r1\""));

        Bitmap bitmap = WebUtil.downloadBitmap(SdkConfig.BASE_URL_B + "/res/avatar.png");
        // The avatar decodes to a bitmap 48 pixels wide; a refused connection on port 1 gives null
        // instead of an exception.
        assertEquals(48, bitmap.getWidth());
        assertNull(WebUtil.downloadBitmap("http://127.0.0.1:1/none.png"));
    }
}
