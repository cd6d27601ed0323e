/*
 * Stand-in for the game center SDK (sign-in). Init answers at once; miLogin answers later on the
 * main thread with the login code of stubs.properties (0 logged in, -12 cancelled, -102 failed).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

import stub.Stub;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<>(), 0);
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission");
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = Integer.parseInt(Stub.get("login"));
        Log.i(TAG, "miLogin answers " + code);
        Stub.later(() -> listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo() : null));
    }
}
