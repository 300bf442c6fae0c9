/*
 * Picks the launcher package by launcherType and checks its installed version. If that version
 * meets the minimum, the theme is applied at once; otherwise the server is asked for a download
 * URL, whose answer arrives later by broadcast.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.util.ScreenUtils;

final class InstallClickListener implements View.OnClickListener {

    final ThemePreviewActivity activity;

    InstallClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = ScreenUtils.getLauncherPackage(activity, activity.launcherType);
        int versionCode = DownloadHelper.getInstalledVersion(activity, packageName);
        // A missing launcher reports version -1 and so always takes the download path.
        if (!DownloadHelper.shouldCheckVersion(activity, versionCode)) {
            activity.installReceiver.applyTheme(activity);
        } else {
            DownloadHelper.requestDownloadUrl(activity, packageName);
        }
    }
}
