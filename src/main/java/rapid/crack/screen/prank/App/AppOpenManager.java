/*
 * Loads and shows an app-open full-screen ad when the app process comes back to the foreground.
 * The constructor registers the instance for two kinds of callback. The per-activity ones keep
 * currentActivity pointing at the last started or resumed activity. The process lifecycle ON_START
 * event reaches onStart, which skips the splash screen and otherwise calls showAdIfAvailable. That
 * method shows a cached ad loaded less than four hours ago, or else starts a new load. Dismissing
 * an ad clears the cache and loads the next one, and the static isShowingAd flag blocks a second
 * show while one is on screen.
 */
package rapid.crack.screen.prank.App;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import rapid.crack.screen.prank.R;
import rapid.crack.screen.prank.SplashActivity;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so every instance shares it; it is set once the SDK reports the ad on screen and
     * cleared on dismissal.
     */
    public static boolean isShowingAd = false;
    public final Global application;
    /**
     * Ad from the last successful load; null until one arrives and again after it is dismissed.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Activity the ad is shown over. It is updated on each start and resume and cleared on any
     * destroy, as well as three seconds after a failed show attempt.
     */
    public Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load; at 0 the age is huge, so no ad counts as
     * fresh before a load.
     */
    public long loadTime = 0;
    /**
     * All callback registration happens here, so creating the instance is enough to start
     * receiving events.
     */
    public AppOpenManager(Global application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    public void loadAd() {
        // A fresh cached ad makes a new request unnecessary; a stale one falls through and is
        // replaced when the load succeeds.
        if (isAdAvailable()) {
            return;
        }
        // A failed load leaves appOpenAd as it was, so the next showAdIfAvailable call tries
        // loading again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        // Loads asynchronously for portrait orientation, using the ad unit id from resources, and
        // the result arrives in loadCallback.
        AppOpenAd.load(
                application, application.getString(R.string.openad_id),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }
    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
    public boolean isAdAvailable() {
        // Example: an ad loaded 3 hours ago is available, while one loaded 5 hours ago is not,
        // even though appOpenAd is still non-null.
        return appOpenAd != null && wasLoadTimeLessThan(4);
    }
    public void showAdIfAvailable() {
        // A show already in progress and a missing or expired ad both send control to the else
        // branch.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        // Drops the shown ad and starts loading the next one
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.e("addissmissed", "1111111");
                            loadAd();
                            super.onAdDismissedFullScreenContent();
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show leaves appOpenAd and isShowingAd unchanged, so the
                            // same cached ad is offered again on the next start.
                            Log.e("addissmissed", "3333333");
                            super.onAdFailedToShowFullScreenContent(adError);
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag becomes true only once the SDK confirms display, not when
                            // show is called.
                            isShowingAd = true;
                            super.onAdShowedFullScreenContent();
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Requests a replacement; this returns at once if the cached ad is still fresh.
            loadAd();
            // After 3000 ms the activity reference is dropped on the main thread, whichever
            // activity is current by then.
            new Handler(Looper.getMainLooper())
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    currentActivity = null;
                                }
                            },
                            3000);
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("addissmissed", "222222222");
        // Cleared whichever activity is destroyed, not only when it is the current one.
        currentActivity = null;
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Compares the part of the local class name after the last dot with SplashActivity's
        // simple name, so "ui.SplashActivity" becomes "SplashActivity" and matches.
        // currentActivity must already be set by an earlier start or resume.
        if (currentActivity.getLocalClassName().substring(currentActivity.getLocalClassName().lastIndexOf(".") + 1).equals(SplashActivity.class.getSimpleName()))
            Log.d(LOG_TAG, "onStartSplash");
        else {
            showAdIfAvailable();
            Log.d(LOG_TAG, "onStart");
            Log.d(LOG_TAG, "onStartNotSplash");
        }
    }
    /**
     * Compares the age of the last load with a whole number of hours. For example, numHours 4
     * gives a limit of 14,400,000 ms, and an age exactly equal to that limit already counts as too
     * old.
     */
    public final boolean wasLoadTimeLessThan(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
