/*
 * Reacts to the privacy choice. Agreement selects launcher type 1 and refusal type 0, and the
 * installed version of that launcher's package is looked up. When DownloadHelper says the version
 * should be checked, a version of -1 shows the type-specific download tip and any other version
 * hides it. When no check is needed, the tip keeps its current state. The button then reads
 * install and the bottom bar is shown.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.util.ScreenUtils;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

/**
 * Detects the launcher's presence and then shows or hides the warning.
 */
final class PrivacyCallback implements PrivacyStateCallback {

    final ThemePreviewActivity activity;

    PrivacyCallback(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrivacyChanged(boolean hasAgreed) {
        if (hasAgreed) {
            activity.launcherType = 1;
        } else {
            activity.launcherType = 0;
        }

        // Shows or hides the warning of no launcher.
        String packageName = ScreenUtils.getLauncherPackage(activity, activity.launcherType);
        int versionCode = DownloadHelper.getInstalledVersion(activity, packageName);
        if (DownloadHelper.shouldCheckVersion(activity, versionCode)) {
            // -1 is the value this code treats as the launcher not being installed.
            if (versionCode == -1) {
                if (activity.launcherType == 1) {
                    activity.launcherTipView.setText(R.string.u_dialog_download_text);
                } else {
                    activity.launcherTipView.setText(R.string.c_dialog_download_text);
                }
                activity.launcherTipView.setVisibility(View.VISIBLE);
            } else {
                activity.launcherTipView.setVisibility(View.GONE);
            }
        }
        activity.actionButton.setText(R.string.bottom_btn_text_install);
        activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}
