/*
 * Opens the privacy policy according to the launcher type. Type 1 starts UlauncherPrivacy with the
 * policy page address in the url extra; any other type shows the local PrivacyDialog.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.Intent;
import android.view.View;

/**
 * Go to the privacy declaration's web page or just displays the privacy
 * declaration.
 */
final class PrivacyClickListener implements View.OnClickListener {

    final ThemePreviewActivity activity;

    PrivacyClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.launcherType == 1) {
            Intent intent = new Intent();
            intent.setClass(activity, UlauncherPrivacy.class);
            intent.putExtra("url", "http://apps.example/privacy_policy/privacy.policy.html");
            activity.startActivity(intent);
        } else {
            new PrivacyDialog(activity).show();
        }
    }
}
