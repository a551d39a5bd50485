/*
 * Checks the window size BaseActivity sets on three screen configurations, then its offline toast,
 * its progress-bar toggling and finishing through SdkManager. Every case first builds a
 * Cocos2dxActivity and passes it to SdkManager.launch before it builds Screen. Screen loads a
 * progress layout and calls initProgressBar, so progressBar has a view to toggle.
 */
package com.sdk.base;

import static app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import app.sdk.SdkManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(getResources().getIdentifier("catseye_common_progress", "layout", getPackageName()));
            initProgressBar();
        }
    }

    static Cocos2dxActivity cocos() {
        Cocos2dxActivity cocos = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        SdkManager.launch(cocos, null, null);
        return cocos;
    }

    static WindowManager.LayoutParams window() {
        cocos();
        return Robolectric.buildActivity(Screen.class).setup().get().getWindow().getAttributes();
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xxhdpi")
    public void largeLandscapeScreenIsCapped() {
        WindowManager.LayoutParams p = window();
        assertEquals(1960, p.width);
        assertEquals(1080, p.height);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void smallerLandscapeScreenIsScaledByRates() {
        WindowManager.LayoutParams p = window();
        assertEquals(1024, p.width);
        assertEquals(648, p.height);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void portraitScreenTakesNineTenthsOfEachSide() {
        WindowManager.LayoutParams p = window();
        assertEquals(324, p.width);
        assertEquals(576, p.height);
    }

    @Test
    public void offlineToastOverlayAndFinish() {
        Cocos2dxActivity cocos = cocos();
        ConnectivityManager cm = (ConnectivityManager) cocos.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. This must happen before Screen is
        // built, because the toast is expected from its creation.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        await(() -> "网络不给力，请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));

        // After initProgressBar the bar starts out hidden.
        assertEquals(View.INVISIBLE, screen.progressBar.getVisibility());
        screen.showProgressBar();
        // The main looper is idled so any change the call posted has run before visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        screen.hideProgressBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, screen.progressBar.getVisibility());

        // Screen is registered first so that finishActivities has it in its set.
        SdkManager.registerActivity(screen);
        SdkManager.finishActivities();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
