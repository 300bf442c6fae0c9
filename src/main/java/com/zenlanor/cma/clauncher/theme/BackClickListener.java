/*
 * Dismisses the privacy dialog when its back control is clicked.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final PrivacyDialog dialog;

    BackClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
