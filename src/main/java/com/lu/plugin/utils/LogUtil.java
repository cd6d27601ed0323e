/*
 * Shows short toasts on an activity's UI thread, with a variant that only shows them when the app
 * was built with the debuggable flag.
 */
package com.lu.plugin.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

public class LogUtil {

    public static void debugToast(Activity activity, String msg) {
        if (activity == null) return;

        // Stays false when no application info is available, so the toast is then skipped.
        boolean debugModel = false;
        ApplicationInfo info = activity.getApplicationInfo();
        if (null != info) {
            debugModel = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        if (!debugModel) {
            return;
        }

        showToast(activity, msg);
    }

    public static void showToast(final Activity activity, final String msg) {
        if (activity == null) return;
        // Posting through runOnUiThread lets callers on background threads show a toast.
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

}
