/*
 * Opens the privacy policy when the button is tapped: one specific partner value maps to a fixed
 * page, any other partner name is put into the URL path, and the page is opened through
 * OpenPrivacyPolicyTask on the UI thread.
 */
package com.misaza.sdk;

import android.view.View;

final public class PrivacyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        String partner = HeroSdk.gameValue.getPartner();
        String url;
        if("aimeili".equals(partner)){
            url = "https://download.example/privacy/233/privacypolicy.html";
        }else {
            url = String.format("https://download.example/%s/privacy/privacypolicy.html", partner);
        }

        HeroSdk.runOnUiThread(new OpenPrivacyPolicyTask(url));
    }
}
