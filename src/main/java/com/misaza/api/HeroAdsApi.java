/*
 * Starts the SDK from the Application, then waits for the game's own activity. applicationInit
 * calls HeroSdk.init with the game values and registers lifecycle callbacks, of which only
 * onActivityCreated does anything. When the activity whose class is customActivity is created, it
 * is stored in HeroSdk.activity and the "permission" condition is marked. MainActivityInitTask is
 * then queued on the UI thread if platform init has already finished; otherwise InitTask starts it
 * once init completes.
 */
package com.misaza.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.MainActivityInitTask;

public class HeroAdsApi {
    public static void applicationInit(Application app, final HeroAdsGameValue g) {
        HeroSdk.init(app, g);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The match is on the exact class, so a subclass of customActivity is ignored.
                // With a null customActivity, no activity matches.
                if (!activity.getClass().equals(g.getCustomActivity())) return;
                // The activity is stored before the initialized check, so an InitTask that
                // finishes later still finds it and starts MainActivityInitTask itself.
                HeroSdk.activity = activity;
                //本SDK不申请运行时权限
                HeroSdk.markConditionOk("permission");
                //平台未初始化时由InitTask完成后启动
                if (HeroSdk.initialized) HeroSdk.runOnUiThread(new MainActivityInitTask(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
