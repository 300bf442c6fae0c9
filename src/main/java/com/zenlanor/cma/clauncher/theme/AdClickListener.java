/*
 * On click, logs a Banner click for its ad type, for example Banner/click/type_1, then dismisses
 * the ad dialog.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

import com.zenlanor.cma.clauncher.analytics.Analytics;

final class AdClickListener implements View.OnClickListener {

    final AdDialog dialog;
    final int type;

    AdClickListener(AdDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("Banner", "click", "type_" + type);
        dialog.dismiss();
    }
}
