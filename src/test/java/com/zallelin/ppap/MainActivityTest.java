/*
 * Checks MainActivity under Robolectric with the main looper paused, so SDK initialization, ad
 * loads and delayed hides run only when a test idles or advances it. Most tests launch, idle, call
 * one method, idle again and then read views, dialogs, intents, toasts or the activity's ad
 * fields. Whether an ad load succeeds is decided by the ConnectivityManager's active network info,
 * which the retry test clears and later restores. Ad dialogs are counted through ShadowDialog, and
 * closing one goes through its dismiss listener to onAdClosed.
 */
package com.zallelin.ppap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs every task due at the current clock time, including ones posted while idling; tasks
     * delayed into the future stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launched as the app launches it, with the ads SDK's answers run. */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void launchKeepsScreenOnCoversGameAndPreloadsAnAd() {
        // Built without launch() so the assertions before idle see the state right after setup,
        // before any ad load has answered.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fake_loading).getVisibility());

        idle();
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void loadingOverlayHidesOnTheGamesCallOrAfterTenSeconds() {
        MainActivity activity = launch();
        activity.internalHideFakeLoading();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());

        MainActivity waiting = launch();
        // Advancing 9 s and then 1 s pins the fallback to exactly ten seconds: still visible at 9
        // s, gone at 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.fake_loading).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, waiting.findViewById(R.id.fake_loading).getVisibility());
    }

    @Test
    public void immersiveFullScreenIsSetAgainOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // Cleared first so the assertion proves onResume sets the flags again rather than them
        // surviving from onCreate.
        decor.setSystemUiVisibility(0);
        controller.pause().resume();
        idle();
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Masking compares only the three immersive bits, so other flags on the decor view do not
        // matter.
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);
    }

    @Test
    public void interstitialShowsTheLoadedAdOnceAndPreloadsWhenClosed() {
        MainActivity activity = launch();
        activity.interShowAdmobIntertitial();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // show() clears the loaded flag, so a second call before a reload shows nothing.
        assertFalse(activity.mInterstitialAd.isLoaded());

        // Back press dismisses the dialog, whose listener calls onAdClosed; the idle then runs the
        // reload that closing starts.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(activity.mInterstitialAd.isLoaded());
        // Still one dialog, so closing reloads but does not show a new ad on its own.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedPreloadIsRetriedTwiceAndAskedForAdShowsOnceLoaded() {
        ConnectivityManager connectivity =
                RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network every load answers with a network error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // launch()'s idle also runs each retry, because retries are posted while the looper is
        // idling.
        MainActivity activity = launch();
        // Three failures answered: the first load and two retries; a third retry would make it 4.
        assertEquals(3, activity.mPreLoadAdMobIntCount);

        activity.interShowAdmobIntertitial();
        idle();
        // Still offline and nothing loaded, so the call must not show anything.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The ad is not loaded here, so this call has to start a load and show the ad when that
        // load succeeds during the next idle.
        activity.interShowAdmobIntertitial();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        ad.onBackPressed();
        idle();
        assertTrue(activity.mInterstitialAd.isLoaded());
        // A successful load resets the failure count, so later failures start counting from zero.
        assertEquals(0, activity.mPreLoadAdMobIntCount);
    }

    @Test
    public void rewardedVideoShowsTheInterstitial() {
        MainActivity activity = launch();
        activity.interShowRewardedVideo();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateAppOpensTheStoreOrToastsWithoutOne() {
        MainActivity activity = launch();
        activity.internalShowApp();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("amzn://apps/android?p=com.zallelin.ppap", store.getDataString());

        // With checkActivities on, startActivity throws when no activity resolves the intent,
        // which drives the no-store path and its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.internalShowApp();
        idle();
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreGamesSetsTheFlagTheGameReads() {
        MainActivity activity = launch();
        // Cleared first so the assertion shows this call set the flag, not launch or an earlier
        // test.
        MainActivity.isClickMoreButton = false;
        activity.internalMoreGames();
        idle();
        assertTrue(MainActivity.isClickMoreButton);
    }

    @Test
    public void backKeyIsHandedOnAndFinishes() {
        MainActivity activity = launch();
        // A full press, down then up, is dispatched; the test expects the activity to be finishing
        // afterwards.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
