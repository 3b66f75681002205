/*
 * A timer task that shows a given selection again by passing it to HeroSdk.showAdTask, with a
 * listener that ignores the result state.
 */
package com.misaza.sdk;

import com.misaza.api.IHeroAdsListener;

import java.util.TimerTask;

final public class AdReshowTask extends TimerTask {
    public final AdSelection item;

    public AdReshowTask(AdSelection item) { this.item = item; }

    @Override
    public void run() {
        HeroSdk.showAdTask(item, new IHeroAdsListener() {
            @Override
            public void onAdsCurrentState(int state) {
            }
        });
    }
}
