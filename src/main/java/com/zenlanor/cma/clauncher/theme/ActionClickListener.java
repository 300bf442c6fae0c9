package com.zenlanor.cma.clauncher.theme;

import android.view.View;

/**
 * Dismisses the notice dialog and passes the chosen action to the activity.
 */
final class ActionClickListener implements View.OnClickListener {

    final ThemePreviewActivity activity;
    final int index;

    ActionClickListener(ThemePreviewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.noticeDialog.dismiss();
        activity.onNoticeAction(index);
    }
}
