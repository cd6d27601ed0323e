/*
 * Stand-in for a loaded reward video: showAd opens a plain dialog with the ad's title (tap:
 * clicked), a Watched button (video complete, reward, closed) and a Skip button (skipped, closed).
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

import stub.Stub;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }

    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        Stub.dialog(activity, () -> listener.onAdClicked(this))
                .setPositiveButton("Watched", (d, which) -> {
                    listener.onAdVideoComplete(this);
                    listener.onAdReward(this, new MMAdReward());
                    listener.onAdClosed(this);
                })
                .setNegativeButton("Skip", (d, which) -> {
                    listener.onAdVideoSkipped(this);
                    listener.onAdClosed(this);
                })
                .show();
        listener.onAdShown(this);
    }
}
