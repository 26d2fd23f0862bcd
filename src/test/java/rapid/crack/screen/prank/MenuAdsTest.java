/*
 * Robolectric tests of the ad flow around the main menu, built on RoboTest's launch, next and idle
 * helpers. The tests share singleton state: Global's cached interstitial, the app-open manager and
 * its static showing flag. They rely on RoboTest destroying launched activities and detaching the
 * manager from the process lifecycle after each test. Ad loads and shows are posted to the main
 * looper, so each test idles the looper before it checks ads or started activities.
 */
package rapid.crack.screen.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.ads.InterstitialManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import rapid.crack.screen.prank.App.AppOpenManager;
import rapid.crack.screen.prank.App.Global;

public class MenuAdsTest extends RoboTest {
    /** Each menu button opens its screen after the interstitial closes; the native ad shows. */
    @Test
    public void menu() {
        MainActivity m = launch(MainActivity.class);
        View t = m.findViewById(R.id.my_template);
        // Once launch returns, the template's shimmer placeholder must be hidden and its ad layout
        // shown.
        assertEquals(View.GONE, t.findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.reladview).getVisibility());
        int[] ids = {R.id.iv_crack_screen_touch_btn, R.id.iv_crack_screen_shack_btn,
                R.id.iv_destroy_screen_btn, R.id.ic_electric_screen_touch_btn, R.id.ic_fire_screen_blow_btn};
        // This array runs parallel to ids, so button ids[k] must open to[k]. The first two buttons
        // open the same activity, and only the second one (k == 1) must carry the shake extra.
        Class<?>[] to = {Touch_ScreenActivity.class, Touch_ScreenActivity.class,
                DestroyActivity.class, BombScreenActivity.class, FireScreen_Preview_Activity.class};
        for (int k = 0; k < 5; k++) {
            // An interstitial must be cached before every click, so the app has to load a new one
            // after each dismissal.
            assertNotNull(Global.getInstance().interstitialAd);
            m.findViewById(ids[k]).performClick();
            // Nothing starts at click time, because the ad's show is posted and navigation waits
            // for its dismissal.
            assertNull(shadowOf(m).getNextStartedActivity());
            // Idling 100 ms runs the posted showed-then-dismissed pair, and that dismissal starts
            // the target screen.
            Intent i = next(m, 100);
            assertEquals(to[k].getName(), i.getComponent().getClassName());
            assertEquals(k == 1, i.hasExtra("shake"));
        }
    }

    /** Back to the foreground over a menu a cached app-open ad shows and is replaced; none over the splash. */
    @Test
    public void appOpenAd() {
        // The showing flag is static and could be left set by an earlier test, which would block
        // the show.
        AppOpenManager.isShowingAd = false;
        AppOpenManager o = Global.appOpenManager;
        // The activity is built directly rather than through launch, so the test drives stop,
        // restart and destroy itself.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        AppOpenAd first = o.appOpenAd;
        assertNotNull(first);
        // Stopping, idling a second and restarting sends the app to the background and back. The
        // cached ad must then be shown and replaced by a newly loaded one, and the dismissal must
        // clear the flag.
        c.pause().stop();
        idle(1000);
        c.restart().resume();
        idle(100);
        assertNotNull(o.appOpenAd);
        assertNotSame(first, o.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
        c.pause().stop().destroy();
        idle(1000);
        // With no activity left, a fresh splash screen must not show the cached ad, so the same
        // instance stays.
        first = o.appOpenAd;
        launch(SplashActivity.class);
        idle(100);
        assertSame(first, o.appOpenAd);
    }

    /** The interstitial close callback runs once even if both dismiss paths arrive. */
    @Test
    public void interstitialCallbackOnce() {
        // A one-element array lets the lambda count its calls.
        int[] n = {0};
        InterstitialManager im = InterstitialManager.getInstance(Global.getInstance());
        im.showInterstitial("yes", launch(MainActivity.class), () -> n[0]++);
        // Idling delivers the posted dismissal, which is the first close path. The direct call
        // below is the second, and it must not run the callback again.
        idle(100);
        im.invokeAndClearCallback();
        assertEquals(1, n[0]);
    }

    /** An app-open ad is fresh for four hours. */
    @Test
    public void appOpenAdFreshness() {
        AppOpenManager o = Global.appOpenManager;
        o.appOpenAd = new AppOpenAd();
        // One hour is 3600000 ms. Five hours ago falls outside the four-hour window, and three
        // hours ago falls inside it.
        o.loadTime = System.currentTimeMillis() - 5 * 3600000L;
        assertFalse(o.isAdAvailable());
        o.loadTime = System.currentTimeMillis() - 3 * 3600000L;
        assertTrue(o.isAdAvailable());
    }
}
