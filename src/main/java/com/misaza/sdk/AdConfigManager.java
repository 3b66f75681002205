/*
 * Holds the remote ad configuration and decides which slot of a placement to show. init restores
 * the per-placement rotation records from the local cache, then posts the medium id, channel id
 * and app version as JSON. The response is parsed on HTTP 200, and whatever the outcome
 * HeroSdk.initSdk is called, so the SDK starts even without remote config. pickAd combines the
 * parsed placements with the records to rotate slots, apply each slot's probability and persist
 * the updated records. The interval helpers share the timestamps map and the start time for pacing
 * checks.
 */
package com.misaza.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigManager {
    public Context context;
    //key：广告位名称
    public HashMap<String, AdPlacement> configs = new HashMap<String, AdPlacement>();
    //key：广告位名称
    public HashMap<String, SlotShowRecord> records = new HashMap<String, SlotShowRecord>();
    //key：播放间隔值（秒），value：上次播放时间
    public HashMap<Integer,Long> timestamps = new HashMap<Integer, Long>();

    /**
     * Set when this object is built; for the static HeroSdk.configManager that is when HeroSdk is
     * first loaded, and isWithinSessionTime measures from it.
     */
    public long startTime = System.currentTimeMillis();

    public void init(Context ctx) {
        context = ctx;
        try{
            // A missing, empty or unreadable cache leaves records as the empty map, so rotation
            // starts again at slot 0.
            String cache = SdkUtil.readCache(context, "cacheData");
            if(!TextUtils.isEmpty(cache)){
                records = JSON.parseObject(cache, new TypeReference<HashMap<String, SlotShowRecord>>(){});
            }
        } catch (Exception exp){

        }
        try {
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            RequestParams params = new RequestParams();
            // With the JSON streamer on, the parameters are sent as a JSON body, matching the
            // application/json content type given to post.
            params.setUseJsonStreamer(true);
            params.put("medium_id", HeroSdk.gameValue.getMediumId());
            params.put("channel_id", HeroSdk.gameValue.getMediumChannelId());
            params.put("game_ver", SdkUtil.getAppVersion(ctx));
            // The system property herosdk.config.url overrides the built-in endpoint.
            client.post(ctx, System.getProperty("herosdk.config.url", "http://203.0.113.10/api/v11"), null, params, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onRetry(int retryNo) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // A non-200 status or a parse error skips the config, yet initSdk below still
                    // runs.
                    if(statusCode == HttpStatus.SC_OK){
                        try {
                            String ret = new String(responseBody);
                            parseConfig(ret);
                            SdkUtil.log("load config good");
                        }catch (Exception e){

                        }
                    }
                    HeroSdk.initSdk();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    HeroSdk.initSdk();
                    SdkUtil.log("load config error");
                }
            });

        } catch (Throwable exp) {
            // initSdk is reached on every path, this one included; its "config" guard keeps
            // InitTask from being posted twice.
            HeroSdk.initSdk();
        }
    }

    public final void parseConfig(String config) {
        try {
            // Both maps are cleared before parsing, so a response with a code other than 200, or
            // invalid JSON, leaves no placements and no timestamps.
            configs.clear();
            timestamps.clear();
            JSONObject obj = new JSONObject(config);
            int code = obj.optInt("code", 0);
            if (code == 200) {

                JSONObject base = obj.optJSONObject("base");
                if(base != null){
                    // The "base" object goes to the shared config store, from which the platform
                    // adapters read app ids and placement ids.
                    HeroSdk.configStore.load(base);
                }

                JSONArray array = obj.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject child = array.optJSONObject(i);
                        if (child != null) {
                            AdPlacement pos = new AdPlacement();
                            // Entries that fail to parse are dropped; a later entry with the same
                            // name replaces an earlier one.
                            boolean ok = pos.parse(child);
                            if (ok) {
                                configs.put(pos.name, pos);
                            }
                        }
                    }
                }
            }
        } catch (Exception exp) {

        }
    }

    /**
     * Timestamps are keyed by interval, so two placements with the same interval share one pacing
     * clock; placements whose name contains "timing" are left to their own timers.
     */
    public void markShown(int interval, String adPos){
        if(interval <= 0) return;
        if(adPos.contains("timing")) return;
        timestamps.put(interval, System.currentTimeMillis());
    }

    public boolean isRecentlyShown(int interval, String adPos){
        if(interval <= 0) return false;
        if(adPos.contains("timing")) return false;
        long last = 0;
        if(timestamps.containsKey(interval)){
            last = timestamps.get(interval);
        }
        // With no stored timestamp, last is 0 and the check is false; with interval 30 and a last
        // show 10 s ago, 10000 <= 30000 gives true.
        return System.currentTimeMillis() - last <= interval * 1000;
    }

    public boolean isWithinSessionTime(int interval, String adPos){
        if(interval <= 0) return false;
        if(adPos.contains("timing")) return false;
        // True during the first interval seconds after startTime: with interval 120, a call 90 s
        // after start returns true.
        return System.currentTimeMillis() - startTime <= interval * 1000;
    }

    public AdPlacement getConfig(String name) {
        try {
            if(configs.containsKey(name)){
                return configs.get(name);
            }
        } catch (Exception exp) {

        }
        return null;
    }

    /**
     * Returns null when the placement is unknown, no slot is found or the probability draw fails.
     * When forced, it takes the slot after the recorded one (slot 0 with no record) and returns at
     * once, skipping the probability check and the record update. Otherwise the recorded slot is
     * kept until its limit is reached, and then the next one is used.
     */
    public AdSelection pickAd(String adPosName, int scene, boolean forced) {
        AdPlacement pos = null;
        SlotShowRecord record = null;
        try {
            if(configs.containsKey(adPosName)){
                pos = configs.get(adPosName);
            }
            if(records.containsKey(adPosName)){
                record = records.get(adPosName);
            }
        }catch(Exception exp){

        }

        if(pos == null) return null;

        try {
            AdSlotConfig slot = null;
            if(forced) {
                if (record == null) {
                    slot = pos.getSlot(0);
                } else {
                    slot = pos.getSlot(record.slotId + 1);
                }
            }else{
                if (record == null) {
                    slot = pos.getSlot(0);
                } else {
                    if(record.isLimitReached(pos)){
                        //已达展示上限，需要轮转到下一个槽
                        slot = pos.getSlot(record.slotId + 1);
                    }else{
                        slot = pos.getSlot(record.slotId);
                    }
                }
            }
            if (slot == null) return null;

            if(forced){
                return new AdSelection(pos, slot, scene);
            }

            // nextInt(100) yields 0 to 99, so a probability of 30 lets draws 0 to 29 pass, about
            // 30 in 100 calls, and 100 always passes.
            int draw = new Random().nextInt(100);
            if(draw >= slot.probability) return null;

            if (record == null) {
                //第一次播放，创建记录
                records.put(adPosName, new SlotShowRecord(slot));
            } else {
                //更新记录
                if(record.isLimitReached(pos)){
                    // On rotation the record moves to the new slot and the count restarts; the
                    // increment below makes it 1, so with limit 2 and count 2 the record becomes
                    // the next slot with count 1.
                    record.slotId = slot.slotId;
                    record.showCount = 0;
                }
                record.showCount++;
            }

            if (!records.isEmpty()) {
                try {
                    // Records are written back after each non-forced pick that passes the draw, so
                    // the rotation survives a restart through the cache that init reads.
                    String text = JSON.toJSONString(records, SerializerFeature.WriteNullNumberAsZero);
                    SdkUtil.writeCache(context, "cacheData", text);
                } catch (Exception exp) {

                }
            }

            return new AdSelection(pos, slot, scene);
        } catch (Exception exp) {

        }
        return null;
    }
}
