/*
 * Describes one ad placement parsed from JSON: its name, a follow-up placement, a timer delay and
 * period, and an ordered list of slots. parse fills the fields and reports whether the placement
 * is usable. getSlot then reads the slots by a running index that wraps around.
 */
package com.misaza.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class AdPlacement {
    //广告位名称
    public String name;
    //关闭后接着展示的广告位
    public String followUp;
    //定时广告：首次延迟与周期（秒）
    public int delaySeconds;
    public int periodSeconds;
    public ArrayList<AdSlotConfig> slots = new ArrayList<AdSlotConfig>();

    public boolean parse(JSONObject obj) {
        name = obj.optString("name");
        followUp = obj.optString("followUp");
        delaySeconds = obj.optInt("delaySeconds");
        periodSeconds = obj.optInt("periodSeconds");
        JSONArray array = obj.optJSONArray("slots");
        // A missing slots array gives no slots. Each element's missing keys keep the defaults that
        // the AdSlotConfig constructor sets for index i. Slots are appended, so parsing twice into
        // one object doubles the list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject child = array.optJSONObject(i);
            AdSlotConfig slot = new AdSlotConfig(i);
            slot.platform = child.optString("platform", slot.platform);
            slot.adType = child.optString("adType", slot.adType);
            slot.probability = child.optInt("probability", slot.probability);
            slot.interval = child.optInt("interval", slot.interval);
            slot.limit = child.optInt("limit", slot.limit);
            slot.priority = child.optInt("priority", slot.priority);
            slots.add(slot);
        }
        // Usable only with a non-empty name and at least one slot. optString gives "" for a
        // missing name, so {"slots":[{}]} fails on the name.
        return !name.isEmpty() && !slots.isEmpty();
    }

    //越过最后一个槽时回到第一个
    public AdSlotConfig getSlot(int i) {
        // Example: with 2 slots, index 3 gives slot 1. With no slots this would throw
        // ArithmeticException, but parse reports such a placement as unusable.
        return slots.get(i % slots.size());
    }
}
