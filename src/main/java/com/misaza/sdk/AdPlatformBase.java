/*
 * The default AdPlatform: its lifecycle hooks do nothing, and each per-type show method hands the
 * selection and listener straight to HeroSdk.showCachedAd. Subclasses override the types they
 * support. AdShowTask finds these methods by reflection with the exact (AdSelection,
 * IHeroAdsListener) signature, so renaming one or changing a parameter type breaks that lookup.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;

import com.misaza.api.IHeroAdsListener;

//平台不支持的广告类型都转到下一个槽
public class AdPlatformBase implements AdPlatform {
    @Override
    public void applicationInit(Context context) {}

    @Override
    public void mainActivityInit(Activity activity) {}

    @Override
    public void hideBanner() {}

    public void showBanner(AdSelection item, IHeroAdsListener listener) { HeroSdk.showCachedAd(item, listener); }

    public void showFullScreen(AdSelection item, IHeroAdsListener listener) { HeroSdk.showCachedAd(item, listener); }

    public void showReward(AdSelection item, IHeroAdsListener listener) { HeroSdk.showCachedAd(item, listener); }

    public void showInterstitial(AdSelection item, IHeroAdsListener listener) { HeroSdk.showCachedAd(item, listener); }

    public void showSplashAd(AdSelection item, IHeroAdsListener listener) { HeroSdk.showCachedAd(item, listener); }

    public void showFeed(AdSelection item, IHeroAdsListener listener) { HeroSdk.showCachedAd(item, listener); }
}
