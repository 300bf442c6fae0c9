// Stand-in for the stats SDK: writes the event to the log.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public final class StatsAgent {

    public static void onEvent(Context context, String event) {
        Log.i("StatsAgent", event);
    }
}
