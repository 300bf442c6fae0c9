/*
 * Closes the activity's notice dialog and nothing else. Unlike the confirm and action listeners,
 * it makes no call back into the activity.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

/**
 * Dismisses a dialog.
 */
final class CloseClickListener implements View.OnClickListener {

    final ThemePreviewActivity activity;

    CloseClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noticeDialog.dismiss();
    }
}
