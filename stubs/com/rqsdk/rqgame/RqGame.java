/*
 * Stand-in for the maker's RqGame SDK: init logs what it is given.
 */
package com.rqsdk.rqgame;

import android.app.Activity;
import android.util.Log;

public class RqGame {
    public enum Source { other }

    public static void init(Activity activity, String serverUrl, Source source, String channel,
                            int versionCode, boolean first, boolean second) {
        Log.i("RqGame", "init " + serverUrl + " " + source + " " + channel + " " + versionCode
                + " " + first + " " + second);
    }
}
