/*
 * Handles the server's answer for the APK download address. Only a 2xx HTTP status with server
 * code 100 carries a url, md5 and size; any other answer shows a toast chosen from the status and
 * code. With valid data, the file named after the URL in the Download folder is checked. A missing
 * file starts a download, a matching MD5 opens the installer, and a mismatch deletes the file and
 * downloads again, unless the file changed within the last two seconds.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.util.ScreenUtils;

import java.io.File;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

/**
 * Listen to the broadcast of the URL response from the server and
 * download the APK file.
 */
final class DownloadReceiver extends BroadcastReceiver {

    final ThemePreviewActivity activity;

    DownloadReceiver(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = null;
        String md5 = null;
        int size = 0;
        int status = intent.getIntExtra("http_status_code", 0);
        int code = intent.getIntExtra("server_code", 0);
        // status / 100 == 2 accepts any 2xx, such as 200 or 204, but not 304. A missing extra
        // reads as 0 and fails both tests.
        if (status / 100 == 2 && code == 100) {
            url = intent.getStringExtra("url");
            md5 = intent.getStringExtra("md5");
            size = intent.getIntExtra("size", 0);
            String errorMessage = null;
            // Valid only with a non-empty url, a non-empty md5 and a size above 0.
            boolean isValidData = !TextUtils.isEmpty(url) && size > 0 && !TextUtils.isEmpty(md5);
            if (isValidData) {
                File pluginFile = ScreenUtils.getFile(
                        context, "Download", DownloadHelper.getFileName(url));
                // The apk is found in the directory.
                if (pluginFile != null && pluginFile.exists()) {
                    if (!DownloadHelper.checkMd5(pluginFile, md5)) {
                        // A file modified less than 2000 ms ago is left alone, and no new download
                        // starts on this broadcast.
                        boolean justModified = pluginFile != null && pluginFile.exists() && 
                                System.currentTimeMillis() - pluginFile.lastModified() < 2000;
                        if (!justModified) {
                        	pluginFile.delete();
                        	activity.startDownload(md5, size, url);
                        }
                    } else {
                        // The flag is set before the installer opens, because InstallReceiver
                        // applies the theme on a package add only while it is true.
                        activity.installPending = true;
                        // The apk file has been downloaded and the installation window pops up.
                        ScreenUtils.installApk(activity.getApplicationContext(), pluginFile);
                    }
                } else {
                	activity.startDownload(md5, size, url);
                }
            } else {
                errorMessage = activity.getString(R.string.tip_server_response_error);
            }
            
            // errorMessage is assigned only in the invalid branch, so the toast appears only then.
            if (!isValidData) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            String tip = null;
            // The HTTP status is tested first, so any non-2xx shows the request-abnormal tip
            // whatever the server code. With a 2xx, codes 101 and 102 get their own tips and other
            // codes get the server-error tip.
            if (status / 100 != 2) {
            	tip = activity.getString(R.string.tip_http_request_abnormal);
            } else {
                switch (code) {
                    case 101:
                    	tip = activity.getString(R.string.tip_upgrade_system_version);
                        break;
                    case 102:
                    	tip = activity.getString(R.string.tip_request_params_error);
                        break;
                    default:
                    	tip = activity.getString(R.string.tip_server_response_error);
                        break;
                }
            }
            Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
        }
    }
}
