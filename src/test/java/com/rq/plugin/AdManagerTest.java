/*
 * Checks the plug-in through MainActivity under Robolectric: start() builds the activity, whose
 * onCreate starts AdManager, and the assertions read what reached Unity and analytics from log
 * tags, plus views, dialogs and toasts. setUp fixes what the ad loads and the login answer with,
 * and tests change these settings between calls so that a later load fails or succeeds. AdManager
 * keeps its state in static fields and its helper runs a Timer, so tearDown cancels the timer and
 * resets those fields by reflection; without this, one test would leak into the next. Waits that
 * span the plug-in's timed steps sleep for real and then drain the main looper.
 */
package com.rq.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.plugin.utils.LogUtil;
import com.rq.game.MainActivity;
import com.rq.game.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.stream.Collectors;

import stub.Stub;

/** What the plug-in does, run from the game's activity as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // fill decides whether ad loads answer with an ad or with an error; cta and image feed the
        // native ad's button and picture. login is the code the login answers with; the tests
        // below use -102 for a failed login and -12 for a cancelled one.
        Stub.SETTINGS.setProperty("fill", "true");
        Stub.SETTINGS.setProperty("cta", "Open");
        Stub.SETTINGS.setProperty("image", "http://localhost/ad.png");
        Stub.SETTINGS.setProperty("login", "0");
        // Assertions search the whole log, so entries left by the previous test would give false
        // matches.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        // mAd is still null when a test never started the activity, as in the ad-event test.
        Object helper = field(AdManager.class, "mAd").get(null);
        if (helper != null) {
            ((Timer) field(MiAdHelper.class, "mTimer").get(helper)).cancel();
        }
        field(AdManager.class, "mAd").set(null, null);
        field(AdManager.class, "mActivity").set(null, null);
        // These are the values the tests start from; without the reset, mShowAd = false from the
        // switched-off test would carry into later tests.
        AdManager.mShowAd = true;
        AdManager.mRealName = 2;
        AdManager.mNativePress = 0;
        AdManager.mSituation = "None";
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void start() {
        // setup() runs create, start and resume, and idle() then runs what onCreate posted, such
        // as the preloads that answer later on the main thread.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets MiAdHelper's real-time timers fire, then runs what they posted to the main thread. */
    private static void waitMillis(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    private static List<String> log(String tag) {
        // Only the message texts are kept, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> unity() {
        return log("Unity");
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The banner container (a FrameLayout) or the native ad overlay (a RelativeLayout). */
    private ViewGroup overlay(Class<? extends ViewGroup> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Classes are compared exactly, so a subclass of the asked type does not match; when
            // no child matches, the method returns null.
            if (content.getChildAt(i).getClass() == type) return (ViewGroup) content.getChildAt(i);
        }
        return null;
    }

    // start

    @Test
    public void startInitsTheSdksPreloadsAndAsksForTheFirstBannerTenSecondsLater() throws Exception {
        start();
        // Log entries under these tags show that the game SDK and the ad SDK were both started.
        assertFalse(log("RqGame").isEmpty());
        assertFalse(log("MiMoNewSdk").isEmpty());
        // These three ads are preloaded at start, but the banner is asked for only after the 10 s
        // wait, so it must be missing here.
        for (String id : new String[]{"Native", "Interstitial", "VideoInterstitial"}) {
            assertTrue(unity().contains("AdManager.OnAdLoadStart(" + id + ")"));
            assertTrue(unity().contains("AdManager.OnAdLoadSuccess(" + id + ")"));
        }
        assertFalse(unity().contains("AdManager.OnAdShow(Banner)"));
        // 10500 ms is half a second past the 10 s mark.
        waitMillis(10500);
        assertTrue(unity().contains("AdManager.OnAdShow(Banner)"));
    }

    // login and the real-name rule

    @Test
    public void realNameOneFailedLoginShowsTheToastAndFinishesTwoSecondsLater() throws Exception {
        Stub.SETTINGS.setProperty("login", "-102");
        start();
        // The call comes after start but before the login, which waits 4 s, so 4300 ms is enough
        // to reach it.
        AdManager.SetRealName(1);
        waitMillis(4300);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("必须登录"));
        // The toast is shown, but the activity finishes only 2 s later, so 2300 ms more is needed
        // before finishing is checked.
        assertFalse(activity.isFinishing());
        waitMillis(2300);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameOneCancelledLoginFinishesAtOnce() throws Exception {
        // A cancelled login, code -12, finishes the activity with no 2 s delay.
        Stub.SETTINGS.setProperty("login", "-12");
        start();
        AdManager.SetRealName(1);
        waitMillis(4300);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameZeroDoesNotLogIn() throws Exception {
        // Even a login code that would finish the activity has no effect, because with real-name 0
        // no miLogin call is logged.
        Stub.SETTINGS.setProperty("login", "-12");
        start();
        AdManager.SetRealName(0);
        waitMillis(4300);
        assertTrue(log("MiCommplatform").stream().noneMatch(m -> m.startsWith("miLogin")));
        assertFalse(activity.isFinishing());
    }

    // banner

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        start();
        // HasBanner is already true right after start, before any banner has been shown.
        assertTrue(AdManager.HasBanner());
        AdManager.ShowBanner(false);
        idle();
        assertTrue(unity().contains("AdManager.OnAdShow(Banner)"));
        FrameLayout banner = (FrameLayout) overlay(FrameLayout.class);
        // ShowBanner(false) is expected to place the banner centred at the bottom.
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        AdManager.HideBanner();
        idle();
        // Hiding uses GONE and keeps the banner view inside the container.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void dismissedBannerIsTakenAwayAndStaysOff() {
        start();
        AdManager.ShowBanner(false);
        idle();
        FrameLayout banner = (FrameLayout) overlay(FrameLayout.class);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        // A dismissal must send OnAdClose(Banner) and empty the container.
        assertTrue(unity().contains("AdManager.OnAdClose(Banner)"));
        assertEquals(0, banner.getChildCount());
        ShadowLog.clear();
        // After a dismissal, a new ShowBanner is expected to produce no Unity message at all, not
        // even a load.
        AdManager.ShowBanner(false);
        idle();
        assertTrue(unity().isEmpty());
    }

    @Test
    public void failedBannerLoadIsRetriedAfterTenSeconds() throws Exception {
        // fill is false only for the first load, so that load fails and the retry succeeds; 10300
        // ms covers the 10 s retry delay.
        Stub.SETTINGS.setProperty("fill", "false");
        start();
        AdManager.ShowBanner(false);
        idle();
        assertTrue(unity().contains("AdManager.OnAdLoadFailed(Banner)"));
        Stub.SETTINGS.setProperty("fill", "true");
        ShadowLog.clear();
        waitMillis(10300);
        // the retry, and the first banner that the start asks for
        assertEquals(2, Collections.frequency(unity(), "AdManager.OnAdLoadStart(Banner)"));
    }

    // interstitials and the native ad

    @Test
    public void interstitialShowsTheNativeAdFirstThenTheImageThenTheVideoInterstitial() {
        start();
        AdManager.ShowInterstitial("Level");
        idle();
        assertEquals(View.VISIBLE, overlay(RelativeLayout.class).getVisibility());
        // The show event carries the situation passed to ShowInterstitial.
        assertTrue(log("ThinkingAnalytics").contains("ad_show id=Native situation=Level"));

        // fill is set to false before the close, so every load after this point fails. With no
        // native ad left, the next call gets the image interstitial, and after that one closes,
        // the video interstitial.
        Stub.SETTINGS.setProperty("fill", "false");
        activity.findViewById(R.id.close_iv).performClick();
        idle();
        assertEquals(View.GONE, overlay(RelativeLayout.class).getVisibility());
        AdManager.ShowInterstitial("Level");
        idle();
        assertTrue(unity().contains("AdManager.OnAdShow(Interstitial)"));

        // The positive button is the dialog's Close button, which reports the ad closed.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(unity().contains("AdManager.OnAdClose(Interstitial)"));
        AdManager.ShowInterstitial("Level");
        idle();
        assertTrue(unity().contains("AdManager.OnAdShow(VideoInterstitial)"));
    }

    @Test
    public void afterAVideoInterstitialClosesPauseSettingAndSuccessBackAreHeldBack() {
        start();
        AdManager.ShowImageInterstitial();
        idle();
        assertTrue(unity().contains("AdManager.OnAdShow(VideoInterstitial)"));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowLog.clear();
        // After a video interstitial closes, these three situations are expected to show nothing,
        // while Level still shows the native ad.
        for (String situation : new String[]{"Pause", "Setting", "SuccessBack"}) {
            AdManager.ShowInterstitial(situation);
            idle();
        }
        assertTrue(unity().isEmpty());
        AdManager.ShowInterstitial("Level");
        idle();
        assertTrue(unity().contains("AdManager.OnAdShow(Native)"));
    }

    @Test
    public void nativeAdIsFilledAndItsCloseButtonScaledBySetNativeLate() {
        start();
        // With SetNativeLate(7), the close button is expected at a scale of 14/21, about 0.667.
        AdManager.SetNativeLate(7);
        AdManager.ShowInterstitial("Level");
        idle();
        // setUp does not set title, so the text comes from Stub's own settings.
        assertEquals("Stand-in ad", ((TextView) activity.findViewById(R.id.view_title)).getText().toString());
        assertEquals("Open", ((TextView) activity.findViewById(R.id.click_btn)).getText().toString());
        assertEquals(14 / 21f, activity.findViewById(R.id.close_iv).getScaleX(), 0.001);

        // A click on the ad body sends OnAdClick(Native) and hides the overlay; the second
        // OnAdLoadSuccess(Native) shows a new native ad was loaded after the click, besides the
        // one preloaded at start.
        activity.findViewById(R.id.view_ad_view).performClick();
        idle();
        assertTrue(unity().contains("AdManager.OnAdClick(Native)"));
        assertEquals(View.GONE, overlay(RelativeLayout.class).getVisibility());
        assertEquals(2, Collections.frequency(unity(), "AdManager.OnAdLoadSuccess(Native)"));
    }

    @Test
    public void nativeAdWithoutCallToActionOrImageHidesTheButtonAndStillShows() {
        Stub.SETTINGS.setProperty("cta", "");
        Stub.SETTINGS.setProperty("image", "");
        start();
        AdManager.ShowInterstitial("Level");
        idle();
        assertEquals(View.VISIBLE, overlay(RelativeLayout.class).getVisibility());
        // With an empty call-to-action, the button is expected to be INVISIBLE rather than GONE,
        // so it keeps its place in the layout while the ad still shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.click_btn).getVisibility());
    }

    @Test
    public void failedNativeLoadIsRetriedAfterThreeSeconds() throws Exception {
        // The preload at start fails; fill is set back to true before the 3 s retry, which 3300 ms
        // covers.
        Stub.SETTINGS.setProperty("fill", "false");
        start();
        assertTrue(unity().contains("AdManager.OnAdLoadFailed(Native)"));
        Stub.SETTINGS.setProperty("fill", "true");
        waitMillis(3300);
        assertTrue(unity().contains("AdManager.OnAdLoadSuccess(Native)"));
    }

    // reward video

    @Test
    public void videoThatHasVideoLoadsWaitsForShowVideoAndGivesTheRewardAfterTheClose() throws Exception {
        start();
        // The reward video is not ready right after start; it is after 10.3 s, and loading it must
        // not open a dialog.
        assertFalse(AdManager.HasVideo());
        waitMillis(10300);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AdManager.HasVideo());
        AdManager.ShowVideo("Revive");
        idle();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<String> unity = unity();
        // The close must come before the reward, and the reward's analytics event carries the
        // situation Revive.
        assertTrue(unity.indexOf("AdManager.OnAdClose(Video)") < unity.indexOf("AdManager.OnAdShowEnd(Video)"));
        assertTrue(log("ThinkingAnalytics").contains("ad_show_end id=Video situation=Revive"));
    }

    @Test
    public void skippedVideoGivesNoReward() {
        start();
        AdManager.ShowVideo("Revive");
        idle();
        // The negative button skips the video: the ad closes, but no OnAdShowEnd is sent.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(unity().contains("AdManager.OnAdClose(Video)"));
        assertFalse(unity().contains("AdManager.OnAdShowEnd(Video)"));
    }

    // splash

    @Test
    public void hotSplashShowsALoadedNativeAdAndNeverLoadsOne() {
        start();
        AdManager.ShowSplash();
        idle();
        // ShowSplash sets the situation to ColdStart.
        assertEquals("ColdStart", AdManager.mSituation);
        AdManager.ShowHotSplash();
        idle();
        assertTrue(log("ThinkingAnalytics").contains("ad_show id=Native situation=HotStart"));

        // fill is false before the close, so the native ad cannot be loaded again; an empty log
        // after ShowHotSplash shows that the hot splash did not even start a load.
        Stub.SETTINGS.setProperty("fill", "false");
        activity.findViewById(R.id.close_iv).performClick();
        idle();
        ShadowLog.clear();
        AdManager.ShowHotSplash();
        idle();
        assertTrue(unity().isEmpty());
    }

    // ad events

    @Test
    public void everyEventReachesUnityAndAnalyticsAndShowEventsCarryTheSituation() {
        // No activity is started: the listener is expected to work without init.
        AdManager.mSituation = "Level";
        SDKListener listener = AdManager.getListener();
        listener.onAdLoadStart("A");
        listener.onAdLoadSuccess("A");
        listener.onAdLoadFailed("A");
        listener.onAdShow("A");
        listener.onAdShowEnd("A");
        listener.onAdClose("A");
        listener.onAdClick("A");
        assertEquals(Arrays.asList("AdManager.OnAdLoadStart(A)", "AdManager.OnAdLoadSuccess(A)",
                "AdManager.OnAdLoadFailed(A)", "AdManager.OnAdShow(A)", "AdManager.OnAdShowEnd(A)",
                "AdManager.OnAdClose(A)", "AdManager.OnAdClick(A)"), unity());
        // Only the show and show-end events carry the situation; every other event has an empty
        // one.
        assertEquals(Arrays.asList("ad_load_start id=A situation=", "ad_load_success id=A situation=",
                "ad_load_fail id=A situation=", "ad_show id=A situation=Level",
                "ad_show_end id=A situation=Level", "ad_close id=A situation=",
                "ad_click id=A situation="), log("ThinkingAnalytics"));
    }

    // lifecycle

    @Test
    public void lifecycleDoesNothingBeforeInitAndDestroyReleasesTheAds() {
        // Before init, these calls must not throw, even with a null activity.
        AdManager.onResume(null);
        AdManager.onPause(null);
        AdManager.onBackPressed();
        AdManager.onDestroy(null);

        start();
        AdManager.ShowBanner(false);
        idle();
        // Destroying the activity is expected to empty the banner container and to stop later show
        // calls from sending anything.
        controller.pause().stop().destroy();
        idle();
        assertEquals(0, overlay(FrameLayout.class).getChildCount());
        ShadowLog.clear();
        AdManager.ShowImageInterstitial();
        AdManager.ShowHotSplash();
        idle();
        assertTrue(unity().isEmpty());
    }

    // ads switched off

    @Test
    public void adsSwitchedOffInitNothingAndShowNothing() {
        // mShowAd is set before start, so the ad SDK is never started and nothing appears under
        // its log tag.
        AdManager.mShowAd = false;
        start();
        assertTrue(log("MiMoNewSdk").isEmpty());
        assertFalse(AdManager.HasVideo());
        AdManager.ShowBanner(false);
        AdManager.ShowInterstitial("Level");
        AdManager.ShowImageInterstitial();
        AdManager.ShowVideo("Revive");
        AdManager.ShowSplash();
        AdManager.ShowHotSplash();
        idle();
        assertTrue(unity().isEmpty());
    }

    // toasts

    @Test
    public void debugToastShowsOnlyWhenTheAppIsDebuggable() {
        start();
        LogUtil.debugToast(activity, "debug");
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The flag is switched on at run time, and the test expects debugToast to read it on each
        // call; showToast shows its text either way.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LogUtil.debugToast(activity, "debug");
        idle();
        assertEquals("debug", ShadowToast.getTextOfLatestToast());
        LogUtil.showToast(activity, "shown");
        idle();
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }
}
