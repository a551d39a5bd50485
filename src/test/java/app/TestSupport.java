package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;

import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Shared steps of the tests: waiting on the main looper and reading the Lua stand-in's calls. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper, with the clock moving, until cond holds or 15 s have passed. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The messages logged under tag so far. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Each Lua global call seen so far, as "name value". */
    public static List<String> lua() {
        return logs("Lua");
    }

    /** Waits for a Lua call to name and returns the JSON value of the latest. */
    public static String awaitLua(String name) {
        await(() -> lua().stream().anyMatch(c -> c.startsWith(name + " ")));
        return lua().stream().filter(c -> c.startsWith(name + " ")).reduce((a, b) -> b).get().substring(name.length() + 1);
    }

    /** Initialises the Dorrevik stand-in as SdkLoadActivity does. */
    public static void initDorrevik() {
        Dorrevik.getInstance(RuntimeEnvironment.getApplication(), "1001", "2451", "1", "8b1f2c4d",
                new InitListener() {
                    @Override
                    public void onInitComplete() {
                    }
                });
    }

    /** Starts the game as SdkLoadActivity leaves it: Dorrevik initialised, AppActivity created. */
    public static ActivityController<AppActivity> startGame() throws Exception {
        GameServer.start();
        initDorrevik();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        awaitLua("SDK_initDonecallback");
        ShadowLog.reset();
        return game;
    }

    /** Waits for a showing AlertDialog with that title. */
    public static AlertDialog awaitDialog(String title) {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing()
                    && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Signs in through the game's login with that account and returns the JSON Lua receives. */
    public static String login(String account) {
        app.sdk.SdkManager.getSdkInstance().startLogin(new sdk.message.DataBundle());
        AlertDialog dialog = awaitDialog("登录");
        ((EditText) shadowOf(dialog).getView()).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return awaitLua("SDK_loginDonecallback");
    }
}
