// Stand-in for the ad SDK's request callback.
package com.dolphin.ads.mediation.request;

import com.dolphin.ads.mediation.ad.MediationAdItem;

import java.util.List;

public interface RequestListener {

    void onFailed(String message);

    void onSuccess(List<MediationAdItem> ads);
}
