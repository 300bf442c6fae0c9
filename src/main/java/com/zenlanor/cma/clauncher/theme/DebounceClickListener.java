/*
 * Drops clicks that come within a second of the last accepted one. Accepted clicks reach
 * handleDownloadClick only when downloadState is 2 or 5.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

/**
 * Debounces a click.
 */
final class DebounceClickListener implements View.OnClickListener {

    final ThemePreviewActivity activity;

    DebounceClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();

        // Example: with a click accepted at 10000 ms, one at 10800 is dropped and one at 11000 is
        // accepted. The time is recorded even when the state check below fails.
        if (currentTime - activity.lastClickTime < 1000) {
            return;
        } else {
            activity.lastClickTime = currentTime;
        }
        if (activity.downloadState == 2 || activity.downloadState == 5) {
            activity.handleDownloadClick();
        }
    }
}
