// Stand-in for the ad SDK's request: answers "no fill" unless a test has given it ads.
package com.dolphin.ads.mediation;

import android.content.Context;

import com.dolphin.ads.mediation.ad.MediationAdItem;
import com.dolphin.ads.mediation.request.RequestListener;

import java.util.List;

public final class MediationAds {

    private static List<MediationAdItem> ads;

    public static void giveAds(List<MediationAdItem> items) {
        ads = items;
    }

    public static void requestAd(Context context, int type, RequestListener listener) {
        if (ads == null) {
            listener.onFailed("no fill");
        } else {
            listener.onSuccess(ads);
        }
    }
}
