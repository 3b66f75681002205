/*
 * Static hub of the ad SDK. init stores the Application and the game values and starts
 * AdConfigManager.init, whose response triggers initSdk; initSdk posts InitTask and marks the
 * "config" condition. Showing goes through showAd: pickAd selects a slot and an AdShowTask is
 * posted to the UI thread. The platform adapters call back into showCachedAd on failure,
 * showFollowUpAd after a close and reportAdRecord for impressions and clicks. Readiness is tracked
 * as named entries in conditionsOk and checked by isAllReady; runOnUiThread needs the activity
 * field, and without it tasks run on the caller's thread.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.misaza.api.HeroAdsGameValue;
import com.misaza.api.IHeroAdsListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeroSdk {
    static public Application application;
    static public Activity activity;

    static public boolean initialized = false;
    /**
     * Keyed by platform name; each key is also a condition that must be marked ok before
     * isAllReady returns true.
     */
    public static HashMap<String, AdPlatform> platforms = new HashMap<>();
    public static boolean ready = false;

    public static AdConfigStore configStore = new AdConfigStore();
    static public HeroAdsGameValue gameValue;
    public static AdConfigManager configManager = new AdConfigManager();

    public static Activity getActivity(){
        return activity;
    }

    public static Context getContext(){
        // Prefers the activity's application context, then its Application, and falls back to the
        // Application passed to init when no activity is set.
        if(activity != null && activity.getApplicationContext() != null){
            return activity.getApplicationContext();
        }
        if(activity != null && activity.getApplication() != null){
            return activity.getApplication();
        }
        return application;
    }

    public static HashMap<String, String> conditionsOk = new HashMap<>();
    public static boolean isConditionMet(String condition){
        return conditionsOk.containsKey(condition);
    }
    /**
     * Ready only when "config", "permission" and every registered platform key are all in
     * conditionsOk; with no platforms registered, the first two suffice.
     */
    public static boolean isAllReady() {
        ArrayList<String> keys = new ArrayList<String>() {{
            add("config");
            add("permission");
        }};

        for(Map.Entry<String, AdPlatform> p:platforms.entrySet()){
            keys.add(p.getKey());
        }

        for(String key:keys){
            if(!isConditionMet(key)) return false;
        }

        return true;
    }

    static public void showToast(final String s){
        HeroSdk.runOnUiThread(new UiTask() {
            @Override
            public void run() {
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean setInitialized(boolean initialized) {
        HeroSdk.initialized = initialized;
        return HeroSdk.initialized;
    }

    static public void init(Application app, HeroAdsGameValue g) {
        try {
            Log.e("herosdk","HeroSDK-V54");
            application = app;
            try {
                // From Android P a WebView data directory cannot be shared between processes, so a
                // process other than the main one gets its own suffix named after the process.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String processName = null;
                    ActivityManager am = null;
                    if (app != null) {
                        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                            if (info.pid == android.os.Process.myPid()) {
                                processName = info.processName;
                                break;
                            }
                        }
                    }
                    //判断非主页进程
                    if (!app.getPackageName().equals(processName)) {
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            }catch (Exception e){}

            // gameValue must be set before the config request, because that request reads the
            // medium and channel ids from it.
            gameValue = g;
            configManager.init(app);
        }
        catch (Exception e) {

        }
    }

    public static void showExitDialog()
    {
        new AlertDialog.Builder(HeroSdk.getActivity()).setTitle("亲！确认退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming shows the "intervalexitgame" placement, not forced; the
                        // listener finishes the activity on any state, including 0 when nothing is
                        // picked.
                        HeroSdk.showAd("intervalexitgame", new IHeroAdsListener() {
                            @Override
                            public void onAdsCurrentState(int state) {
                                HeroSdk.getActivity().finish();
                            }
                        }, 1, false);
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * A repeat call returns early, so each condition is stored and logged once.
     */
    static public void markConditionOk(String plat) {
        if(isConditionMet(plat)) return;
        conditionsOk.put(plat, "ok");
        SdkUtil.log(String.format("%s condition check ok", plat));
    }

    static public void initSdk(){
        // Several paths in AdConfigManager.init call this; once "config" is marked, later calls
        // return here.
        if(isConditionMet("config")) return;

        try{
            // If runOnUiThread falls back to running inline, InitTask runs here on the calling
            // thread.
            HeroSdk.runOnUiThread(new InitTask());
        }catch (Exception excp){
            SdkUtil.log(String.format("plat init exception = %s", excp.toString()));
        }
        markConditionOk("config");
    }

    /**
     * Maps each ad type name used in slot configs to the adapter method that shows it, for example
     * "Inline" to showInterstitial.
     */
    public static final HashMap<String, String> posToMethod = new HashMap<String, String>() {{
        put("Banner", "showBanner");
        put("FullScreenVideo", "showFullScreen");
        put("RewardedVideo", "showReward");
        put("Inline", "showInterstitial");
        put("Splash", "showSplashAd");
        put("Feed", "showFeed");
    }};


    public static void showCachedAd(AdSelection item, IHeroAdsListener listener) {
        // Fallback after a failed show: with a positive count on the selection it re-runs showAd
        // forced for the same placement, which picks the slot after the recorded one; otherwise
        // the caller gets state 1.
        if(item != null && item.count > 0) {
            showAd(item.placement.name, listener, 0, true);
        } else {
            listener.onAdsCurrentState(1);
        }
    }

    static public void showFollowUpAd(AdSelection item) {
        SdkUtil.log("233 Ads onADShowFinish");
        if(item != null) {
            if (item.placement.followUp != null && !item.placement.followUp.isEmpty()) {
                SdkUtil.log("233 Ads onADShowFinish To Show Extra AD");
                String followUpPosName = item.placement.followUp;
                // The follow-up gets a listener that ignores every state, so its outcome never
                // reaches the original caller.
                IHeroAdsListener listener = new IHeroAdsListener() {
                    @Override
                    public void onAdsCurrentState(int state) {
                    }
                };
                try {
                    Log.e("herosdk", String.format("showFinishAD posName = %s", followUpPosName));
                    // Picked with scene 1 and not forced, so the follow-up placement's own
                    // probability and rotation apply.
                    AdSelection next = HeroSdk.configManager.pickAd(followUpPosName, 1, false);
                    if (next == null) {
                        SdkUtil.log("showFinishAD item = null");
                        listener.onAdsCurrentState(0);
                    } else if (item.slot.adType.equals(next.slot.adType)) {
                        // the follow-up ad is skipped when it has the same type as the one just shown
                        SdkUtil.log("prev ad type equal cur");
                        listener.onAdsCurrentState(0);
                    } else {
                        Log.e("herosdk", "show ==== " + next.slot.adType + " " + next.slot.getPlatform());
                        showAdTask(next, listener);
                    }
                } catch (Exception exp) {

                }
            }
        }
    }

    /**
     * When pickAd returns null the listener gets state 0 at once and nothing is shown; otherwise
     * the selection is shown through an AdShowTask on the UI thread.
     */
    public static void showAd(String adPosName, IHeroAdsListener listener, int scene, boolean forced) {
        try {
            SdkUtil.log(String.format("showAD posName = %s", adPosName));
            AdSelection item = HeroSdk.configManager.pickAd(adPosName, scene, forced);
            if (item == null) {
                SdkUtil.log("showAD item = null");
                listener.onAdsCurrentState(0);
                return;
            }

            HeroSdk.runOnUiThread(new AdShowTask(item, listener));
        } catch (Exception exp) {

        }
    }

    static public void showAdTask(AdSelection item, IHeroAdsListener listener) {
        HeroSdk.runOnUiThread(new AdShowTask(item, listener));
    }

    static public void runOnUiThread(final UiTask task){
        try {
            // With no activity set, this call throws and the task runs directly on the calling
            // thread instead.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        }catch (Exception exp){
            task.run();
        }
    }

    static public void reportAdRecord(final String adPlat, final String adType, final boolean clicked) {
        try{
            // Each report runs on a new thread, so the network call does not block the caller.
            Thread task = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The system property herosdk.log.host overrides the host; exactly one of
                        // pv and click is 1, so a click sends pv=0 and click=1, a shown ad pv=1
                        // and click=0, and rd carries the current time in milliseconds.
                        HttpURLConnection conn = (HttpURLConnection) new URL(String.format(System.getProperty("herosdk.log.host", "http://adlog.example") + "/logstores/ad-record-logstore/track?APIVersion=%s&mediumId=%s&channelId=%s&appVer=%s&sdkVer=%s&adPlat=%s&adType=%s&pv=%d&click=%d&rd=%d",
                                "0.6.0",
                                gameValue.getMediumId(),
                                gameValue.getMediumChannelId(),
                                SdkUtil.getAppVersion(HeroSdk.getActivity()),
                                "1.0.1", //sdk version
                                adPlat, //广告商
                                adType, //广告类型
                                clicked ? 0: 1, //expo pv
                                clicked ? 1: 0, //click pv
                                System.currentTimeMillis()
                        )).openConnection();
                        conn.setRequestMethod("GET");
                        // Both timeouts are 5 seconds; any error, a status other than 200
                        // included, is only logged.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                            SdkUtil.log("reportAdStatus ok");
                        }else{
                            SdkUtil.log("reportAdStatus error");
                        }
                        conn.disconnect();
                    }catch(Throwable e){
                        SdkUtil.log("reportAdStatus error throwable");
                    }
                }
            });
            task.start();
        }catch(Throwable e){
            SdkUtil.log("reportAdStatus error throwable");
        }
    }

    /**
     * Unit of work handed to runOnUiThread, which runs it on the activity's UI thread when it can.
     */
    public interface UiTask{
        void run();
    }
}
