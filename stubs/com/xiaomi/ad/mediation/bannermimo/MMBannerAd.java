/*
 * Stand-in for a loaded banner: show puts a plain banner into its container, with the ad's title
 * (tap: clicked) and a close mark (tap: dismissed); destroy takes it away.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import stub.Stub;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();

        void onAdClicked();
    }

    private final ViewGroup container;
    private final LinearLayout view;
    private final TextView title;
    private final TextView close;

    MMBannerAd(ViewGroup container) {
        this.container = container;
        view = new LinearLayout(container.getContext());
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        title = new TextView(container.getContext());
        title.setText(Stub.get("title"));
        title.setTextColor(Color.WHITE);
        close = new TextView(container.getContext());
        close.setText("Close");
        close.setTextColor(Color.YELLOW);
        view.addView(title, new LinearLayout.LayoutParams(0, 120, 1));
        view.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 120));
    }

    public void show(AdBannerActionListener listener) {
        title.setOnClickListener(v -> listener.onAdClicked());
        close.setOnClickListener(v -> listener.onAdDismissed());
        if (view.getParent() == null) {
            container.addView(view);
        }
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(view);
    }
}
