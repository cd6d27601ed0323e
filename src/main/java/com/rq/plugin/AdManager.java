/*
 * A static facade that forwards ad requests from Unity to one AdHelperBase backend built by
 * AdCreator. Ad events come back through a shared listener, which sends each one to the Unity
 * object named by TAG and to ThinkingAnalytics. Calls must follow this order: an init overload
 * builds mAd, and onCreate stores mActivity and registers the listener. Most Show methods return
 * silently until both are set. mShowAd gates most calls, and mSituation labels the show events
 * with the placement that asked for the ad.
 */
package com.rq.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AdManager 
{
    private static String TAG = "AdManager";
    private static Activity mActivity;
    private static AdHelperBase mAd;
    public static int mNativePress = 0;
    public static String mSituation = "None";

    /**
     * Each callback passes the ad id to the Unity method with the matching name and logs an
     * analytics event. Only show and show-end attach mSituation; the other events send an empty
     * string.
     */
    private static SDKListener mListener = new SDKListener()
    {
        public void onAdLoadStart(String id)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdLoadStart", id);
            ThinkingAnalytics.onAdTrack("ad_load_start", id,"");
        }

        public void onAdLoadSuccess(String id)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdLoadSuccess", id);
            ThinkingAnalytics.onAdTrack("ad_load_success", id,"");
        }

        public void onAdLoadFailed(String id)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdLoadFailed", id);
            ThinkingAnalytics.onAdTrack("ad_load_fail", id,"");
        }

        public void onAdShow(String id)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdShow", id);
            // mSituation holds the name from the most recent ShowInterstitial, ShowVideo,
            // ShowSplash or ShowHotSplash call. For example, ShowVideo("Revive") followed by this
            // callback reports "Revive".
            ThinkingAnalytics.onAdTrack("ad_show", id, mSituation);
        }

        public void onAdShowEnd(String id)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdShowEnd", id);
            ThinkingAnalytics.onAdTrack("ad_show_end", id, mSituation);
        }

        public void onAdClose(String id)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdClose", id);
            ThinkingAnalytics.onAdTrack("ad_close", id,"");
        }

        public void onAdClick(String id)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdClick", id);
            ThinkingAnalytics.onAdTrack("ad_click", id,"");
        }
    };

    public static boolean mShowAd = true;
    public static int mRealName = 2;

    /**
     * This overload always replaces mAd, and it initialises the backend only when mShowAd is true.
     */
    public static void init(Context context)
    {
        mAd = AdCreator.CreateAd();
        if(mShowAd)
        {
            mAd.init(context);
        }
    }

    /**
     * This overload reuses an existing mAd and initialises it whether or not mShowAd is set.
     */
    public static void init(Activity activity)
    {
        if(mAd == null)
        {
            mAd = AdCreator.CreateAd();
        }
        mAd.init(activity);
    }

    /**
     * Must follow an init, because mAd is dereferenced here. Storing mActivity is what lets the
     * Show and Hide methods post work to the UI thread.
     */
    public static void onCreate(Activity activity)
    {
        mActivity = activity;
        if(mShowAd)
        {
            mAd.setAdListener(mListener);
            mAd.onCreate(activity);
        }
    }

    public static void SetNativeLate(int percent)
    {
        Log.e(TAG, "SetNativeLate:" + percent);
        mNativePress = percent;
    }

    public static void SetRealName(int status)
    {
        Log.e(TAG, "SetRealName:" + status);
        mRealName = status;
    }

    public static SDKListener getListener() {
        return mListener;
    }

    public static void exit(){

    }

    /**
     * No mShowAd or null check, so mAd must already exist.
     */
    public static boolean HasBanner()
    {
        return mAd.HasBanner();
    }

    public static void ShowBanner(boolean top)
    {
        if(!mShowAd) return;
        if(mActivity == null) return;
        // The Thread object serves only as a Runnable: runOnUiThread runs its run() on the UI
        // thread and never starts a new thread.
        mActivity.runOnUiThread(new Thread()
        {
            public void run()
            {
                mAd.ShowBanner(top);
            }
        });
    }

    /**
     * Not gated by mShowAd, so a banner can still be hidden after ads are turned off.
     */
    public static void HideBanner()
    {
        if(mActivity == null) return;
        mActivity.runOnUiThread(new Thread()
        {
            public void run()
            {
                mAd.HideBanner();
            }
        });
    }

    public static void ShowInterstitial(String name)
    {
        if(!mShowAd) return;
        if(mActivity == null) return;
        // Set before posting, so the label is in place when the show callbacks arrive.
        mSituation = name;
        mActivity.runOnUiThread(new Thread()
        {
            public void run()
            {
                mAd.ShowInterstitial();
            }
        });
    }

    public static void ShowImageInterstitial()
    {
        if(mActivity == null) return;
        mActivity.runOnUiThread(new Thread()
        {
            public void run()
            {
                mAd.ShowImageInterstitial();
            }
        });
    }

    public static void LoadVideo()
    {
    }

    public static boolean HasVideo()
    {
        if(!mShowAd) return false;
        return mAd.HasVideo();
    }

    /**
     * Unlike the others, this calls the backend directly on the caller's thread and does not
     * require mActivity.
     */
    public static void ShowVideo(String name)
    {
        if(!mShowAd) return;
        mSituation = name;
        mAd.ShowVideo();
    }

    public static void ShowSplash()
    {
        Log.e(TAG, "ShowSplash");
        if(!mShowAd) return;
        if(mActivity == null) return;
        mSituation = "ColdStart";
        mActivity.runOnUiThread(new Thread()
        {
            public void run()
            {
                mAd.ShowSplash();
            }
        });
    }

    public static void showSplashAd(Activity activity) {}

    public static void ShowHotSplash()
    {
        Log.e(TAG, "ShowHotSplash");
        if(!mShowAd) return;
        if(mActivity == null) return;
        // "HotStart" separates resume splashes from the "ColdStart" launch splash in analytics.
        mSituation = "HotStart";
        mActivity.runOnUiThread(new Thread()
        {
            public void run()
            {
                mAd.ShowHotSplash();
            }
        });
    }

    /**
     * The lifecycle hooks check mAd, so they are no-ops when called before any init.
     */
    public static void onResume(Activity activity)
    {
        if(mAd != null)
        {
            mAd.onResume();
        }
    }

    public static void onPause(Activity activity)
    {
        if(mAd != null)
        {
            mAd.onPause();
        }
    }

    public static void onDestroy(Activity activity)
    {
        if(mAd != null)
        {
            mAd.onDestroy();
        }
    }

    public static void onBackPressed()
    {
        if(mAd == null) return;
        mAd.onBackPressed();
    }
}
