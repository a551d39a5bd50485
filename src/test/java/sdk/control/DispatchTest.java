/*
 * Exercises how results and lifecycle events travel from the SDK instance to the game's callbacks,
 * to Lua and to the Dorrevik object, with startGame giving a running AppActivity. Most tests pass
 * ResultMessage values to SdkManager's dispatch. They then read the outcome from a recorded call
 * list, Lua calls, toasts, SettingsStore or logs under a given tag.
 */
package sdk.control;

import static app.TestSupport.await;
import static app.TestSupport.awaitDialog;
import static app.TestSupport.awaitLua;
import static app.TestSupport.logs;
import static app.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import app.sdk.SdkManager;
import app.sdk.callback.SdkCallback;
import app.session.UserSession;
import app.util.SettingsStore;

import com.dorrevik.Dorrevik;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sdk.message.DataBundle;
import sdk.message.ResultMessage;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    @Test
    public void logoutFromSdkMenuReachesLua() throws Exception {
        startGame();
        Dorrevik.getInstance().logoutFromMenu();
        assertEquals("{\"code\":10000,\"msg\":\"退出账号成功\"}", awaitLua("SDK_logoff"));
    }

    @Test
    public void resultsAreRoutedByType() throws Exception {
        startGame();
        final List<String> calls = new ArrayList<>();
        CpCallbackDispatcher.getInstance().setCallback(new SdkCallback() {
            public void loginDone(ResultMessage result) { calls.add("loginDone"); }
            public void rechargeDone(int code, String msg) { calls.add("rechargeDone"); }
            public void initDone(int code, String msg) { calls.add("initDone"); }
            public void checkUpdate(int code, String msg, DataBundle extension) { calls.add("checkUpdate " + code); }
            public void serverDone(int code, String msg, DataBundle extension) { calls.add("serverDone"); }
            public void ExtendMethod(int code, String msg) { calls.add("ExtendMethod"); }
            public void exit(int code, String message) { calls.add("exit " + code); }
            public void loginOff(int code, String message) { calls.add("loginOff " + code); }
            public void error(int code, String message) { calls.add("error " + code); }
        });
        // Each pair is a type and a code. By the expected list, 5 and 99 go to error with their
        // code, 7 goes to exit, 8 goes to loginOff whatever the code, and 11 goes to checkUpdate.
        int[][] results = {{5, 3}, {7, 0}, {8, 0}, {8, 1}, {8, -202}, {11, 0}, {99, 4}};
        for (int[] r : results) {
            SdkManager.getSdkInstance().dispatch(new ResultMessage(r[0], r[1], "m"));
        }
        // Waits until there is one call per result, so a result that reaches no callback makes the
        // wait fail.
        await(() -> calls.size() == results.length);
        // Sorting makes the check independent of arrival order. In natural String order "loginOff
        // -202" comes before "loginOff 0" because '-' precedes '0'.
        calls.sort(null);
        assertEquals("[checkUpdate 0, error 3, error 4, exit 0, loginOff -202, loginOff 0, loginOff 1]",
                calls.toString());
    }

    @Test
    public void exitDialogCancelKeepsGameRunning() throws Exception {
        AppActivity game = startGame().get();
        SdkManager.getSdkInstance().exit();
        AlertDialog dialog = awaitDialog("退出游戏");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waits for the dialog to close before checking that the game was not finished.
        await(() -> !dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void enterGameSubmitsRoleWithSessionArea() throws Exception {
        startGame();
        // The area set here supplies the zone id and name of the submitted role. The extend
        // arguments give the role id, name and extras, and the type is expected to be 1.
        UserSession.setAreaKey("s1");
        UserSession.setAreaName("一区");
        SdkManager.getSdkInstance().extend(new String[] {"3", "r9", "Hero", "vip"});
        assertEquals("[submitGameRoleData zone s1 一区 role r9 Hero extras vip type 1]",
                logs("Dorrevik").toString());
        assertTrue(logs("DangleSpInsert").contains("提交角色成功"));
    }

    @Test
    public void lifecycleReachesPluginAndSdk() throws Exception {
        ActivityController<AppActivity> game = startGame();
        // The expected log follows Android's callback order: pause, stop, then restart, start and
        // resume.
        game.pause().stop().restart().resume();
        assertEquals("[pause, onStop, onRestart, onStart, resume]", logs("Dorrevik").toString());

        Intent request = new Intent("pick");
        game.get().startActivityForResult(request, 7);
        // The result for request code 7 must be forwarded to the SDK controller, which shows up as
        // its log line.
        shadowOf(game.get()).receiveResult(request, 1, new Intent());
        assertTrue(logs("SDKController").contains("onActivityResult=================>"));

        // Destroying the game must reach Dorrevik.destroy, which clears the static instance, so
        // getInstance() then gives null.
        game.pause().stop().destroy();
        assertTrue(logs("Dorrevik").contains("destroy"));
        assertNull(Dorrevik.getInstance());
    }

    @Test
    public void serverChosenStoresAreaPerUser() throws Exception {
        startGame();
        // The username is set first because the area is stored under keys that end with it, such
        // as areaKey_alice.
        UserSession.setUsername("alice");
        DataBundle bundle = new DataBundle();
        bundle.put("targetKey", "s7");
        bundle.put("targetName", "七区");
        // Type 4 carrying targetKey and targetName picks a server, and a toast confirms the
        // choice.
        SdkManager.getSdkInstance().dispatch(new ResultMessage(4, 0, "ok", bundle));
        await(() -> "进入区服成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("s7", UserSession.getAreaKey());
        assertEquals("s7", SettingsStore.get("areaKey_alice"));
        assertEquals("七区", SettingsStore.get("areaName_alice"));
    }

    @Test
    public void unknownTypeIsNotSupported() {
        // handle gives false for the unknown type 99 and true for type 3, with no game started.
        assertFalse(PluginDispatcher.getInstance().handle(new ResultMessage(99, 0, null)));
        assertTrue(PluginDispatcher.getInstance().handle(new ResultMessage(3, 0, null)));
    }

    @Test
    public void dataBundleGetIntReadsTextAndFallsBackToZero() {
        DataBundle bundle = new DataBundle();
        bundle.put("text", "600");
        bundle.put("bad", "6.5");
        // getInt parses the stored text. A value that is not a whole number, such as 6.5, and a
        // missing key both give 0.
        assertEquals(600, bundle.getInt("text"));
        assertEquals(0, bundle.getInt("bad"));
        assertEquals(0, bundle.getInt("missing"));
    }
}
