package app.sdk;

import static app.TestSupport.awaitLua;
import static app.TestSupport.initDorrevik;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.gamesdk.SDKCallBack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void startSdkReportsInitDoneToLua() {
        initDorrevik();
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        Map<String, String> config = new HashMap<>();
        config.put("channelName", "dorrevik");
        config.put("channelId", "0160001000");
        SdkManager.configure(config, new SDKCallBack());
        SdkManager.startSdk(activity, null, null);

        assertEquals("{\"code\":10000,\"msg\":\"初始化成功\"}", awaitLua("SDK_initDonecallback"));
        assertTrue(SdkManager.isInitialized());
    }
}
