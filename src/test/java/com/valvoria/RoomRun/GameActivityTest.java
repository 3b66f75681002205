/*
 * Tests of the game activity's behaviour with the SDK: the back button's exit dialog and exit ad,
 * the privacy button's link depending on the partner, and showToast.
 */
package com.valvoria.RoomRun;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.misaza.api.HeroAdsGameValue;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.R;
import com.wanna.nayoumingmian.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends GameHost {
    @Test
    public void backAsksToExitAndTheExitAdEndsTheGame() {
        MainActivity activity = start();
        activity.onBackPressed();
        // Answering no on the exit dialog keeps the game running.
        click(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        HeroSdk.configManager.startTime -= 60000; // past intervalexitgame's interval
        activity.onBackPressed();
        click(BUTTON_POSITIVE);
        // Confirming the exit first shows the intervalexitgame ad; the activity finishes only
        // after that ad is closed.
        assertEquals("AD 233 Inline 10004", adText(dialog()));
        assertFalse(activity.isFinishing());
        click(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyButtonOpensThePartnersPolicy() {
        MainActivity activity = start();
        activity.findViewById(R.id.yszc_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link is built from the partner in the configured game values.
        assertEquals("https://download.example/YOUR_PARTNER_ID/privacy/privacypolicy.html", intent.getDataString());
        // Replacing gameValue with partner aimeili changes the link on the next click, so the
        // partner is read at click time.
        HeroSdk.gameValue = new HeroAdsGameValue.Builder().partner("aimeili").build();
        activity.findViewById(R.id.yszc_btn).performClick();
        assertEquals("https://download.example/privacy/233/privacypolicy.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void showToastShowsTheText() {
        start();
        HeroSdk.showToast("hello");
        // Robolectric's ShadowToast records the text of the last toast.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
