package com.rq.plugin;

import android.util.Log;

/**
 * Ad events for analytics. No analytics service is set up for this project, so each event is
 * written to the log with its ad id and situation.
 */
public class ThinkingAnalytics
{
    private static String TAG = "ThinkingAnalytics";

    public static void onAdTrack(String event, String id, String situation)
    {
        Log.i(TAG, event + " id=" + id + " situation=" + situation);
    }
}
