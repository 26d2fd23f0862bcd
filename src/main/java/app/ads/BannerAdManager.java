/*
 * Loads Google Mobile Ads banner and native ads into views that the caller supplies, through a
 * singleton whose context, activity and Global reference live in static fields. getInstance must
 * run first, because the ad-size and native-ad paths read the activity it stores. loadBanner sizes
 * an adaptive banner from the activity's screen width and attaches it to a FrameLayout. The two
 * native methods fill a template view and swap its shimmer placeholder for the ad content once
 * loading succeeds.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.ads.nativetemplates.TemplateViewMain;
import com.google.android.ads.nativetemplates.TemplateViewSmall;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import rapid.crack.screen.prank.App.Global;
import rapid.crack.screen.prank.R;

public class BannerAdManager {

    /**
     * Static state shared by every caller. context is written only by the constructor, so it keeps
     * the Context from the first getInstance call, while activity tracks the most recent one.
     */
    public static BannerAdManager instance;
    public static Global global;
    public static Context context;
    public static Activity activity;
    public AdView bannerView;

    public BannerAdManager(Context context) {
        BannerAdManager.context = context;

    }

    /**
     * Creates the instance lazily on the first call. Later calls ignore context but replace
     * activity, so the ad methods work against the activity passed last.
     */
    public static BannerAdManager getInstance(Context context, Activity act) {
        if (instance == null) {
            instance = new BannerAdManager(context);
        }
        activity = act;
        global = Global.getInstance();
        return instance;
    }

    /**
     * Converts the display width from pixels to density-independent pixels and asks the SDK for an
     * anchored adaptive banner of that width in the current orientation. For example, 1080 px at
     * density 2.75 gives 392.7, which is truncated to 392 dp. Requires activity to have been set
     * through getInstance.
     */
    public final AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Setting up the adaptive banner ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Creates a fresh AdView on each call, attaches it to layout straight away and requests a
     * banner of the adaptive size. The listener hides and destroys the view if loading fails, or
     * shows it once an ad arrives.
     */
    public void loadBanner(FrameLayout layout) {
        bannerView = new AdView(context);
        bannerView.setAdUnitId(context.getString(R.string.banner_unitid));
        layout.addView(bannerView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        bannerView.setAdSize(adSize);
        bannerView.loadAd(adRequest);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerView.setVisibility(View.GONE);
                bannerView.destroy();
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                bannerView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
                // Clearing the layout also detaches bannerView, which was added earlier, so the
                // following addView does not hit a view that already has a parent. Any other
                // children of the layout are dropped too.
                if (layout != null) {
                    layout.removeAllViews();
                }
                layout.addView(bannerView);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    public void loadNativeAdLarge(TemplateViewMain nativeAdView) {
        if (nativeAdView != null) {
            AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_banner));
            AdLoader adLoader = builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Hides the shimmer placeholder and reveals the ad container before
                            // binding. On a load failure this never runs, so the placeholder stays
                            // on screen.
                            nativeAdView.findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
                            nativeAdView.findViewById(R.id.reladview).setVisibility(View.VISIBLE);
                            nativeAdView.setNativeAd(nativeAd);
                            // If the host activity was destroyed while the request was in flight,
                            // the ad that was just bound is destroyed to release it.
                            if (activity.isDestroyed()) {
                                nativeAd.destroy();
                            }
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Load failures are ignored.
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder()
                            .build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Same as loadNativeAdLarge, but sends an AdManagerAdRequest.
     */
    public void loadNativeAdSmall(TemplateViewSmall nativeAdView) {
        if (nativeAdView != null) {
            AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_banner));
            AdLoader adLoader = builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            nativeAdView.findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
                            nativeAdView.findViewById(R.id.reladview).setVisibility(View.VISIBLE);
                            nativeAdView.setNativeAd(nativeAd);
                            if (activity.isDestroyed()) {
                                nativeAd.destroy();
                            }
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Load failures are ignored.
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder()
                            .build()).build();
            adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        }
    }

}
