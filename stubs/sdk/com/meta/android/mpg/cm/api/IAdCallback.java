// Stand-in for the 233 ad SDK, which no registry serves: only what Hero233Ads calls.
package com.meta.android.mpg.cm.api;

public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int code, String msg);

    void onAdClose();

    void onAdClick();

    interface IVideoIAdCallback extends IAdCallback {
        void onAdClose(Boolean rewarded);

        void onAdReward();

        void onAdClickSkip();
    }
}
