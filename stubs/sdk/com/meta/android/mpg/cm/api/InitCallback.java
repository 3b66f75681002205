// Stand-in for the 233 ad SDK, which no registry serves: only what Hero233Ads calls.
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
