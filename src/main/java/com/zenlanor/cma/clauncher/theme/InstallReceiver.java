/*
 * Watches package add and remove broadcasts for the launcher picked by activity.launcherType. The
 * target is matched against the intent's data string in its "package:" form. An add applies the
 * theme only while installPending is set, which DownloadReceiver does before opening the
 * installer. A removal of the target clears that flag.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.clauncher.util.ScreenUtils;
import com.stats.agent.StatsAgent;

// Applies the theme after the launcher is successfully installed.
final class InstallReceiver extends BroadcastReceiver {

    final ThemePreviewActivity activity;

    InstallReceiver(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String installAction = intent.getAction();
        String installPackage = intent.getDataString();
        // Example: for a launcher package a.b the target is "package:a.b", the form getDataString
        // returns for package broadcasts.
        String targetPackage = "package:" + ScreenUtils.getLauncherPackage(context, activity.launcherType);
        if (installAction.equals(Intent.ACTION_PACKAGE_ADDED)) {
            if (targetPackage.equals(installPackage) && activity.installPending) {
				StatsAgent.onEvent(activity, "cl_installed");
				applyTheme(context);
            }
        } else if (installAction.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (targetPackage.equals(installPackage)) {
                activity.installPending = false;
            }
        }
    }

    // Hands the theme to the launcher.
    void applyTheme(Context context) {
        // The intent carries this app's package, the theme file 320.amr, the properties file name
        // and the activity's preview value, and is limited to the launcher's package.
        Intent i = new Intent();
        i.putExtra("package", context.getPackageName());
        i.putExtra("filename", "320.amr");
        i.putExtra("property", "customize_theme.properties");
        i.putExtra("preview", activity.preview);
        i.setPackage(ScreenUtils.getLauncherPackage(context, activity.launcherType));
        i.setAction("cyou.cma.clauncher.theme.apply.active");
        // Being sticky, the broadcast stays available to a matching receiver that registers after
        // it is sent.
        context.sendStickyBroadcast(i);
    }
}
