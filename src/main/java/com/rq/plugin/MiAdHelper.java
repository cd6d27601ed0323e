/*
 * Connects the game to the Xiaomi game center and to Xiaomi ad mediation. onCreate starts the
 * mediation SDK, and its success callback preloads native, image-interstitial and
 * video-interstitial ads, then asks AdManager for a banner ten seconds later. Login waits until
 * both the game-center init callback and onCreate have run, then starts four seconds after the
 * later of the two. Show calls use an ad already stored in a field, or else start a load. Failed
 * loads are retried on the shared mTimer. mInterstitialEnable and mBannerEnable switch off for 30
 * seconds after a user closes an ad.
 */
package com.rq.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rq.game.R;
import com.rqsdk.rqgame.RqGame;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Xiaomi game center login and Xiaomi ad mediation behind AdHelperBase. Ad events reach
 * mAdListener tagged "Video", "Interstitial", "VideoInterstitial", "Banner" or "Native". Failed
 * loads retry on mTimer, whose tasks run off the UI thread; native and interstitial reloads post
 * their load to the UI thread, where the Show calls use those ads.
 */
public class MiAdHelper extends AdHelperBase {
    private static final String TAG = "MiAdHelper";

    /**
     * The activity's content view, looked up in onCreate.
     */
    private FrameLayout mRoot = null;

    /**
     * Loader for the ads reported as "Interstitial"; it is created on the first loadInterstitial
     * and reused by every later load.
     */
    private MMAdFullScreenInterstitial mHalfImgInterstitialAd;
    /**
     * Loader for the ads reported as "VideoInterstitial"; it is created on the first
     * loadVideoInterstitial and reused.
     */
    private MMAdFullScreenInterstitial mFullVideoInterstitialAd;
    /**
     * Loaded "Interstitial" ad. It is null while a load is running, because loadInterstitial
     * destroys the previous ad before loading again.
     */
    private MMFullScreenInterstitialAd mImgInterstitial;
    /**
     * Loaded "VideoInterstitial" ad. It is null while a load is running, for the same reason as
     * mImgInterstitial.
     */
    private MMFullScreenInterstitialAd mVideoInterstitial;

    /**
     * Full-width container at the bottom of the content view, created on the first loadBanner and
     * kept for every later banner.
     */
    private FrameLayout mBannerContainer = null;
    private MMAdBanner mAdBanner = null;
    private MMBannerAd mBannerAd = null;
    /**
     * One action listener, built once and passed to every banner's show call.
     */
    private MMBannerAd.AdBannerActionListener mAdBannerListener = null;

    private MMAdRewardVideo mAdRewardVideo = null;
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = null;
    /**
     * Both listeners are built on the first loadVideo and reused by every later load and show.
     */
    private MMRewardVideoAd.RewardVideoAdInteractionListener mInteractionListener = null;
    /**
     * Video kept from a load that no ShowVideo call was waiting for; valid only while
     * mIsVideoReady is true.
     */
    private MMRewardVideoAd mVideoAd = null;

    private MMAdFeed mAdFeed;
    private MMFeedAd mFeedAd;
    /**
     * Full-screen overlay for the native ad, hidden until renderNativeAd fills it.
     */
    private RelativeLayout mNativeContainer = null;


    /**
     * Reset at each load and set when the video completes or grants its reward; at close it
     * decides whether onAdShowEnd is sent.
     */
    private boolean mVideoComplete = false;
    /**
     * True while mVideoAd holds an unshown video; ShowVideo clears it.
     */
    private boolean mIsVideoReady = false;
    /**
     * True while a ShowVideo call is waiting for its load, so the loaded video is shown at once
     * instead of being kept.
     */
    private boolean mShowVideo = false;
    /**
     * The caller's latest banner wish; the banner load callback reads it to decide whether to show
     * the ad it just got.
     */
    private boolean mShowBanner = false;
    /**
     * False for 30 seconds after the user dismisses a banner; see closeBanner.
     */
    private boolean mBannerEnable = true;
    /**
     * False for 30 seconds after a video interstitial or the native ad is closed; see
     * closeInterstitial.
     */
    private boolean mInterstitialEnable = true;

