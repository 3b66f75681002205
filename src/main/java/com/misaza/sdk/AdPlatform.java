/*
 * The lifecycle hooks every ad platform implements: init with the application context, init with
 * the main activity, and removal of a shown banner.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;

//广告平台；展示方法由HeroSdk.posToMethod按广告类型取用
public interface AdPlatform {
    void applicationInit(Context context);

    void mainActivityInit(Activity activity);

    void hideBanner();
}
