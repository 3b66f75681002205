/*
 * A timer task for a timed placement: each run shows the placement by name and ignores the result.
 * As a banner timer, it first calls hideBanner on every platform so the new banner replaces the
 * old one.
 */
package com.misaza.sdk;

import com.misaza.api.IHeroAdsListener;

import java.util.TimerTask;

final public class PeriodicAdTask extends TimerTask {
    public final boolean isBannerTimer;
    public final String posName;

    public PeriodicAdTask(boolean isBannerTimer, String posName) {
        this.isBannerTimer = isBannerTimer;
        this.posName = posName;
    }

    @Override
    public void run() {
        // Timer runs on its own thread, and views may only be touched on the UI thread, so the
        // hiding and showing are posted there.
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            @Override
            public void run() {
                //刷新横幅：先关掉当前的
                if (isBannerTimer) {
                    for (AdPlatform p : HeroSdk.platforms.values()) {
                        p.hideBanner();
                    }
                }
                HeroSdk.showAd(posName, new IHeroAdsListener() {
                    @Override
                    public void onAdsCurrentState(int state) {
                    }
                }, 1, false);
            }
        });
    }
}
