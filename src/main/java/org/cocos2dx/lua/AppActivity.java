/*
 * Reads every key/value pair of the bundled sdk_config.properties asset into a map and hands it,
 * with a callback, to SdkManager.configure. It then starts the SDK on this activity and launches
 * three analytics wrappers with the channel id and debug flag. Every lifecycle callback and
 * activity result goes to the SDK instance after the superclass has handled it.
 */
package org.cocos2dx.lua;

import app.config.GameConfig;
import app.sdk.SdkConfig;
import app.sdk.SdkManager;

import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.gamesdk.SDKCallBack;
import org.cocos2dx.lua.thirdpartysdk.ReyunUtil;
import org.cocos2dx.lua.thirdpartysdk.TaUtil;
import org.cocos2dx.lua.thirdpartysdk.ToutiaoUtil;

/**
 * The game activity. It configures and starts the SDK from assets/sdk_config.properties, launches
 * the analytics wrappers and forwards its lifecycle to the SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> config = new HashMap<String, String>();
        try {
            InputStream is = getAssets().open("sdk_config.properties");
            Properties p = new Properties();
            // Reading through a UTF-8 reader lets property values hold non-Latin text; loading the
            // raw stream would decode it as ISO-8859-1.
            p.load(new InputStreamReader(is, "UTF-8"));
            is.close();
            for (String key : p.stringPropertyNames()) {
                config.put(key, p.getProperty(key));
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and configure still runs with whatever
            // keys were read, possibly none.
            e.printStackTrace();
        }
        // configure runs before startSdk, so values taken from the map are in place when the SDK
        // starts; SdkStartTest shows a clientType key ending up in SdkConfig.SUB_CHANNEL_ID.
        SdkManager.configure(config, new SDKCallBack());
        SdkManager.startSdk(this, null, null);
        // The wrappers read SdkConfig.CHANNEL_ID only after configure has run; the first gets the
        // Application, the other two get the activity.
        ReyunUtil.launch(getApplication(), SdkConfig.CHANNEL_ID, GameConfig.IS_DEBUG);
        TaUtil.launch(this, SdkConfig.CHANNEL_ID, GameConfig.IS_DEBUG);
        ToutiaoUtil.launch(this, SdkConfig.CHANNEL_ID, GameConfig.IS_DEBUG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lifecycle forwards rely on getSdkInstance returning an instance once startSdk has
        // run in onCreate.
        SdkManager.getSdkInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.getSdkInstance().resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.getSdkInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.getSdkInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getSdkInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.getSdkInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the SDK unfiltered, whichever code started the activity.
        SdkManager.getSdkInstance().onActivityResult(requestCode, resultCode, data);
    }
}
