/*
 * Runs the SDK with the server stopped for the whole class. It checks that start still completes
 * without any configuration and that a show then answers 0.
 */
package com.valvoria.RoomRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.misaza.sdk.HeroSdk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class ServerDownTest extends GameHost {
    @BeforeClass
    public static void serverDown() {
        server.stop();
    }

    // the config server can't be reached
    @Test
    public void startWithoutConfigStillInitialisesAndShowsNoAd() {
        start();
        // The config and platform conditions are still marked met after the failed load, which is
        // logged as load config error.
        assertTrue(HeroSdk.isConditionMet("config"));
        assertTrue(HeroSdk.isConditionMet("233"));
        assertTrue(HeroSdk.configManager.configs.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("herosdk").stream().anyMatch(l -> l.msg.equals("load config error")));
        List<Integer> states = new ArrayList<>();
        // With no placements, a show answers 0 at once.
        HeroSdk.showAd("banner", states::add, 1, false);
        assertEquals(List.of(0), states);
    }
}
