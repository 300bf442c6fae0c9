/*
 * Shows the activity's confirm dialog with the top-bar title and the cancel-download tip. What
 * confirming does is decided by the activity's confirm handling.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

final class CancelDownloadClickListener implements View.OnClickListener {

    final ThemePreviewActivity activity;

    CancelDownloadClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.topbar_title);
        String message = activity.getString(R.string.tip_cancel_download);
        activity.showConfirmDialog(title, message);

    }
}
