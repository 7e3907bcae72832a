/*
 * Drives one MainActivity through the calls the game's scripts make, in the order a play session
 * would, and prints each outcome instead of asserting it. After every call the main looper is
 * idled so the work the call posted runs before the result is read. Ad dialogs are dismissed
 * before the next call, so each ad's close handling runs and only one ad is on screen at a time.
 */
package com.zallelin.ppap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game's part: a player starts the app, then the game's scripts call MainActivity. Run with
 * {@code mvn -B test -Dtest=GameExample}; it prints what came of each call.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs what launch posted to the main looper, such as the ads SDK's initialization answer
        // and the first ad load, so the later ad calls find a loaded ad.
        looper.idle();

        activity.internalHideFakeLoading();
        looper.idle();
        System.out.println("internalHideFakeLoading: overlay "
                + (activity.findViewById(R.id.fake_loading).getVisibility() == View.GONE ? "gone" : "visible"));

        activity.interShowAdmobIntertitial();
        looper.idle();
        System.out.println("interShowAdmobIntertitial: ad showing " + ShadowDialog.getLatestDialog().isShowing());
        // Dismissing fires each dialog's dismiss listener, which calls onAdClosed; the idle after
        // it lets the reload that closing starts answer before the rewarded video asks for an ad.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        looper.idle();

        activity.interShowRewardedVideo();
        looper.idle();
        System.out.println("interShowRewardedVideo: ad showing " + ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        looper.idle();

        activity.internalShowApp();
        looper.idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so the data printed is
        // the link the rate-app call tried to open.
        System.out.println("internalShowApp: started " + shadowOf(activity).getNextStartedActivity().getData());

        activity.internalMoreGames();
        looper.idle();
        // isClickMoreButton is a static field read straight off the class, not off this activity.
        System.out.println("internalMoreGames: isClickMoreButton " + MainActivity.isClickMoreButton);
    }
}
