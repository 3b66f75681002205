/*
 * Application subclass whose onCreate initializes HeroAdsApi with partner, medium, channel,
 * custom-activity and privacy settings.
 */
package com.valvoria.RoomRun;

import android.app.Application;

import com.misaza.api.HeroAdsApi;
import com.misaza.api.HeroAdsGameValue;
import com.wanna.nayoumingmian.MainActivity;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Called after super.onCreate so the base Application is set up before this context is
        // passed to the SDK.
        HeroAdsApi.applicationInit(this, new HeroAdsGameValue.Builder()
                .partner("YOUR_PARTNER_ID")
                .mediumId("YOUR_MEDIUM_ID")
                .mediumChannelId("30")
                .customActivity(MainActivity.class)
                .privacySupport(true)
                .build());
    }
}