    /**
     * One timer thread for every delayed task here. Its tasks do not run on the UI thread, so the
     * tasks that touch views post their work with runOnUiThread.
     */
    private Timer mTimer = new Timer();
    /**
     * Retry delay in milliseconds for video, both interstitials and the banner; native retries use
     * 3000 instead.
     */
    private long mReloadingDelay = 10000;

    /**
     * Set by the game-center init callback. Login also requires it.
     */
    private boolean mIsUnionInit = false;
    /**
     * Set at the end of onCreate. Together with mIsUnionInit it decides which callback schedules
     * the login.
     */
    private boolean mIsOnCreate = false;

    @Override
    public boolean HasVideo() {
        // Every false answer schedules another video load after mReloadingDelay, so polling this
        // method queues one load per call. Such a load keeps its video for ShowVideo.
        if (!mIsVideoReady) {
            reloadVideo();
        }

        return mIsVideoReady;
    }

    @Override
    public void ShowVideo() {
        // Preloaded path. The ready flag is cleared before posting, so a repeat call starts a new
        // load instead of showing this same video again.
        if (mIsVideoReady) {
            mIsVideoReady = false;
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mAdListener.onAdShow("Video");
                    mVideoAd.setInteractionListener(mInteractionListener);
                    mVideoAd.showAd(mActivity);
                }
            });
            return;
        }

        // No video stored yet. Marks the call as waiting, so the load callback shows the video
        // straight away rather than storing it.
        mShowVideo = true;
        loadVideo();
    }

    @Override
    public boolean HasBanner() {
        // Reports true whatever the load state, so callers always go on to ShowBanner.
        return true;
    }

    @Override
    public void ShowBanner(boolean flag) {
        // Recorded even while banners are disabled. A banner that loads later is shown by the load
        // callback only if this is still true.
        mShowBanner = true;
        if (!mBannerEnable) {
            return;
        }

        // With no ad yet, the load callback shows the banner once it arrives, because mShowBanner
        // is set. Otherwise the container is made visible and the existing ad is shown again.
        if (mBannerAd == null) {
            loadBanner();
        } else {
            mBannerContainer.setVisibility(View.VISIBLE);
            mBannerAd.show(mAdBannerListener);
        }
    }

    @Override
    public void HideBanner() {
        // Hides the container but keeps the ad, so the next ShowBanner can show it without a load.
        // Clearing the flag also stops a load that is still running from showing its banner.
        mShowBanner = false;
        if (mBannerContainer != null) {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void ShowInterstitial() {
        // During the 30-second cooldown, only the "Pause", "Setting" and "SuccessBack" situations
        // are suppressed; any other situation still goes on.
        if(!mInterstitialEnable){
            if(AdManager.mSituation.equals("Pause") || AdManager.mSituation.equals("Setting") || AdManager.mSituation.equals("SuccessBack")){
                return;
            }
        }

        // A native ad takes priority. If none is loaded, a native load starts and the call falls
        // back to the image interstitial, then the video interstitial. With none of the three
        // loaded, nothing is shown on this call.
        if (mFeedAd != null) {
            renderNativeAd();
            return;
        }else{
            loadNative();
        }

        if(mImgInterstitial != null){
            mImgInterstitial.showAd(mActivity);
            return;
        }else{
            if(mVideoInterstitial != null){
                mVideoInterstitial.showAd(mActivity);
                return;
            }

        }
    }

    @Override
    public void ShowImageInterstitial() {
        // Shows only the ad in mVideoInterstitial, and does nothing while that is null.
        if(mVideoInterstitial != null){
            mVideoInterstitial.showAd(mActivity);
        }
    }

    @Override
    public void ShowSplash() {
        // Only logs; no splash ad is loaded or shown.
        Log.e(TAG, "ShowSplash");
    }

    @Override
    public void ShowHotSplash() {
        Log.e(TAG, "ShowHotSplash");

        // Shows the native overlay only if a feed ad is already loaded; no load is started
        // otherwise.
        if (mFeedAd != null) {
            ShowNativeExpress();
        }
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void init(final Context context) {
        // Registers the app with the game center. The listener runs later and may arrive before or
        // after onCreate.
        MiAppInfo appInfo = new MiAppInfo();

        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                Log.e(TAG, "初始化成功");
                mIsUnionInit = true;

                // Login needs both this callback and onCreate. Whichever of the two arrives second
                // starts the delayed login.
                if(mIsOnCreate)
                {
                    delayLogin();
                }
            }

            @Override
            public void onMiSplashEnd() {
                // This callback leaves mIsUnionInit false, so login is never started from it.
                Log.e(TAG, "初始化失败");
            }
        });
    }

    public void ShowNativeExpress() {
        ShowNativeExpress(Gravity.CENTER);
    }

    public void ShowNativeExpress(int place) {
        // Without a loaded feed ad this only starts a load. The overlay appears on a later call,
        // after the load has finished.
        if (mFeedAd == null) {
            loadNative();
        } else {
            renderNativeAd();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // The lines below use mActivity and mAdListener from the base class.
        super.onCreate(activity);

        mRoot = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);

        RqGame.init(activity, GameHelper.serverUrl, RqGame.Source.other, GameHelper.getChannel(), GameHelper.getVersionCode(), true, true);

        // Permission request and user agreement go to the game center before the mediation SDK is
        // started.
        MiCommplatform.getInstance().requestPermission(activity);
        MiCommplatform.getInstance().onUserAgreed(activity);

        // Only the success callback leads to initAd. On failure nothing is preloaded, and only the
        // Show calls start loads.
        MiMoNewSdk.init(mActivity, "YOUR_MI_APP_ID", mActivity.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "mediation config init success");
                        initAd();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "mediation config init failed");
                    }

                });

        // Set after the mediation init call. If the game-center callback has already run, login is
        // scheduled from here.
        mIsOnCreate = true;
        if (mIsUnionInit) {
            delayLogin();
        }
    }

    /**
     * Waits 4000 ms on mTimer, then posts login to the UI thread, because the timer task itself
     * runs on the timer thread.
     */
    private void delayLogin(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        login();
                    }
                });
            }
        };

        mTimer.schedule(timerTask, 4000);
    }

    @Override
    public void onDestroy() {
        // Releases the banner, both interstitials and the feed ad. mVideoAd, the loaders and
        // mTimer are left as they are.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

        if (mImgInterstitial != null) {
            mImgInterstitial.onDestroy();
            mImgInterstitial = null;
        }

        if (mVideoInterstitial != null) {
            mVideoInterstitial.onDestroy();
            mVideoInterstitial = null;
        }

        if (mFeedAd != null) {
            mFeedAd.destroy();
            mFeedAd = null;
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void login() {
        // Skipped when AdManager.mRealName is 0 or game-center init has not finished. With
        // mRealName 1, a failed or cancelled login closes the activity.
        if (AdManager.mRealName == 0 || !mIsUnionInit) {
            return;
        }

        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    // login failed
                    case -102:
                        // The activity finishes after 2000 ms, on a separate Timer, while a long
                        // toast shows, so the message is on screen before the game closes.
                        if (AdManager.mRealName == 1) {
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    mActivity.finish();
                                }
                            };

                            new Timer().schedule(timerTask, 2000);
                            mActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(mActivity, "必须登录并且实名认证才能继续游戏，请检查网络状况或重新登录进行游戏！", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        break;
                    // login cancelled
                    case -12:
                        // A cancelled login closes the activity at once, with no message, when
                        // mRealName is 1.
                        if (AdManager.mRealName == 1) {
                            mActivity.finish();
                        }
                        break;
                    // Any other code needs no action here.
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Runs after mediation init succeeds. The video is not preloaded here; it first loads from
     * HasVideo or ShowVideo. The banner request goes through AdManager after 10000 ms, from the
     * timer thread.
     */
    private void initAd() {
        loadNative();
        loadInterstitial();
        loadVideoInterstitial();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                AdManager.ShowBanner(false);
            }
        };

        mTimer.schedule(timerTask, 10000);
    }

    /**
     * Unlike the other reload methods, this one calls loadVideo directly on the timer thread
     * rather than posting it to the UI thread.
     */
    private void reloadVideo() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                loadVideo();
            }
        };

        mTimer.schedule(timerTask, mReloadingDelay);
    }

    private void loadVideo() {
        // Reset so that a video finished earlier does not count for the one about to load.
        mVideoComplete = false;

        if(mAdRewardVideo == null) {
            mAdRewardVideo = new MMAdRewardVideo(mActivity, "YOUR_REWARD_VIDEO_AD_ID");
        }

        if(mInteractionListener == null) {
            // Close always reports onAdClose. onAdShowEnd is added only when completion or a
            // reward was reported, so closing a video early gives the caller only onAdClose.
            mInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    mAdListener.onAdClick("Video");
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    mVideoComplete = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    mAdListener.onAdClose("Video");
                    if (mVideoComplete) {
                        mAdListener.onAdShowEnd("Video");
                    }
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    mVideoComplete = true;
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {

                }
            };
        }

        if(mRewardVideoAdListener == null) {
            mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    // A video that ShowVideo asked for is shown as soon as it loads; one that
                    // HasVideo scheduled is kept, and HasVideo answers true until ShowVideo shows it.
                    if (mmRewardVideoAd != null) {
                        mAdListener.onAdLoadSuccess("Video");
                        if (!mShowVideo) {
                            mVideoAd = mmRewardVideoAd;
                            mIsVideoReady = true;
                            return;
                        }
                        mShowVideo = false;
                        mAdListener.onAdShow("Video");
                        mmRewardVideoAd.setInteractionListener(mInteractionListener);
                        mmRewardVideoAd.showAd(mActivity);
                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    // Clears the waiting show so that the next successful load is stored instead
                    // of shown. No retry is scheduled here; the next HasVideo call schedules one.
                    mShowVideo = false;
                    mAdListener.onAdLoadFailed("Video");
                }
            };
        }

        // Portrait 1080x1920 sizes for the reward video, with a fixed reward count, reward name
        // and user id.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);

        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);

        // Reported after the load call returns.
        mAdListener.onAdLoadStart("Video");
    }

    /**
     * Waits mReloadingDelay (10000 ms), then loads on the UI thread.
     */
    private void reloadInterstitial() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        loadInterstitial();
                    }
                });
            }
        };

        mTimer.schedule(timerTask, mReloadingDelay);
    }

    private void loadInterstitial() {
        if(mHalfImgInterstitialAd == null){
            mHalfImgInterstitialAd = new MMAdFullScreenInterstitial(mActivity, "YOUR_INTERSTITIAL_AD_ID");
        }

        MMAdConfig fullScreenInterstitialAdConfig = new MMAdConfig();
        fullScreenInterstitialAdConfig.supportDeeplink = true;
        fullScreenInterstitialAdConfig.imageHeight = 1920;
        fullScreenInterstitialAdConfig.imageWidth = 1080;
        fullScreenInterstitialAdConfig.viewWidth = 1080;
        fullScreenInterstitialAdConfig.viewHeight = 1920;
        fullScreenInterstitialAdConfig.setInsertActivity(mActivity);

        // The old ad is destroyed before loading, so mImgInterstitial stays null until the new one
        // arrives, and ShowInterstitial falls back to the video interstitial meanwhile.
        if(mImgInterstitial != null){
            mImgInterstitial.onDestroy();
            mImgInterstitial = null;
        }

        mHalfImgInterstitialAd.load(fullScreenInterstitialAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mAdListener.onAdLoadSuccess("Interstitial");
                mImgInterstitial = mmFullScreenInterstitialAd;
                mImgInterstitial.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        mAdListener.onAdShow("Interstitial");
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        mAdListener.onAdClick("Interstitial");
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    }

                    // Closing this ad schedules a video-interstitial reload in 10 seconds and
                    // starts a new image-interstitial load at once. The scheduled reload destroys
                    // whatever video interstitial is loaded when it runs.
                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        mAdListener.onAdClose("Interstitial");
                        reloadVideoInterstitial();
                        loadInterstitial();
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {

                    }
                });
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                mAdListener.onAdLoadFailed("Interstitial");
                // Retries every 10 seconds for as long as loads keep failing.
                reloadInterstitial();
            }
        });

        mAdListener.onAdLoadStart("Interstitial");
    }

    private void reloadVideoInterstitial() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        loadVideoInterstitial();
                    }
                });
            }
        };

        mTimer.schedule(timerTask, mReloadingDelay);
    }

    private void loadVideoInterstitial() {
        if(mFullVideoInterstitialAd == null){
            mFullVideoInterstitialAd = new MMAdFullScreenInterstitial(mActivity, "YOUR_VIDEO_INTERSTITIAL_AD_ID");
        }

        MMAdConfig fullScreenInterstitialAdConfig = new MMAdConfig();
        fullScreenInterstitialAdConfig.supportDeeplink = true;
        fullScreenInterstitialAdConfig.imageHeight = 1920;
        fullScreenInterstitialAdConfig.imageWidth = 1080;
        fullScreenInterstitialAdConfig.viewWidth = 1080;
        fullScreenInterstitialAdConfig.viewHeight = 1920;

        fullScreenInterstitialAdConfig.setInsertActivity(mActivity);

        // Same pattern as loadInterstitial: mVideoInterstitial is null until the new ad arrives.
        if(mVideoInterstitial != null){
            mVideoInterstitial.onDestroy();
            mVideoInterstitial = null;
        }

        mFullVideoInterstitialAd.load(fullScreenInterstitialAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mAdListener.onAdLoadSuccess("VideoInterstitial");
                mVideoInterstitial = mmFullScreenInterstitialAd;
                mVideoInterstitial.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        mAdListener.onAdShow("VideoInterstitial");
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        mAdListener.onAdClick("VideoInterstitial");
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        mAdListener.onAdClose("VideoInterstitial");
                        // Closing starts the 30-second interstitial cooldown, and a replacement
                        // load begins at once.
                        closeInterstitial();
                        loadVideoInterstitial();
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {

                    }
                });
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                mAdListener.onAdLoadFailed("VideoInterstitial");
                // Retries every 10 seconds for as long as loads keep failing.
                reloadVideoInterstitial();
            }
        });

        mAdListener.onAdLoadStart("VideoInterstitial");
    }

    /**
     * Runs loadBanner on the timer thread. For an existing container, loadBanner posts the view
     * clearing to the UI thread itself.
     */
    private void reloadBanner() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "reloadBanner");
                loadBanner();
            }
        };

        mTimer.schedule(timerTask, mReloadingDelay);
    }

    /**
     * Runs when the user dismisses a banner. Banners are disabled and the ad is destroyed for
     * 30000 ms, then re-enabled, and a banner is requested again through AdManager. mShowBanner is
     * left unchanged.
     */
    private void closeBanner(){
        mBannerEnable = false;

        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mBannerEnable = true;
                AdManager.ShowBanner(false);
            }
        };

        mTimer.schedule(timerTask, 30000);
    }

    /**
     * Example flow after a dismissal: mBannerAd is null, so 30 s later AdManager.ShowBanner
     * reaches ShowBanner, which calls this method; the load callback sees mShowBanner true and
     * calls ShowBanner again, which shows the new ad.
     */
    private void loadBanner() {
        if (mAdBanner == null) {
            mAdBanner = new MMAdBanner(mActivity, "YOUR_BANNER_AD_ID");
            mAdBanner.onCreate();
        }

        if (mAdBannerListener == null) {
            mAdBannerListener = new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdShow() {
                    mAdListener.onAdShow("Banner");
                }

                @Override
                public void onAdRenderFail(int code, String message) {
                    Log.e(TAG, "banner展示失败：" + message);
                    // A banner that fails to render is replaced by a new load after 10 seconds.
                    reloadBanner();
                }

                @Override
                public void onAdDismissed() {
                    mAdListener.onAdClose("Banner");
                    closeBanner();
                }

                @Override
                public void onAdClicked() {
                    mAdListener.onAdClick("Banner");
                }
            };
        }

        // First load only: the container spans the full width, wraps its height and sits at the
        // bottom centre of the content view. Later loads clear the old banner views on the UI
        // thread instead.
        if (mBannerContainer == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER | Gravity.BOTTOM;

            mBannerContainer = new FrameLayout(mActivity);
            mActivity.addContentView(mBannerContainer, params);
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerContainer.removeAllViews();
                }
            });
        }

        // Image size 640x260 and view size 600x90 for the banner request.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 260;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mBannerContainer); //开发者的banner容器
        adConfig.setBannerActivity(mActivity);//banner广告所在的activity

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                // The first ad of the list replaces the previous one, which is destroyed. An empty
                // or null list changes nothing and schedules no retry.
                if (adList != null && adList.size() > 0) {
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                    }
                    mBannerAd = adList.get(0);

                    if (mShowBanner) {
                        ShowBanner(false);
                    }

                    mAdListener.onAdLoadSuccess("Banner");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.e(TAG, "banner加载失败：" + mmAdError.errorMessage);
                // Retries every 10 seconds for as long as loads keep failing.
                reloadBanner();
                mAdListener.onAdLoadFailed("Banner");
            }
        });

        mAdListener.onAdLoadStart("Banner");
    }

    /**
     * Uses a 3000 ms delay, shorter than mReloadingDelay, and posts the load to the UI thread.
     */
    private void reloadNative(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        loadNative();
                    }
                });
            }
        };

        mTimer.schedule(timerTask, 3000);
    }

    /**
     * Each call schedules its own re-enable task. For example, closes at 0 s and at 20 s re-enable
     * interstitials at 30 s, not 50 s, because the first task turns the flag back on.
     */
    private void closeInterstitial(){
        mInterstitialEnable = false;

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mInterstitialEnable = true;
            }
        };

        mTimer.schedule(timerTask, 30000);
    }

    /**
     * The feed loader is created once. On the first call the overlay is built hidden and
     * transparent, then added full-screen on the UI thread. Later calls clear it on the UI thread.
     */
    private void loadNative() {
        if (mAdFeed == null) {
            mAdFeed= new MMAdFeed(mActivity, "YOUR_FEED_AD_ID");
            mAdFeed.onCreate();
        }

        if (mNativeContainer == null) {
            mNativeContainer = new RelativeLayout(mActivity);
            mNativeContainer.setGravity(Gravity.CENTER);
            mNativeContainer.setVisibility(View.GONE);

            // swallow touches so they do not reach the game behind the ad
            mNativeContainer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            mNativeContainer.setBackgroundColor(Color.TRANSPARENT);

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);

                    mActivity.addContentView(mNativeContainer, params);
                }
            });

        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNativeContainer.removeAllViews();
                }
            });
        }

        // The previous feed ad is destroyed, so mFeedAd stays null until the new load arrives, and
        // ShowInterstitial falls back to the interstitials meanwhile.
        if (mFeedAd != null) {
            mFeedAd.destroy();
            mFeedAd = null;
        }

        // Asks for a single ad with a 240x240 image.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        adConfig.setFeedActivity(mActivity);

        mAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // An empty or null list leaves mFeedAd null and schedules no retry.
                if (list != null && list.size() > 0) {
                    mFeedAd = list.get(0);
                    mAdListener.onAdLoadSuccess("Native");
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                // Retries after 3000 ms for as long as loads keep failing.
                reloadNative();
                mAdListener.onAdLoadFailed("Native");
            }
        });

        mAdListener.onAdLoadStart("Native");
    }

    /**
     * Fills the overlay from mFeedAd without clearing the field. The same ad can be rendered again
     * until a click or close calls loadNative, which destroys it.
     */
    private void renderNativeAd() {
        if (mFeedAd == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View adView = inflater.inflate(R.layout.view_ad_list_item1, null);
        ViewGroup creativeViewGroup = adView.findViewById(R.id.view_ad_view);
        ViewGroup dislikeContainer =  adView.findViewById(R.id.view_ad_container);
        List<View> clickViews = new ArrayList<View>();

        // Only the creative group is registered as clickable, and the action-view list is passed
        // empty.
        clickViews.add(creativeViewGroup);
        ArrayList<View> actions = new ArrayList<>();

        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(0, 0);

        mFeedAd.registerView(mActivity, dislikeContainer, creativeViewGroup,
                clickViews, actions,layoutparams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        mAdListener.onAdShow("Native");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        mAdListener.onAdClick("Native");
                        // A click hides the overlay and starts a new load, which destroys the ad
                        // that was clicked.
                        mNativeContainer.removeAllViews();
                        mNativeContainer.setVisibility(View.GONE);
                        loadNative();
                    }

                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError error) {
                    }
                }, null);


        ImageView imageView=adView.findViewById(R.id.view_large_image);

        // Reads the first image; with an empty image list the image view stays blank.
        if (!mFeedAd.getImageList().isEmpty()) {
            Glide.with(mActivity).load(mFeedAd.getImageList().get(0).getUrl()). //图片地址
                    into(imageView); //显示的ImageView控件
        }

        ImageView adLogoView = adView.findViewById(R.id.view_ad_logo);
        if (mFeedAd.getAdLogo() != null) {
            adLogoView.setImageBitmap(mFeedAd.getAdLogo());
        }
        TextView titleTextView = adView.findViewById(R.id.view_title);
        if (titleTextView != null) {
            titleTextView.setText(mFeedAd.getTitle());
        }
        TextView descTextView = adView.findViewById(R.id.view_desc);
        if (descTextView != null) {
            descTextView.setText(mFeedAd.getDescription());
        }

        // Any earlier rendered view is replaced. The visible overlay swallows touches until the ad
        // is closed or clicked.
        mNativeContainer.removeAllViews();
        mNativeContainer.addView(adView);
        mNativeContainer.setVisibility(View.VISIBLE);

        View imageButton = adView.findViewById(R.id.close_iv);
        if (imageButton != null) {
            // the close button shrinks as the configured press value grows
            float valScale = 21 - AdManager.mNativePress;
            if (valScale > 21.0F) {
                valScale = 21.0F;
            }

            valScale = valScale / 21.0F;

            imageButton.setScaleX(valScale);
            imageButton.setScaleY(valScale);

            // Closing reports onAdClose, hides the overlay, starts the 30-second interstitial
            // cooldown and loads a replacement.
            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mAdListener.onAdClose("Native");
                    mNativeContainer.removeAllViews();
                    mNativeContainer.setVisibility(View.GONE);

                    closeInterstitial();
                    loadNative();
                }
            });
        }
        TextView button = adView.findViewById(R.id.click_btn);

        if (button != null) {
            // With no call-to-action text the button is made invisible but keeps its space in the
            // layout.
            if (!TextUtils.isEmpty(mFeedAd.getCTAText()))
                button.setText(mFeedAd.getCTAText());
            else
                button.setVisibility(View.INVISIBLE);
        }
    }
}
