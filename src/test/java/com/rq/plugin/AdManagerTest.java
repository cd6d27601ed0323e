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
import java.util.List;
import java.util.Timer;
import java.util.stream.Collectors;

import stub.Stub;

/** The jobs of the plug-in, run from the game's activity as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        Stub.SETTINGS.setProperty("fill", "true");
        Stub.SETTINGS.setProperty("cta", "Open");
        Stub.SETTINGS.setProperty("login", "0");
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        Object helper = field(AdManager.class, "mAd").get(null);
        if (helper != null) {
            ((Timer) field(MiAdHelper.class, "mTimer").get(helper)).cancel();
        }
        field(AdManager.class, "mAd").set(null, null);
        field(AdManager.class, "mActivity").set(null, null);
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
            if (content.getChildAt(i).getClass() == type) return (ViewGroup) content.getChildAt(i);
        }
        return null;
    }

    // job 1: start

    @Test
    public void startInitsTheSdksPreloadsAndAsksForTheFirstBannerTenSecondsLater() throws Exception {
        start();
        assertFalse(log("RqGame").isEmpty());
        assertFalse(log("MiMoNewSdk").isEmpty());
        for (String id : new String[]{"Native", "Interstitial", "VideoInterstitial"}) {
            assertTrue(unity().contains("AdManager.OnAdLoadStart(" + id + ")"));
            assertTrue(unity().contains("AdManager.OnAdLoadSuccess(" + id + ")"));
        }
        assertFalse(unity().contains("AdManager.OnAdShow(Banner)"));
        waitMillis(10500);
        assertTrue(unity().contains("AdManager.OnAdShow(Banner)"));
    }

    // job 2: login and the real-name rule

    @Test
    public void realNameOneFailedLoginShowsTheToastAndFinishesTwoSecondsLater() throws Exception {
        Stub.SETTINGS.setProperty("login", "-102");
        start();
        AdManager.SetRealName(1);
        waitMillis(4300);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("必须登录"));
        assertFalse(activity.isFinishing());
        waitMillis(2300);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameOneCancelledLoginFinishesAtOnce() throws Exception {
        Stub.SETTINGS.setProperty("login", "-12");
        start();
        AdManager.SetRealName(1);
        waitMillis(4300);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameZeroDoesNotLogIn() throws Exception {
        Stub.SETTINGS.setProperty("login", "-12");
        start();
        AdManager.SetRealName(0);
        waitMillis(4300);
        assertFalse(activity.isFinishing());
    }

    // job 3: banner

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        start();
        assertTrue(AdManager.HasBanner());
        AdManager.ShowBanner(false);
        idle();
        assertTrue(unity().contains("AdManager.OnAdShow(Banner)"));
        FrameLayout banner = (FrameLayout) overlay(FrameLayout.class);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        AdManager.HideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
