/*
 * Drives the launcher splash under Robolectric against a PluginServer started once for the class.
 * Three paths are covered: a normal launch that saves the plugin and hands off to AppActivity; a
 * served plugin file changed mid-download, whose clickable retry then succeeds; and an asset
 * version file with unexpected content, which raises a configuration dialog. The retry test
 * changes PluginServer.pluginFile, which all three tests share, and restores it in a finally block
 * so the retry and later tests see the original bytes.
 */
package com.dorrevik.activity;

import static app.TestSupport.await;
import static app.TestSupport.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.request.RequestDispatcher;
import com.dorrevik.server.PluginServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lua.AppActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SdkLoadActivityTest {

    /** The splash with assets of its own, for a malformed version file. */
    public static class OtherAssets extends SdkLoadActivity {
        /**
         * Static so the test can set it before Robolectric constructs the activity. Only
         * OtherAssets reads it, through its getAssets override.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, and the server stays up for all of them. The retry test also
        // synchronizes on PluginServer.class to hold the server's answer back.
        PluginServer.start();
    }

    static SdkLoadActivity launch() {
        // The MAIN/LAUNCHER intent is how the system would start the splash. setup() runs create,
        // start and resume, so the splash is on screen when this returns.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SdkLoadActivity.class, intent).setup().get();
    }

    static String text(SdkLoadActivity activity, String id) {
        // Resolves the view by its resource name through getResId(name, "id"), so tests refer to
        // views by name rather than by generated id.
        return ((TextView) activity.findViewById(activity.getResId(id, "id"))).getText().toString();
    }

    @Test
    public void launcherUpdatesPluginAndOpensGame() {
        SdkLoadActivity activity = launch();
        assertEquals("版本 1.00.02 (1.0.4)", text(activity, "dcn_version_tv"));
        ImageView frame = activity.findViewById(activity.getResId("dcn_splash_img_frame", "id"));
        // The splash frame animation must already be running right after setup.
        assertTrue(((AnimationDrawable) frame.getDrawable()).isRunning());

        // Polls until the splash has asked to start another activity. peek leaves the intent
        // queued, so getNextStartedActivity below can still take it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("插件更新完成", text(activity, "dcn_init_msg"));
        // The plugin is saved in a dorrevik folder that sits beside files/ under the app's data
        // directory, not inside files/.
        assertTrue(new File(activity.getFilesDir().getParentFile(), "dorrevik/dorrevik.apk").isFile());
        assertTrue(activity.isFinishing());
    }

    /** Whether the plugin info's answer waits on the main looper. */
    static boolean pluginInfoAnswered() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // Walks the main looper's private message list (mMessages, then next) by reflection,
        // holding the queue's own lock while it reads. A Runnable matches when its class name
        // starts with RequestDispatcher's name, which also covers nested and anonymous classes
        // such as RequestDispatcher$1.
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null;
                    m = ReflectionHelpers.getField(m, "next")) {
                if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(RequestDispatcher.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void md5MismatchOffersRetryThatDownloadsAgain() throws Exception {
        // Kept so the finally block can put the original bytes back even if the wait fails.
        byte[] plugin = Files.readAllBytes(PluginServer.pluginFile.toPath());
        SdkLoadActivity activity;
        // the plugin server answers plugin info only once this lock is let go
        synchronized (PluginServer.class) {
            activity = launch();
            // Advances the paused main looper by 300 ms so the splash's early work runs while the
            // server is still held back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Busy-waits up to 10 s of wall time. Nothing here runs the main looper, so the queued
        // answer stays pending while the file is changed below.
        long end = System.currentTimeMillis() + 10000;
        while (!pluginInfoAnswered()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        try {
            // Appending changes the served bytes after the plugin info has already been queued.
            // The test then expects the failure message that ends in the retry prompt.
            Files.write(PluginServer.pluginFile.toPath(), "tampered".getBytes(), StandardOpenOption.APPEND);
            await(() -> text(activity, "dcn_init_msg").endsWith("点击重试"));
        } finally {
            // The retry below depends on this restore: the second download gets the original bytes
            // and is expected to succeed.
            Files.write(PluginServer.pluginFile.toPath(), plugin);
        }
        assertEquals("插件校验失败，点击重试", text(activity, "dcn_init_msg"));

        TextView message = activity.findViewById(activity.getResId("dcn_init_msg", "id"));
        Spanned spanned = (Spanned) message.getText();
        ClickableSpan[] retry = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The clickable span covers only the last two characters of the message, the final word of
        // the prompt.
        assertEquals(spanned.length() - 2, spanned.getSpanStart(retry[0]));
        // The span is clicked directly. By now the file is back to normal, so this download should
        // finish and lead on to the game.
        retry[0].onClick(message);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("插件更新完成", text(activity, "dcn_init_msg"));
    }

    @Test
    public void malformedSdkVersionFileShowsConfigError() throws Exception {
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        // Builds a throwaway zip that holds only the version asset, so OtherAssets reads this
        // content instead of the app's own assets.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/dorrevik_sdk_ver"));
        zip.write("sdkversion=4.9.1.12\n".getBytes());
        zip.close();
        // The no-arg constructor and addAssetPath are hidden from the SDK API, so both are reached
        // by reflection. The added path makes the zip's assets/ entries readable through this
        // manager.
        OtherAssets.assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(OtherAssets.assets, apk.getPath());
        Bundle cpInfo = new Bundle();
        cpInfo.putString("APP_ID", "2451");
        Robolectric.buildActivity(OtherAssets.class, new Intent().putExtra("CPINFO", cpInfo)).setup();
        assertEquals("assets/dorrevik_sdk_ver文件配置错误", shadowOf(awaitDialog("配置错误")).getMessage().toString());
    }
}
