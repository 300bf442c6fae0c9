/*
 * Runs on the UI thread when a type 2 ad request fails and shows the exit dialog for that
 * request's activity.
 */
package com.zenlanor.cma.clauncher.theme;

import com.zenlanor.cma.clauncher.util.ExitDialog;

final class ShowExitDialogRunnable implements Runnable {

    final AdRequestListener listener;

    ShowExitDialogRunnable(AdRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ExitDialog.show(listener.activity);
    }
}
