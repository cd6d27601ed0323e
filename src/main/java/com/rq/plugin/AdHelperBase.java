package com.rq.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * One ad network behind the calls that AdManager makes. onCreate keeps the activity and
 * setAdListener the listener that every ad event is sent to.
 */
public abstract class AdHelperBase
{
    protected Activity mActivity;
    protected SDKListener mAdListener;

    public void setAdListener(SDKListener listener)
    {
        mAdListener = listener;
    }

    public void onCreate(Activity activity)
    {
        mActivity = activity;
    }

    public abstract void init(Activity activity);

    public abstract void init(Context context);

    public abstract boolean HasVideo();

    public abstract void ShowVideo();

    public abstract boolean HasBanner();

    public abstract void ShowBanner(boolean top);

    public abstract void HideBanner();

    public abstract void ShowInterstitial();

    public abstract void ShowImageInterstitial();

    public abstract void ShowSplash();

    public abstract void ShowHotSplash();

    public abstract void onDestroy();

    public abstract void onBackPressed();

    public abstract void onPause();

    public abstract void onResume();
}
