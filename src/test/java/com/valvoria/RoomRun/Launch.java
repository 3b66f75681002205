package com.valvoria.RoomRun;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wanna.nayoumingmian.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

// The start: Robolectric is the host. It boots MyApplication and MainActivity against the stand-in server
// (with -Dlaunch.server=down, stopped), runs the main looper for -Dlaunch.seconds (5) and prints
// the log, then what is on the activity's content view.
public class Launch extends GameHost {
    @BeforeClass
    public static void host() {
        if ("down".equals(System.getProperty("launch.server"))) {
            server.stop();
        }
        ShadowLog.stream = System.out;
    }

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> false, 1000L * Integer.getInteger("launch.seconds", 5));
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            System.out.println("on screen: " + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
    }
}
