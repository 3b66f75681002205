/*
 * Robolectric tests of ad showing through the 233 platform, using the configuration served by
 * StubServer. Each test starts the game's activity with GameHost.start and calls HeroSdk.showAd or
 * pickAd. It then reads the outcome from the listener states, the banner bar or the latest dialog.
 * Several tests move configManager.startTime back 60 seconds so placements leave the interval
 * counted from start. In the ad dialogs, the positive button closes and the negative one skips.
 */
package com.valvoria.RoomRun;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misaza.sdk.AdConfigManager;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.SdkUtil;
import com.wanna.nayoumingmian.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends GameHost {
    /**
     * Collects every state the listener reports, in order. An empty list means no answer yet, such
     * as while an ad dialog is still open.
     */
    static List<Integer> show(String placement) {
        List<Integer> states = new ArrayList<>();
        HeroSdk.showAd(placement, states::add, 1, false);
        return states;
    }

    static ViewGroup banner(Activity activity) {
        // Finds the ad area tagged 233ad under the content view and returns its parent, the banner
        // bar; null when no banner is attached.
        View area = activity.findViewById(android.R.id.content).findViewWithTag("233ad");
        return area == null ? null : (ViewGroup) area.getParent();
    }

    @Test
    public void eachAdTypeShowsOnThe233SdkAndAnswersTheListener() {
        MainActivity activity = start();
        HeroSdk.configManager.startTime -= 60000; // past the banner's interval
        // A banner answers 0 as soon as it is shown.
        assertEquals(List.of(0), show("banner"));
        assertEquals("AD 233 Banner 10001", ((TextView) banner(activity).getChildAt(0)).getText().toString());
        // Each placement paired with the ad text expected for it; fullvideo and reward both show
        // Video but with different placement ids.
        String[][] shows = {{"interstitial", "AD 233 Inline 10004"}, {"fullvideo", "AD 233 Video 10002"}, {"reward", "AD 233 Video 10003"}};
        for (String[] s : shows) {
            List<Integer> states = show(s[0]);
            assertEquals(s[1], adText(dialog()));
            // Closing reports 0 for that placement, checked after the dialog has gone.
            click(BUTTON_POSITIVE);
            assertEquals(s[0], List.of(0), states);
        }
        // Skipping a reward video reports 1 instead.
        List<Integer> skipped = show("reward");
        click(BUTTON_NEGATIVE);
        assertEquals(List.of(1), skipped);
    }

    @Test
    public void slotsRotateByLimitAndRecordsLastToTheNextStart() {
        MainActivity activity = start();
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // pickAd only chooses a slot and records the choice; nothing is shown.
            types.append(HeroSdk.configManager.pickAd("interstitial", 1, false).slot.adType).append(' ');
        }
        // Each slot stays in use for its limit of picks before the rotation moves on, and after
        // the last slot it wraps back to the first.
        assertEquals("Inline Inline FullScreenVideo Inline ", types.toString());
        // After the fourth pick the record is back at slot 0 with one show, stored under cacheData
        // as JSON.
        assertEquals("{\"interstitial\":{\"showCount\":1,\"slotId\":0}}", SdkUtil.readCache(activity, "cacheData"));
        // A fresh manager reads the same cache, so the rotation carries on across starts.
        AdConfigManager next = new AdConfigManager();
        next.init(activity.getApplication());
        assertEquals(1, next.records.get("interstitial").showCount);

        HeroSdk.configManager.getConfig("reward").getSlot(0).probability = 0;
        // With probability 0 on reward's first slot, pickAd gives null.
        assertNull(HeroSdk.configManager.pickAd("reward", 1, false));
    }

    @Test
    public void noShowWithinTheIntervalOfStartOrOfTheLastShowButTimingPlacements() {
        start();
        // Inside the interval counted from start, a show answers 0 at once and opens nothing.
        assertEquals(List.of(0), show("intervalexitgame"));
        assertNull(dialog());
        HeroSdk.configManager.startTime -= 60000;
        // Past that interval, the exit ad opens and has not answered yet.
        assertEquals(List.of(), show("intervalexitgame"));
        AlertDialog shown = dialog();
        // A second show right away falls inside the last show's interval: it answers 0, and the
        // latest dialog stays the same.
        assertEquals(List.of(0), show("intervalexitgame"));
        assertSame(shown, dialog());
        // The timing placement is not held back by that interval and opens another dialog.
        show("intervaltiming");
        assertTrue(shown != dialog());
    }

    @Test
    public void aFailedShowFallsBackOnceToTheNextSlot() {
        start();
        assertEquals(List.of(1), show("splash")); // Splash, then Feed, both fall back
        // Without an Inline placement id, the first interstitial slot fails and the show falls
        // back to FullScreenVideo.
        HeroSdk.configStore.getPlatformConfig("233").placementIds.remove("Inline");
        show("interstitial");
        assertEquals("AD 233 Video 10002", adText(dialog()));
        HeroSdk.configStore.getPlatformConfig("233").placementIds.remove("FullScreenVideo");
        // With both ids gone, the single fallback fails too, and the listener gets 1.
        assertEquals(List.of(1), show("interstitial"));
    }

    @Test
    public void aClosedAdShowsItsFollowUpOfAnotherType() {
        start();
        show("fullvideo");
        // Closing fullvideo opens its follow-up, interstitial, which shows its Inline ad.
        click(BUTTON_POSITIVE);
        assertEquals("AD 233 Inline 10004", adText(dialog()));
        // A placement that follows itself: after the close, the latest dialog is still the closed
        // one, so no new dialog opened.
        HeroSdk.configManager.getConfig("fullvideo").followUp = "fullvideo";
        show("fullvideo");
        AlertDialog closed = dialog();
        click(BUTTON_POSITIVE);
        assertSame(closed, dialog());
    }

    @Test
    public void aClosedBannerComesBackAfterItsIntervalAndHideBannerRemovesIt() {
        MainActivity activity = start();
        HeroSdk.configManager.startTime -= 60000;
        // A short interval lets the closed banner return within the 5 second wait below.
        HeroSdk.configManager.getConfig("banner").getSlot(0).interval = 1;
        assertEquals(List.of(0), show("banner"));
        // Child 1 of the bar is its close button, which removes the bar.
        banner(activity).getChildAt(1).performClick();
        assertNull(banner(activity));
        assertTrue(runUntil(() -> banner(activity) != null, 5000));
        // hideBanner takes the returned banner away again.
        HeroSdk.platforms.get("233").hideBanner();
        assertNull(banner(activity));
    }

    @Test
    public void timersShowTheirPlacementsAndRefreshTheBanner() {
        runUntil(() -> HeroSdk.initialized, 10000); // the config before the game's activity
        // Short delays let both timers fire within the wait below.
        HeroSdk.configManager.getConfig("intervaltiming").delaySeconds = 1;
        HeroSdk.configManager.getConfig("bannertiming").delaySeconds = 1;
        HeroSdk.configManager.startTime -= 60000;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show("banner");
        ViewGroup first = banner(activity);
        // Waits for the interval timer's dialog and for the banner timer to put up a new bar.
        assertTrue(runUntil(() -> dialog() != null && banner(activity) != first, 5000));
        assertEquals("AD 233 Inline 10004", adText(dialog()));
        // The first bar is detached by the banner timer's hideBanner calls.
        assertNull(first.getParent());
    }

    @Test
    public void eachShowAndClickIsRecorded() {
        start();
        // Drops the records made during start, so only this test's show and click are counted.
        server.adRecords.clear();
        show("interstitial");
        // Clicks the ad area inside the dialog's own window.
        dialog().getWindow().getDecorView().findViewWithTag("233ad").performClick();
        // Both records share this prefix and differ in the pv and click flags; rd and what follows
        // vary, so only the start is compared.
        String record = "APIVersion=0.6.0&mediumId=YOUR_MEDIUM_ID&channelId=30&appVer=1.0&sdkVer=1.0.1&adPlat=233&adType=Inline&";
        // Waits up to 5 s for both records to reach the server.
        assertTrue(runUntil(() -> server.adRecords.size() == 2, 5000));
        assertTrue(server.adRecords.stream().anyMatch(r -> r.startsWith(record + "pv=1&click=0&rd=")));
        assertTrue(server.adRecords.stream().anyMatch(r -> r.startsWith(record + "pv=0&click=1&rd=")));
    }
}
