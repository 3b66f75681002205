/*
 * Prepares the main activity: it calls mainActivityInit on every registered platform, starts
 * repeating timers for four "timing" placements, and, when the game supports privacy, adds a
 * privacy-policy button to the activity's content view wired to PrivacyClickListener. Each timer
 * gets its own Timer and runs a PeriodicAdTask.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.Timer;

final public class MainActivityInitTask implements HeroSdk.UiTask{
    public final Activity activity;

    public MainActivityInitTask(Activity activity) { this.activity = activity; }

    @Override
    public void run() {
        for(Map.Entry<String, AdPlatform> entry: HeroSdk.platforms.entrySet()){
            entry.getValue().mainActivityInit(activity);
        }

        try{
            String[] timerList = new String[] { "intervaltiming", "splashtiming", "fullvideotiming", "bannertiming" };
            for(String posName : timerList){
                AdPlacement pos = HeroSdk.configManager.getConfig(posName);
                if(pos != null){
                    int delay = pos.delaySeconds;
                    int period = pos.periodSeconds;
                    // A timer starts only when both values are positive; they are then raised to
                    // at least a 2 s delay and a 60 s period, so delay 1 and period 30 become 2000
                    // ms and 60000 ms.
                    if(delay > 0 && period > 0){
                        int delayMillis = Math.max(2 * 1000, delay * 1000);
                        int periodMillis = Math.max(60 * 1000, period * 1000);
                        Timer timer = new Timer();
                        // Only the banner timing placement is flagged, so PeriodicAdTask can treat
                        // it apart from the others.
                        boolean isBannerTimer = posName.equals("bannertiming");
                        timer.schedule(new PeriodicAdTask(isBannerTimer, posName), delayMillis, periodMillis);
                    }
                }
            }
        }catch (Exception exp){}

        if(HeroSdk.gameValue.getSupportPrivacy()){
            ViewGroup view = HeroSdk.getActivity().findViewById(android.R.id.content);
            View privacyBtnView = LayoutInflater.from(HeroSdk.getActivity()).inflate(R.layout.privacy_button_layout, null);
            view.addView(privacyBtnView);
            SdkUtil.privacyButton = privacyBtnView.findViewById(R.id.yszc_btn);
            SdkUtil.privacyButton.setOnClickListener(new PrivacyClickListener());
        }

        HeroSdk.gameValue.getSupportMoreGame();
    }
}
