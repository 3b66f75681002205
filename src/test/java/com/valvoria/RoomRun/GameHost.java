/*
 * The base of the Robolectric tests. It runs one server per test class and provides helpers to
 * start the game's activity and wait for SDK init, and to reach and click the latest AlertDialog.
 * runUntil drives the main looper while it polls a condition in real time.
 */
package com.valvoria.RoomRun;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.misaza.sdk.AdConfigManager;
import com.misaza.sdk.HeroSdk;
import com.wanna.nayoumingmian.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

// The host's part for the tests: the stand-in server, the game's activity and the main looper.
// Robolectric creates MyApplication before each test; the SDK's static state is cleared after each one.
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    public static StubServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // Started once per test class. A subclass's own @BeforeClass runs after this one, so it
        // can stop the server.
        server = new StubServer().use();
    }

    @After
    public void reset() {
        // These are static and would otherwise carry into the next test in the same JVM. A new
        // configManager also gives each test its own startTime and configs.
        HeroSdk.conditionsOk.clear();
        HeroSdk.platforms.clear();
        HeroSdk.initialized = false;
        HeroSdk.activity = null;
        HeroSdk.configManager = new AdConfigManager();
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Init finishes asynchronously, so start waits up to 10 s for initialized and returns even
        // if it never comes true.
        runUntil(() -> HeroSdk.initialized, 10000);
        return activity;
    }

    public static AlertDialog dialog() {
        // The latest AlertDialog Robolectric saw, which may already be dismissed; null before any
        // dialog.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String adText(AlertDialog dialog) {
        return ((TextView) dialog.getWindow().getDecorView().findViewWithTag("233ad")).getText().toString();
    }

    public static void click(int button) {
        AlertDialog dialog = dialog();
        dialog.getButton(button).performClick();
        // Lets the click handlers run on the main looper, waiting up to 2 s for the dialog to
        // close.
        runUntil(() -> !dialog.isShowing(), 2000);
    }

    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idles the paused main looper so that posted work runs, including work posted from
            // timer and network threads; the sleep gives those threads time.
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interrupted: gives up and reports false.
                return false;
            }
        }
        // Checked once more, so a condition met on the last pass still counts.
        return done.getAsBoolean();
    }
}
