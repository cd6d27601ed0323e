/*
 * Stand-in for the ad mediation's banner loader: a load answers later on the main thread with one
 * banner for the config's container, or with an error when stubs.properties has fill=false.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

import stub.Stub;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> adList);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Activity activity, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        Stub.load(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer))),
                listener::onBannerAdLoadError);
    }
}
