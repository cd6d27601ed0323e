/*
 * Stand-in for a loaded full-screen interstitial: showAd opens a plain dialog with the ad's title
 * (tap: clicked) and a Close button (closed); onDestroy dismisses it.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.AlertDialog;

import stub.Stub;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private AlertDialog dialog;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = Stub.dialog(activity, () -> listener.onAdClicked(this))
                .setPositiveButton("Close", (d, which) -> listener.onAdClosed(this))
                .show();
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
