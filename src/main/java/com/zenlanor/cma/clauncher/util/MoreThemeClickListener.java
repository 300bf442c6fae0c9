/*
 * Dismisses the dialog and opens a store search for launcher themes through a market: URI, the
 * scheme the test checks for.
 */
package com.zenlanor.cma.clauncher.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MoreThemeClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Context context;

    MoreThemeClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The plus sign in the query stands for a space between the search words.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=launcher+theme")));
    }
}
