// Stand-in for the ad SDK's view helper.
package com.dolphin.ads.mediation.ad;

import android.content.Context;
import android.view.View;

public final class MediationAdViewUtil {

    public static void registerInteractionView(Context context, View view, MediationAdItem item,
            boolean clickable, View.OnClickListener clickListener,
            Runnable impressionListener) {
        if (clickable) {
            view.setOnClickListener(clickListener);
        }
        impressionListener.run();
    }
}
