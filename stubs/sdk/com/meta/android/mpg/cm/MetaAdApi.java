// Stand-in for the 233 ad SDK, which no registry serves: only what Hero233Ads calls. It shows no real ad:
// a plain placeholder on the activity in front (a bar for a banner, a dialog otherwise) whose ad area,
// close and skip buttons answer the callbacks.
package com.meta.android.mpg.cm;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import java.lang.reflect.Field;
import java.util.Map;

public class MetaAdApi {
    private static final MetaAdApi instance = new MetaAdApi();
    private boolean initialized;
    private View banner;

    public static MetaAdApi get() {
        return instance;
    }

    public void init(Application app, String appId, InitCallback callback) {
        initialized = appId != null && !appId.isEmpty();
        if (initialized) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(1, "empty app id");
        }
    }

    public void showBannerAd(int placementId, IAdCallback callback) {
        Activity activity = front();
        if (!canShow(activity, callback)) return;
        closeBannerAd();
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.addView(adArea(activity, "Banner " + placementId, callback), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            closeBannerAd();
            callback.onAdClose();
        });
        bar.addView(close);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        banner = bar;
        callback.onAdShow();
    }

    public void showVideoAd(int placementId, IAdCallback.IVideoIAdCallback callback) {
        Activity activity = front();
        if (!canShow(activity, callback)) return;
        new AlertDialog.Builder(activity).setCancelable(false)
                .setView(adArea(activity, "Video " + placementId, callback))
                .setPositiveButton("关闭", (d, w) -> {
                    callback.onAdReward();
                    callback.onAdClose();
                })
                .setNegativeButton("跳过", (d, w) -> {
                    callback.onAdClickSkip();
                    callback.onAdClose();
                })
                .show();
        callback.onAdShow();
    }

    public void showInterstitialAd(int placementId, IAdCallback callback) {
        Activity activity = front();
        if (!canShow(activity, callback)) return;
        new AlertDialog.Builder(activity).setCancelable(false)
                .setView(adArea(activity, "Inline " + placementId, callback))
                .setPositiveButton("关闭", (d, w) -> callback.onAdClose())
                .show();
        callback.onAdShow();
    }

    public void closeBannerAd() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }

    private boolean canShow(Activity activity, IAdCallback callback) {
        if (!initialized || activity == null) {
            callback.onAdShowFailed(2, initialized ? "no activity" : "not initialized");
            return false;
        }
        return true;
    }

    // the ad area, tagged "233ad": a click on it is an ad click
    private static TextView adArea(Activity activity, String text, IAdCallback callback) {
        TextView area = new TextView(activity);
        area.setText("AD 233 " + text);
        area.setTextColor(Color.BLACK);
        area.setBackgroundColor(Color.YELLOW);
        area.setPadding(24, 24, 24, 24);
        area.setTag("233ad");
        area.setOnClickListener(v -> callback.onAdClick());
        return area;
    }

    // the resumed activity of this process
    private static Activity front() {
        try {
            Field activities = ActivityThread.class.getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(ActivityThread.currentActivityThread())).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                if (!paused.getBoolean(record)) return (Activity) activity.get(record);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
