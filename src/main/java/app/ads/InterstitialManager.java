/*
 * Shows the interstitial preloaded in Global and runs the caller's close callback after the ad
 * ends, or right away when no ad is ready. The callback waits in a static field between
 * showInterstitial and the SDK's full-screen handlers, and invokeAndClearCallback consumes it.
 * After a dismissal or a failed show, Global is asked to load the next ad.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import rapid.crack.screen.prank.App.Global;

public class InterstitialManager {

    /**
     * Process-wide state. callback holds the one pending close action, so a second
     * showInterstitial call before the first ad closes replaces it.
     */
    public static InterstitialManager instance;
    public static Context context;
    public static AdCloseCallback callback;
    public static Global global;

    public InterstitialManager(Context context) {
        InterstitialManager.context = context;

    }

    /**
     * Creates the singleton on first use and refreshes the Global reference on every call. context
     * is taken only from the first call.
     */
    public static InterstitialManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialManager(context);
        }
        global = Global.getInstance();
        return instance;
    }


    /**
     * Runs the pending callback and clears it, so later calls do nothing until showInterstitial
     * stores a new one.
     */
    public void invokeAndClearCallback() {
        if (callback != null) {
            callback.onAdClosed();
            callback = null;
        }
    }

    /**
     * type must be non-null, since equalsIgnoreCase is called on it. "yes", "fix" and any other
     * value all reach the same show-and-listen steps. The callback is stored before showing so
     * that the full-screen handlers can reach it.
     */
    public void showInterstitial(String type, Activity activity, AdCloseCallback onClose) {
        callback = onClose;

        if (type.equalsIgnoreCase("yes")) {
            if (global.interstitialAd != null) {
                global.interstitialAd.show(activity);
                // Every handler clears global.interstitialAd. On dismissal or show failure the
                // handlers also request a new ad and then run the callback, so the caller
                // continues only after the ad is gone.
                global.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        global.interstitialAd = null;
                        global.loadInterstitialAd();
                        invokeAndClearCallback();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        global.interstitialAd = null;
                        global.loadInterstitialAd();
                        invokeAndClearCallback();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        global.interstitialAd = null; // Prevent it from being shown again
                    }
                });
                return;
            }
        } else if (type.equalsIgnoreCase("fix")) {
            if (global.interstitialAd != null) {
                global.interstitialAd.show(activity);
                global.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        global.interstitialAd = null;
                        global.loadInterstitialAd();
                        invokeAndClearCallback();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        global.interstitialAd = null;
                        global.loadInterstitialAd();
                        invokeAndClearCallback();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        global.interstitialAd = null; // Prevent it from being shown again
                    }
                });
                return;
            }
        } else {

            if (global.interstitialAd != null) {
                global.interstitialAd.show(activity);
                global.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        global.interstitialAd = null;
                        global.loadInterstitialAd();
                        invokeAndClearCallback();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        global.interstitialAd = null;
                        global.loadInterstitialAd();
                        invokeAndClearCallback();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        global.interstitialAd = null; // Prevent it from being shown again
                    }
                });
                return;
            }

        }

        // Reached only when no interstitial is loaded, so the callback runs immediately instead of
        // waiting for an ad.
        invokeAndClearCallback();

    }


}
