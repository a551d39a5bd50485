/*
 * Checks that the ReyunUtil, TaUtil and ToutiaoUtil wrappers report only while started. When
 * stopped, their calls log nothing. After AppActivity starts, they log their init lines and every
 * report. Stopping them silences them again.
 */
package org.cocos2dx.lua.thirdpartysdk;

import static app.TestSupport.initDorrevik;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * One payment JSON feeds two wrappers: currencyAmount 6.00 is logged as 6.0 by one and as 6 by
     * the other.
     */
    static final String PAYMENT =
            "{\"transactionId\":\"T1\",\"paymentType\":\"alipay\",\"currencyType\":\"CNY\",\"currencyAmount\":\"6.00\"}";

    static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these three tags are kept, so other logging cannot upset the exact list
            // comparisons.
            if (item.tag.equals("Tracking") || item.tag.equals("ThinkingAnalyticsSDK") || item.tag.equals("AppLog")) {
                messages.add(item.tag + ": " + item.msg);
            }
        }
        return messages;
    }

    static void report() {
        ReyunUtil.setEvent("{\"event\":\"e1\"}");
        ReyunUtil.setPayment(PAYMENT);
        TaUtil.sendEvent("buy", "{\"n\":1}");
        TaUtil.setUserProperties("3", "{\"coins\":5}");
        // An empty property string is expected to log user_delete, as the assertion below shows.
        TaUtil.setUserProperties("5", "");
        ToutiaoUtil.setPayment(PAYMENT);
    }

    static void assertStoppedWrappersReportNothing() {
        ReyunUtil.exit();
        TaUtil.logOut();
        ToutiaoUtil.logOut();
        // Reset after stopping, so only lines caused by report are counted.
        ShadowLog.reset();
        report();
        assertEquals("[]", logs().toString());
    }

    @Test
    public void wrappersReportOnlyWhileLaunched() {
        assertStoppedWrappersReportNothing();

        initDorrevik();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(logs().contains("Tracking: init appKey YOUR_REYUN_APP_KEY channelId 0160001000"));
        assertTrue(logs().contains("ThinkingAnalyticsSDK: setSuperProperties {\"channel\":\"0160001000\"}"));
        assertTrue(logs().contains("AppLog: start appId 211599 channel 0160001000"));
        ShadowLog.reset();
        report();
        assertEquals("[Tracking: setEvent e1, Tracking: setPayment T1 alipay CNY 6.0, "
                + "ThinkingAnalyticsSDK: track buy {\"n\":1}, ThinkingAnalyticsSDK: user_add {\"coins\":5}, "
                + "ThinkingAnalyticsSDK: user_delete, AppLog: purchase unknown unknown unknown 1 alipay ¥ true 6]",
                logs().toString());

        assertStoppedWrappersReportNothing();
    }
}
