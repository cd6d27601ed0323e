/*
 * Stand-in for the ad mediation's full-screen interstitial loader: a load answers later on the
 * main thread with one ad, or with an error when stubs.properties has fill=false.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import stub.Stub;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Activity activity, String adId) {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        Stub.load(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()),
                listener::onFullScreenInterstitialAdLoadError);
    }
}
