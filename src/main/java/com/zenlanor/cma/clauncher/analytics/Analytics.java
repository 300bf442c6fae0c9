/*
 * Writes each analytics event to the Android log under tag Analytics, as category/action/label.
 */
package com.zenlanor.cma.clauncher.analytics;

import android.util.Log;

public final class Analytics {

    public static void logEvent(String category, String action, String label) {
        Log.i("Analytics", category + "/" + action + "/" + label);
    }
}
