/*
 * Dismisses the activity's notice dialog and does nothing further; no activity callback follows.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

/**
 * Dismisses the notice dialog.
 */
final class DismissClickListener implements View.OnClickListener {

    final ThemePreviewActivity activity;

    DismissClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noticeDialog.dismiss();
    }
}
