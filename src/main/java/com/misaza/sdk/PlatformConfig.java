/*
 * The settings of one ad platform, as loaded by AdConfigStore: its app id and a map from ad type
 * to placement id.
 */
package com.misaza.sdk;

import java.util.HashMap;

public class PlatformConfig {
    public String appId;
    //key：广告类型，value：广告位id
    public HashMap<String, String> placementIds = new HashMap<String, String>();
}
