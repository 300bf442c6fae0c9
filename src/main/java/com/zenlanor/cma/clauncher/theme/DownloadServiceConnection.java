/*
 * Tracks the binding to the download service. On connect it registers a DownloadStateHandler with
 * DownloadManager, sets the activity's downloadServiceBound flag and calls
 * onDownloadServiceConnected, in that order. On disconnect it only clears the flag.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.zenlanor.cma.clauncher.download.DownloadManager;

/**
 * Updates the UI when the status and progress of the download changes.
 */
final class DownloadServiceConnection implements ServiceConnection {

    final ThemePreviewActivity activity;
    private final Handler handler;

    DownloadServiceConnection(ThemePreviewActivity activity) {
        this.activity = activity;
        // One handler is created per connection object, so every reconnect registers the same
        // instance.
        this.handler = new DownloadStateHandler(this);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {

        // Registers the handler for download updates.
        DownloadManager.registerHandler(handler);
        activity.downloadServiceBound = true;

        activity.onDownloadServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    	activity.downloadServiceBound = false;
    }
}
