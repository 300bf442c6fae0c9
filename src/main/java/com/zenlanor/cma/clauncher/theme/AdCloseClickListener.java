/*
 * Dismisses the ad dialog without logging a click, unlike AdClickListener.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class AdCloseClickListener implements View.OnClickListener {

    final AdDialog dialog;

    AdCloseClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
