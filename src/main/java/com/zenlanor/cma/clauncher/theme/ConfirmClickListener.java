/*
 * Dismisses the notice dialog first and then calls onNoticeConfirmed, so confirm handling runs
 * with the dialog already gone.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

/**
 * Dismisses the notice dialog and confirms it.
 */
final class ConfirmClickListener implements View.OnClickListener {

    final ThemePreviewActivity activity;

    ConfirmClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noticeDialog.dismiss();
        activity.onNoticeConfirmed();
    }
}
