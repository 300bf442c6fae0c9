/*
 * Dismisses the dialog and then finishes the activity behind it; the context must be an Activity,
 * or the cast throws ClassCastException.
 */
package com.zenlanor.cma.clauncher.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class ExitQuitClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Context context;

    ExitQuitClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((Activity) context).finish();
    }
}
