/*
 * Robolectric tests of the fire preview and full fire screens on three screen sizes set by
 * qualifiers. touch sends one event at 600,900 to the given layout and returns that layout, so the
 * fire views added to it can be counted. assertOpened checks which activity was started next.
 */
package rapid.crack.screen.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * By default the screen is 1233x2673 px, where fire lands 250 px left of and above the touch, at
 * 350,650.
 */
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FireTest extends RoboTest {
    private static ViewGroup touch(Activity a, int id, int action) {
        ViewGroup v = a.findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 600, 900, 0));
        return v;
    }

    private static void assertOpened(Activity a, Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Touch and drag leave fire for 4 s, hiding the hint; banner, Visit and back work. */
    @Test
    public void firePreview() {
        FireScreen_Preview_Activity p = launch(FireScreen_Preview_Activity.class);
        idle(100);
        assertTrue(((FrameLayout) p.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        // The content already holds one child. The down and the move each add one fire view and
        // hide the tap hint, and after 4 s the fire is gone and the hint is back.
        touch(p, R.id.content, MotionEvent.ACTION_DOWN);
        ViewGroup content = touch(p, R.id.content, MotionEvent.ACTION_MOVE);
        View hint = p.findViewById(R.id.tap_here);
        assertEquals(3, content.getChildCount());
        assertEquals(View.INVISIBLE, hint.getVisibility());
        assertEquals(350f, content.getChildAt(1).getX(), 0);
        assertEquals(650f, content.getChildAt(1).getY(), 0);
        idle(4000);
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Visit opens FireScreenActivity after a short wait.
        p.findViewById(R.id.Visit).performClick();
        idle(100);
        assertOpened(p, FireScreenActivity.class);
        FireScreen_Preview_Activity q = launch(FireScreen_Preview_Activity.class);
        q.findViewById(R.id.iv_header_back).performClick();
        assertTrue(q.isFinishing());
    }

    /** Touch and drag add fire; clean-up clears it; back and menu open the menu. */
    @Test
    public void fireScreen() {
        FireScreenActivity f = launch(FireScreenActivity.class);
        // On the full screen the root starts empty; the two touches add two fire views at x 350,
        // and clean-up removes both.
        touch(f, R.id.rl_transparent_main, MotionEvent.ACTION_DOWN);
        ViewGroup root = touch(f, R.id.rl_transparent_main, MotionEvent.ACTION_MOVE);
        assertEquals(2, root.getChildCount());
        assertEquals(350f, root.getChildAt(0).getX(), 0);
        f.findViewById(R.id.iv_clean_up).performClick();
        assertEquals(0, root.getChildCount());
        // Back and the menu button both open MainActivity, and the menu button also finishes the
        // screen.
        f.onBackPressed();
        assertOpened(f, MainActivity.class);
        f.findViewById(R.id.iv_menu1).performClick();
        assertOpened(f, MainActivity.class);
        assertTrue(f.isFinishing());
    }

    /** On a mid-height screen fire lands 100 px up and left of the finger. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void midScreenFireOffset() {
        // On a 720x1280 px screen the offset is 100, giving 500,800 on both screens. In the
        // preview the fire is child 1, after the existing child 0.
        View p = touch(launch(FireScreen_Preview_Activity.class), R.id.content, MotionEvent.ACTION_DOWN);
        View f = touch(launch(FireScreenActivity.class), R.id.rl_transparent_main, MotionEvent.ACTION_DOWN);
        for (View v : new View[] {((ViewGroup) p).getChildAt(1), ((ViewGroup) f).getChildAt(0)}) {
            assertEquals(500f, v.getX(), 0);
            assertEquals(800f, v.getY(), 0);
        }
    }

    /** On a screen 500 px high or less no fire is placed, and a touch does not crash either screen. */
    @Test
    @Config(qualifiers = "w320dp-h480dp-ldpi")
    public void smallScreenTouchPlacesNoFire() {
        // At ldpi, 480 dp is 360 px, which is under 500, so neither screen adds a fire view.
        ViewGroup p = touch(launch(FireScreen_Preview_Activity.class), R.id.content, MotionEvent.ACTION_DOWN);
        ViewGroup f = touch(launch(FireScreenActivity.class), R.id.rl_transparent_main, MotionEvent.ACTION_DOWN);
        assertEquals(1, p.getChildCount());
        assertEquals(0, f.getChildCount());
    }
}
