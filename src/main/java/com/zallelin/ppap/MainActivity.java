/*
 * Hosts a game activity with a placeholder loading view and an interstitial ad, driven through
 * public entry points that each post a message code to myHandler. handleMessage runs on the main
 * thread and sends each code to its private worker. The interstitial is created only after the ads
 * SDK finishes initializing. Two listeners then take turns on it: the preload listener keeps an ad
 * cached, and the show listener displays an ad that was requested on demand. A hide message is
 * also scheduled ten seconds after creation, so the loading view goes away even if no caller asks
 * for it.
 */
package com.zallelin.ppap;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity  extends UnityPlayerActivity
{
    public static boolean ID_CHECK ;



    private RelativeLayout fakeLoading;


    /**
     * Set to true by the more-games message and never cleared here; being static, it can be read
     * without a reference to this activity.
     */
    static boolean  isClickMoreButton;
    /**
     * Message codes for myHandler, which switches on them, so they must stay distinct; codes 104
     * and 105 have no case and would be ignored.
     */
    private final int HANDLER_MOREGAMES = 101;
    private final int HANDLER_HIDE_ADMOB = 102;
    private final int HANDLER_SHOW_ADMOB = 103;
    private final int HANDLER_RATE_APP = 106;
    private final int HANDLER_SHOW_ADMOBINTERSTITIAL = 107;
    private final int HANDLER_SHOW_REWARDEDVIDEO = 108;
    private final int HANDLER_FAKE_LOADING_HIDE = 109;

    /**
     * Sticky immersive mode hides the status and navigation bars and lets them reappear only
     * briefly on a swipe. The layout flags lay content out as if the bars were absent, so it does
     * not resize when they show. The guard is needed because these flags exist only from API 19.
     */
    Runnable mHideRunnable = () -> {
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    };
    protected InterstitialAd mInterstitialAd;
    public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Counts consecutive failed preloads; onAdLoaded resets it.
     */
    protected int mPreLoadAdMobIntCount = 0;
    protected AdListener mPreloadAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Showing consumes the ad, so a fresh one is requested to keep the cache filled.
            mInterstitialAd.setAdListener(mPreloadAdListener);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The comparison uses the old value. Failures at counts 0 and 1 retry; the third
            // failure sees 2 < 2 as false. That gives the first load plus two retries, and no more
            // retries until a load succeeds.
            if (mPreLoadAdMobIntCount++ < 2)
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void onAdLoaded() {
            mPreLoadAdMobIntCount = 0;
        }
    };

    protected AdListener mShowAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // After an on-demand ad closes, the preload listener is restored, so the next loaded
            // ad is cached instead of being shown at once.
            mInterstitialAd.setAdListener(mPreloadAdListener);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        // Failures are not retried; the next show request reloads under this listener.
        @Override
        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdLoaded() {
            mInterstitialAd.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps the display awake; a failure is only printed and creation continues.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // addContentView layers the inflated layout over the existing content at full size, so the
        // loading view covers the game until it is hidden.
        View loadingLayout = getLayoutInflater().inflate(R.layout.main, null);
        addContentView(loadingLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        this.fakeLoading = findViewById(R.id.fake_loading);
        // Fallback hide after 10000 ms; a later explicit hide only sets GONE again.
        myHandler.sendEmptyMessageDelayed(HANDLER_FAKE_LOADING_HIDE, 10000);
        // The interstitial stays null until initialization completes, so show requests before then
        // do nothing.
        MobileAds.initialize(this,new OnInitializationCompleteListener(){
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus){
                addAdmob();
            }
        });
    }

    /**
     * Any exception during setup is swallowed, which leaves ads unavailable.
     */
    private void addAdmob() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_ID);
            mInterstitialAd.setAdListener(mPreloadAdListener);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){
            return;
        }
    }

    private void _internalHideAdmob(){
    }

    private void _internalShowAdmob(){
    }

    private void _interShowAdmobInterstitial() {
        // Ad calls belong on the main thread; myHandler already runs there, so runOnUiThread
        // executes the block immediately.
        MainActivity.this.runOnUiThread(() -> {
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
                else {
                    // Without a cached ad, one is loaded under the show listener, so it is shown
                    // as soon as it loads.
                    mInterstitialAd.setAdListener(mShowAdListener);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    private void _internalMoreGames(){
        MainActivity.isClickMoreButton = true;
    }

    /**
     * If nothing handles this store URI, startActivity throws and a toast is shown instead.
     */
    private void _internalRateApp(){
        this.runOnUiThread (() -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("amzn://apps/android?p=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), "Market Not Work" ,
                        Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Rewarded-video requests go through the interstitial path.
     */
    private void _internalShowRewardedVideo(){
        _interShowAdmobInterstitial();
    }

    /**
     * Posting lets callers on any thread request work; it runs later on myHandler's thread.
     */
    public void interShowAdmobIntertitial() {
        myHandler.sendEmptyMessage(HANDLER_SHOW_ADMOBINTERSTITIAL);
    }

    public void interShowRewardedVideo() {
        myHandler.sendEmptyMessage(HANDLER_SHOW_REWARDEDVIDEO);
    }

    public void internalHideAdmob(){
        myHandler.sendEmptyMessage(HANDLER_HIDE_ADMOB);
    }

    public void internalMoreGames() {
        myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
    }

    public void internalShowAdmob() {

        myHandler.sendEmptyMessage(HANDLER_SHOW_ADMOB);
    }

    public void internalShowApp() {
        myHandler.sendEmptyMessage(HANDLER_RATE_APP);
    }

    public void internalHideFakeLoading() {
        myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting applies the flags after onResume returns, and they are reapplied on every
        // resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.myHandler.post(this.mHideRunnable);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_HIDE_ADMOB:
                    _internalHideAdmob();
                    break;
                case HANDLER_MOREGAMES:
                    _internalMoreGames();
                    break;
                case HANDLER_SHOW_ADMOB:
                    _internalShowAdmob();
                    break;
                case HANDLER_RATE_APP:
                    _internalRateApp();
                    break;
                case HANDLER_SHOW_ADMOBINTERSTITIAL:
                    _interShowAdmobInterstitial();
                    break;
                case HANDLER_SHOW_REWARDEDVIDEO:
                    _internalShowRewardedVideo();
                    break;
                // This is the last case, so no break is needed. fakeLoading is null when the
                // layout has no such view.
                case HANDLER_FAKE_LOADING_HIDE:
                    {
                        if (fakeLoading != null)
                            fakeLoading.setVisibility(View.GONE);
                    }
            }
        }
    }

    /**
     * Built during construction on the main thread, so the Handler binds to that looper; messages
     * and the hide runnable run there.
     */
    private MyHandler myHandler = new MyHandler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the event; key handling stays with the superclass.
        Log.w("MainActivity ", "on key down111");
        return super.onKeyDown(keyCode, event);
    }
}
