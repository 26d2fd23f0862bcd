/*
 * Application subclass that sets up ads when the process starts. The constructor and
 * attachBaseContext store the instance in static fields, so other code can reach it without a
 * Context. onCreate initialises the Mobile Ads SDK and creates the single AppOpenManager, which
 * registers itself for lifecycle callbacks. It then starts loading one interstitial ad into
 * interstitialAd.
 */
package rapid.crack.screen.prank.App;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import rapid.crack.screen.prank.R;

public class Global extends MultiDexApplication {
    /**
     * instance is set in the constructor and again in onCreate; attachedInstance is set only once
     * the base context is attached, so it is null before that.
     */
    public static Global instance, attachedInstance;
    public static String status = "no";
    public String label;
    public InterstitialAd interstitialAd;
    public static AppOpenManager appOpenManager;
    public Global() {
        instance = this;
    }
    public static synchronized Global getInstance() {
        return instance;
    }
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        attachedInstance = this;
    }
    /**
     * Each call starts a new asynchronous load. The field keeps the last loaded ad, and a failed
     * load sets it to null, discarding any earlier one.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.ginterstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                        Log.i("TAG", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }
    public void setLabel(String label) {
        this.label = label;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Created right after SDK initialisation is requested, without waiting for it to complete.
        appOpenManager = new AppOpenManager(Global.this);
        // Resets the shared status flag to "no" on every process start.
        status = "no";
        loadInterstitialAd();
    }
}
