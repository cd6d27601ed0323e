/*
 * Stand-in for the ad mediation SDK's set-up: it answers onSuccess at once.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init " + appId + " " + appName);
        listener.onSuccess();
    }
}
