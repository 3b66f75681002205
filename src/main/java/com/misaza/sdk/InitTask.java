/*
 * Registers the 233 platform and runs applicationInit on every registered platform with the SDK
 * context. It then marks the SDK initialized and, if the game's activity was created first, runs
 * MainActivityInitTask directly.
 */
package com.misaza.sdk;

import com.misaza.plat.Hero233Ads;

import java.util.Map;

final public class InitTask implements HeroSdk.UiTask {
    @Override
    public void run() {
        // put replaces any earlier "233" entry.
        HeroSdk.platforms.put("233", new Hero233Ads());
        for (Map.Entry<String, AdPlatform> entry : HeroSdk.platforms.entrySet()) {
            entry.getValue().applicationInit(HeroSdk.getContext());
        }
        HeroSdk.setInitialized(true);
        //游戏Activity已创建时由此启动
        if (HeroSdk.activity != null) new MainActivityInitTask(HeroSdk.activity).run();
    }
}
