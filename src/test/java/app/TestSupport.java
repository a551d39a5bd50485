package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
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

    /** Each Lua global call seen so far, as "name value". */
    public static List<String> lua() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Waits for the first Lua call to name and returns its JSON value. */
    public static String awaitLua(String name) {
        await(() -> lua().stream().anyMatch(c -> c.startsWith(name + " ")));
        return lua().stream().filter(c -> c.startsWith(name + " ")).findFirst().get().substring(name.length() + 1);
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
}
