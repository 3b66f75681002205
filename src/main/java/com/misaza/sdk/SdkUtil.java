/*
 * Static helpers: error-level logging under the tag herosdk, string storage in the private herosdk
 * SharedPreferences file, and the app's version name. It also holds the privacy button that other
 * SDK code refers to.
 */
package com.misaza.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

public class SdkUtil {
    public static Button privacyButton;

    public static void log(String msg) {
        Log.e("herosdk", msg);
    }

    public static String readCache(Context context, String key) {
        // A key that was never written reads as "".
        return context.getSharedPreferences("herosdk", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void writeCache(Context context, String key, String value) {
        // apply writes to disk in the background, but a following readCache already sees the value
        // from memory.
        context.getSharedPreferences("herosdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives "" instead of an exception.
            return "";
        }
    }
}
