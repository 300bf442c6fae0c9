/*
 * Logs a Banner impression when run; type 2, for example, logs Banner/impression/type_2.
 */
package com.zenlanor.cma.clauncher.theme;

import com.zenlanor.cma.clauncher.analytics.Analytics;

final class AdImpressionListener implements Runnable {

    final int type;

    AdImpressionListener(AdDialog dialog, int type) {
        this.type = type;
    }

    @Override
    public void run() {
        Analytics.logEvent("Banner", "impression", "type_" + type);
    }
}
