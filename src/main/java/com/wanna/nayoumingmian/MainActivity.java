/*
 * The game activity; its back button opens the SDK's exit dialog instead of finishing.
 */
package com.wanna.nayoumingmian;

import android.app.Activity;

import com.misaza.sdk.HeroSdk;

public class MainActivity extends Activity {
    @Override
    public void onBackPressed() {
        HeroSdk.showExitDialog();
    }
}
