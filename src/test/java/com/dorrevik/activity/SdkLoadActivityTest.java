package com.dorrevik.activity;

import static app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.server.PluginServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkLoadActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PluginServer.start();
    }

    static SdkLoadActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SdkLoadActivity.class, intent).setup().get();
    }

    static String text(SdkLoadActivity activity, String id) {
        return ((TextView) activity.findViewById(activity.getResId(id, "id"))).getText().toString();
    }

    @Test
    public void launcherUpdatesPluginAndOpensGame() {
        SdkLoadActivity activity = launch();
        assertEquals("版本 1.00.02 (1.0.4)", text(activity, "dcn_version_tv"));
        ImageView frame = activity.findViewById(activity.getResId("dcn_splash_img_frame", "id"));
        assertTrue(((AnimationDrawable) frame.getDrawable()).isRunning());

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("插件更新完成", text(activity, "dcn_init_msg"));
        assertTrue(new File(activity.getFilesDir().getParentFile(), "dorrevik/dorrevik.apk").isFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void md5MismatchOffersRetryThatDownloadsAgain() throws Exception {
        byte[] plugin = Files.readAllBytes(PluginServer.pluginFile.toPath());
        SdkLoadActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the plugin info has been read when its answer waits on the main looper
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        try {
            Files.write(PluginServer.pluginFile.toPath(), "tampered".getBytes(), java.nio.file.StandardOpenOption.APPEND);
            await(() -> text(activity, "dcn_init_msg").endsWith("点击重试"));
        } finally {
            Files.write(PluginServer.pluginFile.toPath(), plugin);
        }
        assertEquals("插件校验失败，点击重试", text(activity, "dcn_init_msg"));

        TextView message = activity.findViewById(activity.getResId("dcn_init_msg", "id"));
        Spanned spanned = (Spanned) message.getText();
        ClickableSpan[] retry = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(spanned.length() - 2, spanned.getSpanStart(retry[0]));
        retry[0].onClick(message);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("插件更新完成", text(activity, "dcn_init_msg"));
    }
}
