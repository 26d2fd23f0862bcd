/*
 * Robolectric tests of the rating dialog over AfterSplashActivity, checking each button through
 * the answers it saves in the MyPref preferences and the intents it starts. RoboTest clears the
 * static answer fields before each test, so the second test sees only the rating it submits.
 */
package rapid.crack.screen.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import app.ads.RateDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RateTest extends RoboTest {
    /** Stars fill, empty submit shakes, submit/later/exit-yes act and save their answers. */
    @Test
    public void rateDialog() {
        AfterSplashActivity a = launch(AfterSplashActivity.class);
        SharedPreferences p = a.getSharedPreferences("MyPref", 0);
        RateDialog d = new RateDialog(a, true);
        d.show();
        // Submitting with no star chosen only animates the rating bar and starts nothing.
        d.submitButton.performClick();
        assertNotNull(d.ratingBar.getAnimation());
        assertNull(next(a, 0));
        // Choosing the third star fills stars 0 to 2 and leaves the other two empty.
        d.star3.performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 3 ? R.drawable.starfill : R.drawable.starunfill,
                    shadowOf(d.stars[i].getDrawable()).getCreatedFromResId());
        }
        d.submitButton.performClick();
        Intent i = next(a, 0);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().endsWith("store/apps/details?id=rapid.crack.screen.prank"));
        assertEquals("rateThisApp", p.getString("rate", null));
        // Later and exit-yes each save their own answer under the keys shown, and exit-yes
        // finishes the activity.
        d.laterButton.performClick();
        assertFalse(d.isShowing());
        assertEquals("laterThisApp", p.getString("true", null));
        d.exitYesButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals("noThisApp", p.getString("no", null));
    }

    /** A rating submitted in the dialog makes back-twice leave on the next start. */
    @Test
    public void savedAnswerLeavesOnNextStart() {
        AfterSplashActivity a = launch(AfterSplashActivity.class);
        // The first two back presses open the dialog instead of leaving.
        a.onBackPressed();
        a.onBackPressed();
        RateDialog d = (RateDialog) ShadowDialog.getLatestDialog();
        d.star5.performClick();
        d.submitButton.performClick();
        // A new launch in the same process must honour the saved rating, so two back presses now
        // finish it.
        AfterSplashActivity b = launch(AfterSplashActivity.class);
        b.onBackPressed();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }
}
