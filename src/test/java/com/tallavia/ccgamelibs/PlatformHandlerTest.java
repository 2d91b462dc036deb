/*
 * Robolectric tests that drive PlatformHandler's static entry points against a fully set-up
 * AppActivity. They check the visible effects: dialogs, toasts, started intents, the banner view
 * and whether the process was killed. A shadow replaces the native callbacks and logs each call
 * into a shared list, which every test starts empty. With the stub SDK every load is filled and
 * every ad is a dialog, so a test can click through an ad and then read back the reported
 * sequence.
 */
package com.tallavia.ccgamelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.os.Process;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tallavia.superblock.mi.AppActivity;
import cn.tallavia.superblock.mi.BuildConfig;
import cn.tallavia.superblock.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformHandlerTest.ShadowPlatformHandler.class)
public class PlatformHandlerTest {

    /** Stands in for the game's C++ side: records the native callbacks. */
    @Implements(PlatformHandler.class)
    public static class ShadowPlatformHandler {
        /**
         * Static, so it persists across tests; launch clears it before building the activity.
         */
        static final List<String> sCalls = new ArrayList<>();

        @Implementation
        protected static void interstitialAdReady(boolean isReady) {
            sCalls.add("interstitialAdReady " + isReady);
        }

        @Implementation
        protected static void rewardAdReady(boolean isReady) {
            sCalls.add("rewardAdReady " + isReady);
        }

        @Implementation
        protected static void rewardAdHandle(boolean isSuccess) {
            sCalls.add("rewardAdHandle " + isSuccess);
        }
    }

    private AppActivity mActivity;

    @Before
    public void launch() {
        ShadowPlatformHandler.sCalls.clear();
        // setup() runs create, start and resume, so AppActivity.onCreate has already initialised
        // PlatformHandler and its ads.
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Clicks a button on the newest dialog, then drains the main looper so that work posted by the
     * click runs before any check.
     */
    private static void click(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent the activity started, or null if there is none; each call consumes one.
     */
    private Intent nextStarted() {
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void launchInitsPlatformAndAds() {
        // The stub fills at once, so a load right after launch should log exactly one ready call
        // with true.
        PlatformHandler.loadInterstitialAd();
        assertEquals(Arrays.asList("interstitialAdReady true"), ShadowPlatformHandler.sCalls);
    }

    @Test
    public void gameSettings() {
        // Keys -1 to 5 fill slots 0 to 6, so key 1 lands in flags[2]; only keys 1 and 2 decode to
        // 1.
        int[] flags = new int[7];
        for (int key = -1; key <= 5; key++) {
            flags[key + 1] = PlatformHandler.decodeInteger(key);
        }
        assertEquals("[0, 0, 1, 1, 0, 0, 0]", Arrays.toString(flags));
        assertFalse(PlatformHandler.isShowSplashScene());
        assertTrue(PlatformHandler.isShowRateGameBtn() && PlatformHandler.isShowAboutBtn());
        assertEquals("8+", PlatformHandler.getGameAgeStr());
        assertEquals(mActivity.getString(R.string.app_name), PlatformHandler.getGameTitleStr());
        assertEquals("", PlatformHandler.getRegistrationNum());
    }

    @Test
    public void notchOnlyWithCutout() {
        assertFalse(PlatformHandler.isBangsScreen());
        // Robolectric's window manager reports no cutout, so the test gives the window one.
        View decorView = mActivity.getWindow().getDecorView();
        // An 80-pixel cutout at the top; requestApplyInsets and an idle looper deliver it to the
        // views before the check.
        decorView.getViewRootImpl().getInsetsController().getState().setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null));
        decorView.requestApplyInsets();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlatformHandler.isBangsScreen());
    }

    @Test
    public void shortScreenHoldsNoBanner() {
        // The default screen counts as too short, so asking to show the banner adds nothing to the
        // content frame.
        assertFalse(PlatformHandler.isShowBanner());
        PlatformHandler.setBannerAdVisible(true);
        assertEquals(0, ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void tallScreenShowsAndHidesBanner() {
        // At 360 by 780 dp the banner is allowed and becomes the content frame's first child.
        assertTrue(PlatformHandler.isShowBanner());
        PlatformHandler.setBannerAdVisible(true);
        View banner = ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(banner.isShown());
        PlatformHandler.setBannerAdVisible(false);
        assertFalse(banner.isShown());
    }

    @Test
    public void exitConfirmedKillsDeclinedStays() {
        PlatformHandler.showExitView();
        // Stay only dismisses the dialog; only Exit reaches the exit listener, after which the
        // process must be killed.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        PlatformHandler.showExitView();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rateOpensMarket() {
        PlatformHandler.rateGame();
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, nextStarted().getDataString());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        PlatformHandler.showAbout();
        TextView message = latestDialog().findViewById(android.R.id.message);
        // Checks only the name-and-version prefix, not the text after the newline.
        assertTrue(message.getText().toString().startsWith(
                mActivity.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME));
    }

    @Test
    public void toastShowsTextSkipsEmpty() {
        // Null and empty text are both skipped, so no toast is counted before the third call.
        PlatformHandler.showToast(null);
        PlatformHandler.showToast("");
        assertEquals(0, ShadowToast.shownToastCount());
        PlatformHandler.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTitle() {
        PlatformHandler.shareGame("Play this");
        Intent intent = nextStarted();
        // Action, type and EXTRA_TEXT are joined with spaces so that one assertion compares them.
        assertEquals(Intent.ACTION_SEND + " text/plain Play this", intent.getAction() + " " + intent.getType()
                + " " + intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        // With no load the flag is unset, so no dialog exists yet.
        PlatformHandler.showInterstitialAd();
        assertNull(latestDialog());
        PlatformHandler.loadInterstitialAd();
        PlatformHandler.showInterstitialAd();
        latestDialog().dismiss();
        // One load allows one show: the flag was cleared, so this show opens nothing and the
        // dismissed dialog stays the latest.
        PlatformHandler.showInterstitialAd();
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void rewardWatchedOrClosedEarly() {
        // Each show needs its own load, since showing clears the flag; Watch to the end reports a
        // reward and Close reports none.
        PlatformHandler.loadRewardAd();
        PlatformHandler.showRewardAd();
        click(DialogInterface.BUTTON_POSITIVE);
        PlatformHandler.loadRewardAd();
        PlatformHandler.showRewardAd();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("rewardAdReady true", "rewardAdHandle true", "rewardAdReady true",
                "rewardAdHandle false"), ShadowPlatformHandler.sCalls);
    }
}
