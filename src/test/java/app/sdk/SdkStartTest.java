/*
 * Robolectric tests of SDK startup. Once the channel SDK is initialised, starting on a plain
 * Cocos2dxActivity reports success to Lua. Calling initialize and then launch makes the plugin log
 * its application and activity callbacks. A clientType config key reaches SdkConfig and the login
 * URL.
 */
package app.sdk;

import static app.TestSupport.awaitLua;
import static app.TestSupport.initDorrevik;
import static app.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.gamesdk.SDKCallBack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void startSdkReportsInitDoneToLua() {
        // The channel SDK is initialised first, as SdkLoadActivity does before the game activity
        // starts.
        initDorrevik();
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        Map<String, String> config = new HashMap<>();
        config.put("channelName", "dorrevik");
        config.put("channelId", "0160001000");
        SdkManager.configure(config, new SDKCallBack());
        SdkManager.startSdk(activity, null, null);

        // The init callback's JSON carries code 10000 and a success text, and isInitialized is
        // true afterwards.
        assertEquals("{\"code\":10000,\"msg\":\"初始化成功\"}", awaitLua("SDK_initDonecallback"));
        assertTrue(SdkManager.isInitialized());
    }

    @Test
    public void initializeAndLaunchReachThePlugin() {
        SdkManager.initialize(RuntimeEnvironment.getApplication(), null, null);
        SdkManager.launch(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get(), null, null);
        List<String> plugin = logs("DangleSpInsert");
        // Only the first and last plugin log entries are checked, so other callbacks may be logged
        // between them.
        assertEquals("applicationOnCreate", plugin.get(0));
        assertEquals("onCreate", plugin.get(plugin.size() - 1));
    }

    @Test
    public void applyConfigKeepsClientTypeForUrls() {
        Map<String, String> config = new HashMap<>();
        config.put("clientType", "8123");
        SdkManager.configure(config, new SDKCallBack());
        assertEquals("8123", SdkConfig.SUB_CHANNEL_ID);
        // No macId was configured, so the URL ends with an empty macId parameter.
        assertTrue(app.net.ApiUrls.getLoginUrl("t").endsWith("&clientType=8123&macId="));
    }
}
