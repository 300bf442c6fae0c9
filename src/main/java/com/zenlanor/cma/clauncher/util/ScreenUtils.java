/*
 * Small static helpers for screen width, the launcher package by type, app-specific external
 * files, and starting the system installer for an APK.
 */
package com.zenlanor.cma.clauncher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

public final class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getLauncherPackage(Context context, int type) {
        // type indexes the launcher_packages array; a type outside it throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.launcher_packages)[type];
    }

    public static File getFile(Context context, String folder, String name) {
        // getExternalFilesDir creates the named folder when needed; the file itself is not
        // created.
        return new File(context.getExternalFilesDir(folder), name);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
