/*
 * Receives the result of an ad request made for the preview activity. The type tells which
 * placement asked, and only type 2 has a fallback on failure.
 */
package com.zenlanor.cma.clauncher.theme;

import com.dolphin.ads.mediation.ad.MediationAdItem;
import com.dolphin.ads.mediation.request.RequestListener;

import java.util.List;

final class AdRequestListener implements RequestListener {

    final ThemePreviewActivity activity;
    final int type;

    AdRequestListener(ThemePreviewActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFailed(String message) {
        // The exit dialog is shown only if the activity still has window focus and the request
        // type is 2; otherwise a failure does nothing.
        if (activity.hasWindowFocus()) {
            if (type == 2) {
                activity.runOnUiThread(new ShowExitDialogRunnable(this));
            }
        }
    }

    @Override
    public void onSuccess(List<MediationAdItem> ads) {
        // A null or empty list is ignored. Otherwise the first item is stored on the activity
        // before ShowAdRunnable reads it on the UI thread.
        if (ads == null || ads.size() == 0) {
            return;
        }
        activity.adItem = ads.get(0);
        activity.runOnUiThread(new ShowAdRunnable(this));
    }
}
