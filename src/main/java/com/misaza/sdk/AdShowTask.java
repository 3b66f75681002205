/*
 * A UI task that shows one chosen slot. It skips the show when the placement is still inside its
 * interval. Otherwise it records the show and calls the platform's show method for the slot's ad
 * type by reflection.
 */
package com.misaza.sdk;

import com.misaza.api.IHeroAdsListener;

final public class AdShowTask implements HeroSdk.UiTask {
    public final AdSelection item;
    public final IHeroAdsListener listener;

    public AdShowTask(AdSelection item, IHeroAdsListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void run() {
        int interval = item.slot.getInterval();
        String posName = item.placement.name;
        // Either interval check counts as success: the listener gets 0, and nothing is shown or
        // recorded.
        if (HeroSdk.configManager.isRecentlyShown(interval, posName) || HeroSdk.configManager.isWithinSessionTime(interval, posName)) {
            SdkUtil.log(String.format("showAD %s within interval %d", posName, interval));
            listener.onAdsCurrentState(0);
            return;
        }
        try {
            AdPlatform platform = HeroSdk.platforms.get(item.slot.getPlatform());
            String method = HeroSdk.posToMethod.get(item.slot.adType);
            // The show is marked before the call, so a platform that then fails still counts
            // toward the interval.
            HeroSdk.configManager.markShown(interval, posName);
            // An unknown platform gives null here, and an unmapped ad type gives a null method
            // name. Both throw into the catch and go to showCachedAd, as does any exception inside
            // the show method, which arrives wrapped in InvocationTargetException.
            platform.getClass().getMethod(method, AdSelection.class, IHeroAdsListener.class).invoke(platform, item, listener);
        } catch (Exception exp) {
            SdkUtil.log(String.format("showAD %s exception = %s", posName, exp.toString()));
            HeroSdk.showCachedAd(item, listener);
        }
    }
}
