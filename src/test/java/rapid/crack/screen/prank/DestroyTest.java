/*
 * Robolectric tests of the weapon picker, DestroyActivity, and the destroy screen,
 * Transparent_Screen_Activity, that it hands over to. reset puts the statics in BombState and
 * AppGlobals back to their start values before each test, since statics outlive a single activity
 * and would carry over the previous test's weapon or page. The picker tests move the ViewPager
 * with its arrows. The destroy-screen tests send down and up touches to the root layout and check
 * the marks added as children, their position and rotation, and the sound chosen.
 */
package rapid.crack.screen.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.bomb.BombState;
import com.prank.app.common.util.AppGlobals;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

public class DestroyTest extends RoboTest {
    @Before
    public void reset() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BombState.lastScreenName = "";
        BombState.returnToMainPending = false;
        BombState.savedPageIndex = 0;
        AppGlobals.weaponType = "GUN";
    }

    /** Clicks, lets the smooth scroll run out and computes it as a frame would. */
    private static String click(DestroyActivity a, int id) {
        a.findViewById(id).performClick();
        idle(1000);
        a.viewPager.computeScroll();
        return ((TextView) a.findViewById(R.id.weapon_name)).getText().toString();
    }

    /** Arrows move the pager and name the weapon; destroy hands it to the destroy screen. */
    @Test
    public void pickerArrowsAndDestroy() {
        DestroyActivity a = launch(DestroyActivity.class);
        // One right arrow moves from GUN on page 0 to HAMMER on page 1, where both arrows are
        // fully opaque.
        assertEquals("HAMMER", click(a, R.id.iv_right));
        assertEquals(1, a.viewPager.getCurrentItem());
        for (ImageView arrow : new ImageView[] {a.leftArrow, a.rightArrow}) {
            assertEquals(1f, arrow.getAlpha(), 0f);
            assertEquals(255, arrow.getImageAlpha());
        }
        assertEquals("GUN", click(a, R.id.iv_left));
        assertEquals(0, a.viewPager.getCurrentItem());
        click(a, R.id.iv_right);
        // Within 100 ms, destroy opens the destroy screen, sets weaponType to HAMMER and saves
        // page 1 for the way back.
        a.findViewById(R.id.iv_destroy_btn).performClick();
        Intent i = next(a, 100);
        assertEquals(Transparent_Screen_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals("HAMMER", AppGlobals.weaponType);
        assertEquals(1, BombState.savedPageIndex);
    }

    private static void swipe(Transparent_Screen_Activity a, float x, float y, float dx, float dy) {
        a.rootLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        a.rootLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void assertSound(Transparent_Screen_Activity a, int res) {
        assertEquals(res, a.soundResId);
        assertTrue(a.player.isPlaying());
    }

    /** Gun and hammer taps and a knife swipe leave marks with sounds; clean-up and menu work. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void destroyScreen() {
        Transparent_Screen_Activity a = launch(Transparent_Screen_Activity.class);
        RelativeLayout root = a.findViewById(R.id.rl_transparent_main);
        // On this 720x1280 px screen, a still GUN tap at x 600 adds one ImageView mark at x 500,
        // 550 or 450, that is, 100, 50 or 150 px left of the finger.
        swipe(a, 600, 900, 0, 0);
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof ImageView);
        float x = root.getChildAt(0).getX();
        assertTrue(x == 500 || x == 550 || x == 450);
        assertSound(a, R.raw.handgun);
        // As HAMMER, the tap adds a second mark and plays the hammer sound; clean-up then removes
        // every mark.
        AppGlobals.weaponType = "HAMMER";
        swipe(a, 600, 900, 0, 0);
        assertEquals(2, root.getChildCount());
        assertSound(a, R.raw.hammer);
        a.findViewById(R.id.iv_clean_up).performClick();
        assertEquals(0, root.getChildCount());
        AppGlobals.weaponType = "KNIFE";
        // A KNIFE swipe 100 px right from x 500 is recorded as right. The mark is rotated by -90
        // and placed at x 330, which is 170 px left of the start.
        swipe(a, 500, 900, 100, 0);
        assertEquals(1, root.getChildCount());
        assertEquals("right", a.swipeDirection);
        assertEquals(-90f, root.getChildAt(0).getRotation(), 0);
        assertEquals(330f, root.getChildAt(0).getX(), 0);
        assertSound(a, R.raw.knife);
        // The menu button opens the picker, sets returnToMainPending and finishes the screen.
        a.findViewById(R.id.iv_menu1).performClick();
        assertEquals(DestroyActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BombState.returnToMainPending && a.isFinishing());
    }

    /** Tall screens place gun and knife marks by the larger offsets; a tie swipes "up". */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tallScreenMarksAndTieSwipe() {
        Transparent_Screen_Activity a = launch(Transparent_Screen_Activity.class);
        // On this 1233x2673 px screen, the gun mark lands 250, 150 or 300 px left of x 600.
        swipe(a, 600, 900, 0, 0);
        float x = a.rootLayout.getChildAt(0).getX();
        assertTrue(x == 350 || x == 450 || x == 300);
        assertNotNull(((ImageView) a.rootLayout.getChildAt(0)).getDrawable());
        AppGlobals.weaponType = "KNIFE";
        // A swipe of 30 right and 30 up ties on both axes and is taken as up. The knife is rotated
        // by -135 and placed at 350,750, which is 150 px left of and above the start.
        swipe(a, 500, 900, 30, -30);
        assertEquals("up", a.swipeDirection);
        View knife = a.rootLayout.getChildAt(1);
        assertEquals(-135f, knife.getRotation(), 0);
        assertEquals(350f, knife.getX(), 0);
        assertEquals(750f, knife.getY(), 0);
    }

    /** Back from the destroy screen reopens the picker on the weapon that was used. */
    @Test
    public void backRestoresWeaponPage() {
        // Two right arrows reach KNIFE on page 2. Back from the destroy screen sets
        // returnToMainPending, and the picker relaunched from that intent opens on page 2 with
        // lastScreenName empty again.
        DestroyActivity d = launch(DestroyActivity.class);
        click(d, R.id.iv_right);
        assertEquals("KNIFE", click(d, R.id.iv_right));
        d.findViewById(R.id.iv_destroy_btn).performClick();
        Transparent_Screen_Activity t = launch(Transparent_Screen_Activity.class, next(d, 100));
        assertEquals("KNIFE", AppGlobals.weaponType);
        t.onBackPressed();
        assertTrue(BombState.returnToMainPending);
        DestroyActivity back = launch(DestroyActivity.class, shadowOf(t).getNextStartedActivity());
        idle(100);
        assertEquals(2, back.viewPager.getCurrentItem());
        assertEquals("KNIFE", ((TextView) back.findViewById(R.id.weapon_name)).getText().toString());
        assertEquals("", BombState.lastScreenName);
    }
}
