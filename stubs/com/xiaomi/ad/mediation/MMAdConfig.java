/*
 * Stand-in for the ad mediation's load settings. Only the banner container is used by the
 * stand-in; the rest is kept as the game sets it.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public ViewGroup bannerContainer;
    public Activity activity;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFeedActivity(Activity activity) {
        this.activity = activity;
    }
}
