/*
 * Robolectric tests of the entry screens: the splash with its interstitial ad, the home screen's
 * buttons and double-back exit, and the privacy policy page. The tests use next to fetch the
 * intent of the next started activity after a wait, expecting null while nothing has opened.
 */
package rapid.crack.screen.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import androidx.appcompat.app.ActionBar;
import app.ads.RateDialog;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rapid.crack.screen.prank.App.Global;
import rapid.crack.screen.prank.Service.FloatingWindow;

public class HomeTest extends RoboTest {
    /** Splash stops the overlay and opens home only once the 6 s interstitial has closed. */
    @Test
    public void splash() {
        // Launching the splash stops FloatingWindow and leaves an interstitial on the Global
        // instance.
        SplashActivity s = launch(SplashActivity.class);
        Global g = Global.getInstance();
        assertEquals(FloatingWindow.class.getName(),
                shadowOf(g).getNextStoppedService().getComponent().getClassName());
        Object ad = g.interstitialAd;
        assertNotNull(ad);
        // Nothing opens at 5.9 s. By 6.1 s AfterSplashActivity opens, a new interstitial object
        // has replaced the first, and the splash finishes.
        assertNull(next(s, 5900));
        assertEquals(AfterSplashActivity.class.getName(), next(s, 200).getComponent().getClassName());
        assertNotSame(ad, g.interstitialAd);
        assertTrue(s.isFinishing());
    }

    /** Start, More, Privacy, Share and Rate each open their target. */
    @Test
    public void home() {
        AfterSplashActivity a = launch(AfterSplashActivity.class);
        // The store listing path that both the Share text and the Rate link must contain.
        String link = "play.google.com/store/apps/details?id=rapid.crack.screen.prank";
        a.start.performClick();
        assertEquals(MainActivity.class.getName(), next(a, 0).getComponent().getClassName());
        a.more.performClick();
        Intent i = next(a, 0);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().contains("store/apps/developer"));
        a.privacy.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(a, 0).getComponent().getClassName());
        a.share.performClick();
        i = next(a, 0);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        a.rate.performClick();
        i = next(a, 0);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().endsWith(link));
    }

    /** Back once shows a toast, back again the rate dialog while no answer is stored. */
    @Test
    public void leaving() {
        AfterSplashActivity a = launch(AfterSplashActivity.class);
        // The first back shows the toast. The second, inside 2 s, shows the rate dialog instead of
        // finishing.
        a.onBackPressed();
        assertEquals("Please click Again", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertFalse(a.isFinishing());
    }

    /** A first back press is forgotten after 2 s. */
    @Test
    public void backForgottenAfterTwoSeconds() {
        AfterSplashActivity a = launch(AfterSplashActivity.class);
        a.onBackPressed();
        // After 2.1 s the first press is forgotten, so the second back shows the toast again: two
        // toasts and no dialog.
        idle(2100);
        a.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** The policy page loads, Up is shown and finishes the screen. */
    @Test
    public void privacy() {
        PrivacyPolicyActivity p = launch(PrivacyPolicyActivity.class);
        WebView w = p.findViewById(R.id.webview);
        assertEquals("https://policy.example/privacy-policy", shadowOf(w).getLastLoadedUrl());
        assertTrue((p.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Selecting the home item, as the Up arrow does, finishes the activity.
        p.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(p.isFinishing());
    }
}
