/*
 * Stand-in for the ad mediation's feed (native) ad loader: a load answers later on the main thread
 * with one ad made from stubs.properties, or with an error when it has fill=false.
 */
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

import stub.Stub;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Activity activity, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        Stub.load(() -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd())),
                listener::onFeedAdLoadError);
    }
}
