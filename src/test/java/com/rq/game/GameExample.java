/*
 * Plays one scripted session in which each call relies on what the earlier ones left behind. The
 * native ad must be on screen before its close button is clicked, and a dialog must be open before
 * its button is pressed. After every call, step lets the queued work run and prints a report, so
 * the output reads step by step. AdManager is reached only through static members, so the order of
 * calls here is the only state that carries from one step to the next.
 */
package com.rq.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lu.plugin.utils.LogUtil;
import com.rq.plugin.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's part, since Unity can't run here: starts MainActivity under Robolectric, then
 * calls AdManager as the game's C# scripts would and prints what Unity receives and what is on
 * screen. It asserts nothing, and mvn test does not run it (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private MainActivity activity;

    @Test
    public void play() throws Exception {
        // setup() runs MainActivity.onCreate, which calls AdManager.init and AdManager.onCreate,
        // so the plug-in starts on this line.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both values are set before the first wait, so the delayed login and the later native ad
        // already see them.
        AdManager.SetRealName(2);
        AdManager.SetNativeLate(7);
        // 10500 ms leaves half a second past the 10 s named in the title before the looper is
        // drained.
        step("start; login after 4 s, first banner after 10 s", 10500);
        System.out.println("HasBanner: " + AdManager.HasBanner());
        AdManager.ShowBanner(false);
        step("ShowBanner", 0);
        AdManager.HideBanner();
        step("HideBanner", 0);
        AdManager.ShowInterstitial("Level");
        step("ShowInterstitial(Level)", 0);
        // close_iv is part of the native ad that ShowInterstitial(Level) put on screen; if that ad
        // were not in the activity's views, findViewById would give null and performClick would
        // throw.
        activity.findViewById(R.id.close_iv).performClick();
        step("the player closes the native ad", 0);
        AdManager.ShowInterstitial("Pause");
        step("ShowInterstitial(Pause), within 30 s of the close", 0);
        // AdManagerTest expects this call to open the video interstitial as a dialog, which the
        // next statement closes with its positive button.
        AdManager.ShowImageInterstitial();
        step("ShowImageInterstitial", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        step("the player closes the video interstitial", 0);
        System.out.println("HasVideo: " + AdManager.HasVideo());
        // AdManagerTest expects the reward message, OnAdShowEnd(Video), only after the positive
        // button, so it should appear under the step two lines down.
        AdManager.ShowVideo("Revive");
        step("ShowVideo(Revive)", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        step("the player watches the video to the end", 0);
        AdManager.ShowSplash();
        step("ShowSplash", 0);
        AdManager.ShowHotSplash();
        step("ShowHotSplash", 0);
        LogUtil.showToast(activity, "Saved");
        step("LogUtil.showToast(Saved)", 0);
    }

    /**
     * Each report shows only this step's messages, because the Unity log is cleared once it has
     * been printed.
     */
    private void step(String title, long millis) throws InterruptedException {
        // The plug-in's timers run on real time, so only a real sleep lets them fire; a millis of
        // 0 just drains what is already queued.
        Thread.sleep(millis);
        // Robolectric's main looper runs nothing posted until idle() is called.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + title);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  Unity receives " + item.msg);
        }
        ShadowLog.clear();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // The cast expects every child of the content view to be a ViewGroup; a RelativeLayout
            // is reported as the native ad and any other child as the banner container.
            ViewGroup overlay = (ViewGroup) content.getChildAt(i);
            // A view counts as shown only if it also has a child, because a dismissed or destroyed
            // banner leaves its container in place but empty.
            System.out.println("  on screen: " + (overlay instanceof RelativeLayout ? "native ad" : "banner")
                    + (overlay.isShown() && overlay.getChildCount() > 0 ? " shown" : " hidden"));
        }
        // The latest dialog may already be closed, so isShowing is checked as well; if no toast
        // was shown, the toast prints as null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("  dialog: " + (dialog != null && dialog.isShowing() ? "showing" : "none")
                + "; toast: " + ShadowToast.getTextOfLatestToast() + "; situation: " + AdManager.mSituation);
    }
}
