package com.misaza.sdk;

public class AdSlotConfig {
    //槽：索引
    public int slotId = 0;
    //槽：广告平台
    public String platform = "tt";
    //槽：广告类型 Banner FullScreenVideo RewardedVideo Inline Splash Feed
    public String adType = "Inline";
    //槽：投放概率
    public int probability = 100;
    //槽：下次播放间隔 0则无视
    public int interval = 0;
    //槽：播放次数limit 1则表示播放1次就换下一个槽
    public int limit = 1;
    //槽：优先级
    public int priority = 1;

    public AdSlotConfig(int id){
        slotId = id;
    }

    public String getPlatform() { return platform; }

    public int getInterval() { return interval; }
}
