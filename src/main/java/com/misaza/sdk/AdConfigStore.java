/*
 * Keeps per-platform ad settings keyed by platform name, filled by round-tripping a JSON object
 * through fastjson into PlatformConfig objects.
 */
package com.misaza.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.json.JSONObject;

import java.util.HashMap;

public class AdConfigStore {
    //key：广告平台
    public HashMap<String, PlatformConfig> platforms = new HashMap<String, PlatformConfig>();

    public void load(JSONObject base) {
        // Replaces the whole map rather than merging, so any platform missing from base is
        // dropped.
        platforms = JSON.parseObject(base.toString(), new TypeReference<HashMap<String, PlatformConfig>>(){});
    }

    public PlatformConfig getPlatformConfig(String plat) {
        return platforms.get(plat);
    }

    public String getPlacementId(String plat, String adType) {
        PlatformConfig pc = platforms.get(plat);
        // Null when either the platform or the ad type is unknown.
        return pc == null ? null : pc.placementIds.get(adType);
    }
}
