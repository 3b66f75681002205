/*
 * Tests of SDK start-up: loading the served configuration, parsing config JSON, what the game
 * activity gets once created, and the readiness conditions.
 */
package com.valvoria.RoomRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.R;
import com.misaza.sdk.SdkUtil;
import com.wanna.nayoumingmian.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends GameHost {
    @Test
    public void startLoadsConfigAndInitialisesThe233Sdk() {
        start();
        assertTrue(HeroSdk.isConditionMet("config"));
        assertTrue(HeroSdk.isConditionMet("233"));
        // These values come from the served configuration, read back through the store and the
        // manager.
        assertEquals("233001", HeroSdk.configStore.getPlatformConfig("233").appId);
        assertEquals("10004", HeroSdk.configStore.getPlacementId("233", "Inline"));
        assertEquals("interstitial", HeroSdk.configManager.getConfig("fullvideo").followUp);
        assertEquals(2, HeroSdk.configManager.getConfig("interstitial").slots.size());
        assertTrue(ShadowLog.getLogsForTag("herosdk").stream().anyMatch(l -> l.msg.equals("233 sdk init success")));

        List<Integer> states = new ArrayList<>();
        // An unknown placement answers 0 at once.
        HeroSdk.showAd("nosuchplacement", states::add, 1, false);
        assertEquals(List.of(0), states);
    }

    // a config whose code is not 200 gives no placements; an element without a name or slot is left out
    @Test
    public void parseConfigKeepsOnlyWholePlacementsOfAGoodConfig() {
        // b has no slots and the third element has no name, so only a is kept.
        HeroSdk.configManager.parseConfig("{\"code\":200,\"data\":[{\"name\":\"a\",\"slots\":[{}]},{\"name\":\"b\"},{\"slots\":[{}]}]}");
        assertEquals(1, HeroSdk.configManager.configs.size());
        // The empty slot object takes the default platform from AdSlotConfig, here tt.
        assertEquals("tt", HeroSdk.configManager.getConfig("a").getSlot(0).platform);
        // A code of 404 also clears the a kept by the previous parse.
        HeroSdk.configManager.parseConfig("{\"code\":404,\"data\":[{\"name\":\"a\",\"slots\":[{}]}]}");
        assertTrue(HeroSdk.configManager.configs.isEmpty());
    }

    @Test
    public void gameActivityGetsThePrivacyButtonAndTheTimers() {
        // Counted as a difference because Timer threads from earlier tests may still be alive.
        long timers = timerThreads();
        MainActivity activity = start();
        assertEquals(activity, HeroSdk.getActivity());
        Button button = activity.findViewById(R.id.yszc_btn);
        assertEquals(SdkUtil.privacyButton, button);
        // The privacy button is added directly to the content view.
        assertEquals(activity.findViewById(android.R.id.content), button.getParent());
        // intervaltiming, fullvideotiming and bannertiming; splashtiming has no delay; 233's banner reshow
        assertEquals(4, timerThreads() - timers);
    }

    private static long timerThreads() {
        // java.util.Timer names its threads Timer-N by default.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void allReadyOnceConfigPermissionAndPlatformsAreOk() {
        // Nothing is ready before init.
        assertFalse(HeroSdk.isAllReady());
        runUntil(() -> HeroSdk.initialized, 10000);
        assertTrue(HeroSdk.isConditionMet("233"));
        // Config and platform are ready, but permission is marked only when the game activity is
        // created.
        assertFalse(HeroSdk.isAllReady());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Creating the activity marks permission, which completes all the conditions.
        assertTrue(HeroSdk.isAllReady());
    }
}
