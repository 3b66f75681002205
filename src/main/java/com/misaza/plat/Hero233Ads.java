/*
 * Adapts one ad network, registered under the key "233", to the SDK's platform interface.
 * applicationInit marks the "233" readiness condition and starts the network's SDK with the app id
 * from the platform config. The banner, full-screen, interstitial and reward methods each parse
 * the numeric placement id stored for their ad type and ask the network to show it. Their
 * callbacks report impressions and clicks through HeroSdk.reportAdRecord and signal the listener.
 * On a failed show or a thrown exception they hand over to HeroSdk.showCachedAd, and closing an
 * interstitial or video chains to HeroSdk.showFollowUpAd, while a closed banner can be re-shown
 * later through the shared timer.
 */
package com.misaza.plat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdPlatformBase;
import com.misaza.sdk.AdReshowTask;
import com.misaza.sdk.AdSelection;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.PlatformConfig;
import com.misaza.sdk.SdkUtil;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import java.util.Timer;

public class Hero233Ads extends AdPlatformBase{
    /**
     * One timer, and so one background thread, shared by all instances for every delayed banner
     * re-show.
     */
    static final Timer reshowTimer = new Timer();

    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);
        // The condition is marked before the network's init result arrives, so HeroSdk.isAllReady
        // does not wait on it; an init failure is only logged.
        HeroSdk.markConditionOk("233");

        PlatformConfig pc = HeroSdk.configStore.getPlatformConfig("233");
        // Used only when no platform config exists for "233"; otherwise the configured appId
        // replaces it.
        String appid = "123";
        if(pc != null){
            appid = pc.appId;
        }

        MetaAdApi.get().init((Application)HeroSdk.getContext(), appid, new InitCallback() {
            @Override
            public void onInitSuccess() {
                SdkUtil.log("233 sdk init success");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                SdkUtil.log(String.format("233 sdk init error code = %d, msg = %s", code, msg));
            }
        });

        SdkUtil.log("233 application init");
    }

    @Override
    public void mainActivityInit(Activity activity) {
        super.mainActivityInit(activity);
    }

    @Override
    public void showBanner(AdSelection item, IHeroAdsListener listener) {
        SdkUtil.log("233 banner");
        try {
            // The placement id is stored as text; a missing or non-numeric id makes parseInt
            // throw, and the catch below turns that into the cached-ad fallback.
            MetaAdApi.get().showBannerAd(Integer.parseInt(HeroSdk.configStore.getPlacementId("233", "Banner")), new IAdCallback() {
                @Override
                public void onAdClick() {
                    HeroSdk.reportAdRecord("233", "Banner", true);
                    SdkUtil.log("233 banner click");
                }

                @Override
                public void onAdShow() {
                    SdkUtil.log("233 banner show");
                    // State 0 tells the caller the banner is on screen; reportAdRecord with false
                    // counts an impression, with true a click.
                    listener.onAdsCurrentState(0);
                    HeroSdk.reportAdRecord("233", "Banner", false);
                }

                @Override
                public void onAdShowFailed(int code, String msg) {
                    SdkUtil.log(String.format("233 banner onAdShowFailed code = %d, s = %s", code, msg));
                    HeroSdk.showCachedAd(item, listener);
                }

                @Override
                public void onAdClose() {
                    SdkUtil.log("233 banner close");
                    try {
                        // The slot interval is in seconds: an interval of 30 schedules an
                        // AdReshowTask for the same selection 30000 ms later, and 0 or less means
                        // no re-show; any error here is swallowed inside the close callback.
                        if(item != null && item.slot.getInterval() > 0) {
                            reshowTimer.schedule(new AdReshowTask(item), item.slot.getInterval() * 1000);
                        }
                    }catch (Exception ee){}
                }
            });
        }catch (Exception e){
            SdkUtil.log(String.format("233 banner Exception = %s", e.toString()));
            HeroSdk.showCachedAd(item, listener);
        }
    }

    @Override
    public void showFeed(AdSelection item, IHeroAdsListener listener) {
        SdkUtil.log("233 feed");
        // No feed ad is requested from the network here; the fallback either retries the placement
        // forced or reports state 1.
        HeroSdk.showCachedAd(item, listener);
    }

    @Override
    public void showFullScreen(AdSelection item, IHeroAdsListener listener) {
        try {
            SdkUtil.log("233 fullscreen");
            MetaAdApi.get()
                    .showVideoAd(Integer.parseInt(HeroSdk.configStore.getPlacementId("233", "FullScreenVideo")), new IAdCallback.IVideoIAdCallback() {
                        @Override
                        public void onAdShow() {
                            HeroSdk.reportAdRecord("233", "FullScreenVideo", false);
                            Log.e("herosdk", "233 fullscreen onAdShow");
                        }

                        @Override
                        public void onAdShowFailed(int code, String msg) {
                            Log.e("herosdk", String.format("233 fullscreen onAdShowFailed = %s", msg));
                            HeroSdk.showCachedAd(item, listener);
                        }

                        @Override
                        public void onAdClose(Boolean rewarded) {
                            Log.e("herosdk", "233 fullscreen onAdClose2");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e("herosdk", "233 fullscreen onAdClick 1111");
                            HeroSdk.reportAdRecord("233", "FullScreenVideo", true);
                            SdkUtil.log("233 fullscreen onAdClick");
                        }

                        @Override
                        public void onAdClose() {
                            Log.e("herosdk", "233 fullscreen onVideoClose");
                            listener.onAdsCurrentState(0);
                            HeroSdk.showFollowUpAd(item);
                        }

                        @Override
                        public void onAdReward() {
                            Log.e("herosdk", "233 fullscreen onVideoReward");
                        }

                        @Override
                        public void onAdClickSkip() {
                            Log.e("herosdk", "233 fullscreen onAdClickSkip");
                        }
                    });
        }
        catch (Exception e){
            SdkUtil.log(String.format("233 fullscreen Exception = %s", e.toString()));
            HeroSdk.showCachedAd(item, listener);
        }
        // Logged as soon as the request has been issued or has failed, not when the ad closes.
        Log.e("herosdk", "233 fullscreen End");
    }

    @Override
    public void showSplashAd(AdSelection item, IHeroAdsListener listener) {
        SdkUtil.log("233 splash");
        // As with feed ads, splash requests go straight to the fallback.
        HeroSdk.showCachedAd(item, listener);
    }

    @Override
    public void hideBanner() {
        SdkUtil.log("233 banner hide");
        try {
            // Exceptions are ignored, so hideBanner never throws to its caller.
            MetaAdApi.get().closeBannerAd();
        }catch (Exception e){}
    }

    @Override
    public void showInterstitial(AdSelection item, IHeroAdsListener listener) {
        SdkUtil.log("233 inline");
        try{
            // Interstitials are stored and reported under the ad type name "Inline".
            MetaAdApi.get().showInterstitialAd(Integer.parseInt(HeroSdk.configStore.getPlacementId("233", "Inline")), new IAdCallback() {
                @Override
                public void onAdShow() {
                    HeroSdk.reportAdRecord("233", "Inline", false);
                    SdkUtil.log("233 inline onAdShow");
                }

                @Override
                public void onAdShowFailed(int code, String msg) {
                    SdkUtil.log(String.format("233 inline onAdShowFailed code = %d, s = %s", code, msg));
                    HeroSdk.showCachedAd(item, listener);
                }

                @Override
                public void onAdClose() {
                    SdkUtil.log("233 inline onAdClose");
                    // Closing is what signals completion with state 0, and then any follow-up
                    // placement is started.
                    listener.onAdsCurrentState(0);
                    HeroSdk.showFollowUpAd(item);
                }

                @Override
                public void onAdClick() {
                    HeroSdk.reportAdRecord("233", "Inline", true);
                    SdkUtil.log("233 inline onAdClick");
                }
            });

        }catch (Exception e){
            SdkUtil.log(String.format("233 inline Exception = %s", e.toString()));
            HeroSdk.showCachedAd(item, listener);
        }
    }

    @Override
    public void showReward(AdSelection item, IHeroAdsListener listener) {
        try {
            SdkUtil.log("233 reward");
            // Rewarded video goes through the same showVideoAd call as full-screen but with its
            // own placement id.
            MetaAdApi.get().showVideoAd(Integer.parseInt(HeroSdk.configStore.getPlacementId("233", "RewardedVideo")), new IAdCallback.IVideoIAdCallback() {
                @Override
                public void onAdShow() {
                    HeroSdk.reportAdRecord("233", "RewardedVideo", false);
                    SdkUtil.log("233 reward onAdShow");
                }

                @Override
                public void onAdShowFailed(int code, String msg) {
                    SdkUtil.log(String.format("233 reward onAdShowFailed = %s", msg));
                    HeroSdk.showCachedAd(item, listener);
                }

                @Override
                public void onAdClose(Boolean rewarded) {
                    HeroSdk.showFollowUpAd(item);
                    SdkUtil.log("233 reward onAdClose");
                }

                @Override
                public void onAdClick() {
                    SdkUtil.log("233 reward onAdClick");
                    HeroSdk.reportAdRecord("233", "RewardedVideo", true);
                }

                @Override
                public void onAdReward() {
                    SdkUtil.log("233 reward onAdReward");
                    // For rewards the listener hears 0 only when the reward is granted and 1 when
                    // the viewer skips; the close callbacks send no state and only start the
                    // follow-up ad.
                    listener.onAdsCurrentState(0);
                }

                @Override
                public void onAdClickSkip() {
                    SdkUtil.log("233 reward onAdClickSkip");
                    listener.onAdsCurrentState(1);
                }

                @Override
                public void onAdClose() {
                    SdkUtil.log("233 reward onAdClose 2");
                    HeroSdk.showFollowUpAd(item);
                }
            });

        }catch (Exception e){
            SdkUtil.log(String.format("233 reward Exception = %s", e.toString()));
            HeroSdk.showCachedAd(item, listener);
        }
    }
}
