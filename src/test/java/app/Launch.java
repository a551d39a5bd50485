/*
 * Robolectric run that starts the app from its launcher entry. It starts the local game and plugin
 * servers, builds SdkLoadActivity with a MAIN/LAUNCHER intent, and polls its two splash TextViews
 * for up to 60 s until it starts another activity. It then builds that activity from the intent's
 * class name and prints each new Lua call for 5 s. It prints instead of asserting, so it passes
 * unless something throws.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorrevik.activity.SdkLoadActivity;
import com.dorrevik.server.PluginServer;

import gameserver.GameServer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Android's part only. Starts the stand-in servers, launches SdkLoadActivity as
 * the launcher does, then the activity it opens, and prints the splash texts and each Lua call.
 * Run it with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Sends Robolectric's log output to stdout, so the run shows everything logged.
        ShadowLog.stream = System.out;
        GameServer.start();
        PluginServer.start();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SdkLoadActivity.class, launcher).setup().get();
        // The ids are looked up by name at run time; if a name is not found, findViewById returns
        // null and the getText call below throws.
        TextView version = splash.findViewById(splash.getResources().getIdentifier("dcn_version_tv", "id",
                splash.getPackageName()));
        TextView message = splash.findViewById(splash.getResources().getIdentifier("dcn_init_msg", "id",
                splash.getPackageName()));
        System.out.println("splash: " + version.getText());
        String shown = "";
        Intent next = null;
        // Wall-clock limit of 60 s; each run() also moves the looper clock forward by 50 ms.
        long end = System.currentTimeMillis() + 60000;
        while (next == null && System.currentTimeMillis() < end) {
            run();
            // A splash message is printed only when it changes, so repeated polls do not repeat
            // it.
            if (!shown.equals(message.getText().toString())) {
                shown = message.getText().toString();
                System.out.println("splash: " + shown);
            }
            // getNextStartedActivity removes the recorded intent, so it is read once per poll and
            // kept in next.
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("the splash opened no activity");
            return;
        }
        System.out.println("opening " + next.getComponent().getClassName());
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup();
        int seen = 0;
        end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            run();
            List<String> calls = TestSupport.lua();
            // seen carries over between polls, so each logged Lua call is printed once even though
            // lua() returns the whole list every time.
            for (; seen < calls.size(); seen++) {
                System.out.println("Lua " + calls.get(seen));
            }
        }
    }

    private static void run() throws InterruptedException {
        // idleFor advances the paused main looper's clock by 50 ms and runs what falls due; the 20
        // ms sleep gives the server threads real time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }
}
