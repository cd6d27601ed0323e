/*
 * Stand-in for a loaded feed (native) ad: the title, description, call-to-action and image address
 * of stubs.properties (no image when it is empty), and no logo. registerView reports the ad shown and makes the click views
 * report clicks; destroy ends that.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.Stub;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    private final List<View> clickViews = new ArrayList<>();

    public String getTitle() {
        return Stub.get("title");
    }

    public String getDescription() {
        return Stub.get("description");
    }

    public String getCTAText() {
        return Stub.get("cta");
    }

    public List<MMAdImage> getImageList() {
        return Stub.get("image").isEmpty() ? Collections.emptyList()
                : Collections.singletonList(new MMAdImage(Stub.get("image")));
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void registerView(Context context, ViewGroup adContainer, ViewGroup creativeView,
                             List<View> clickViews, List<View> actionViews,
                             FrameLayout.LayoutParams logoParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        this.clickViews.addAll(clickViews);
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
    }
}
