/*
 * A UI task that opens the given url with an ACTION_VIEW intent from the SDK's activity. Any
 * failure, such as no app able to handle it or no activity yet, is only logged.
 */
package com.misaza.sdk;

import android.content.Intent;
import android.net.Uri;

final public class OpenPrivacyPolicyTask implements HeroSdk.UiTask {
    public final String url;

    public OpenPrivacyPolicyTask(String url) { this.url = url; }

    @Override
    public void run() {
        try {
            HeroSdk.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception exp) {
            SdkUtil.log(String.format("open privacy policy exception = %s", exp.toString()));
        }
    }
}
