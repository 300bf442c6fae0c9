package com.zenlanor.cma.clauncher.theme;

import android.os.Handler;
import android.os.Message;

/**
 * Sets the progress to 100%.
 */
final class ProgressHandler extends Handler {

    final ThemePreviewActivity activity;

    ProgressHandler(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Posts the follow-up runnable one second later.
        activity.loadingView.setProgress(100);
        activity.handler.postDelayed(activity.showPreviewRunnable, 1000);
    }
}
