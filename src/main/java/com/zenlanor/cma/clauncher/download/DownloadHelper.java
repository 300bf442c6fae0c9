/*
 * Helpers for the launcher download: asking the server for a download URL, naming and checking the
 * downloaded file, and comparing the installed launcher's version with a minimum.
 * requestDownloadUrl works on its own thread and answers only with a local broadcast of
 * ACTION_URL_RESPONSE, so a receiver for that action must be registered before it is called.
 */
package com.zenlanor.cma.clauncher.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Scanner;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

public final class DownloadHelper {

    public static final String ACTION_URL_RESPONSE = "theme.download.url_response";

    public static void requestDownloadUrl(final Context context, final String packageName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_URL_RESPONSE);
                try {
                    InputStream in = new URL(context.getString(R.string.server_url)
                            + "launcher?package=" + packageName).openStream();
                    // The \\A delimiter matches only at the start of input, so next() returns the
                    // whole response body as one token.
                    JSONObject json = new JSONObject(new Scanner(in).useDelimiter("\\A").next());
                    // Status 200 is set only once the body has parsed as JSON, so a failed
                    // connection or bad JSON leaves the intent with no extras.
                    intent.putExtra("http_status_code", 200);
                    intent.putExtra("server_code", json.optInt("code"));
                    // With a null fallback, url and md5 stay null when absent; optInt gives 0 for
                    // a missing code or size.
                    intent.putExtra("url", json.optString("url", null));
                    intent.putExtra("md5", json.optString("md5", null));
                    intent.putExtra("size", json.optInt("size"));
                } catch (Exception e) {
                    // The receiver reads a missing status as 0.
                }
                // Sent on success and on failure alike, so the receiver always gets an answer.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }).start();
    }

    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static boolean checkMd5(File file, String md5) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            in.close();
            // BigInteger with signum 1 reads the digest as positive, and %032x pads it to 32 hex
            // digits even when it starts with zero bytes; the comparison ignores case, and a null
            // md5 gives false.
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    public static int getInstalledVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            // Any failure, such as the package not being installed, reports -1.
            return -1;
        }
    }

    public static boolean shouldCheckVersion(Context context, int versionCode) {
        // True when the installed version is below the min_launcher_version resource; -1 for a
        // missing package is below any minimum of zero or more.
        return versionCode < context.getResources().getInteger(R.integer.min_launcher_version);
    }
}
