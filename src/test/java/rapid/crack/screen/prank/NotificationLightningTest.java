/*
 * Robolectric tests of three separate pieces, each built directly on the application context. The
 * first is the lightning touch view's vibration and looping sound. The second is the notification
 * builder's text cap and flag handling. The third is the lightning renderer's pixels, checked by
 * summing alpha over small boxes, which needs native graphics so drawn pixels can be read back.
 */
package rapid.crack.screen.prank;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import app.bomb.NotificationHelper.Builder;
import com.prank.effects.lightning.render.LightningRenderer;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;
import rapid.crack.screen.prank.SubClass.TouchDrawView;

public class NotificationLightningTest extends RoboTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 17: a touch vibrates and loops the electric sound; lifting stops it; two fingers vibrate. */
    @Test
    public void lightningView() {
        TouchDrawView v = new TouchDrawView(app, null);
        ShadowVibrator vib = shadowOf(app.getSystemService(Vibrator.class));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
        assertTrue(vib.isVibrating());
        // In SoundPool a loop of -1 repeats the sound until it is stopped.
        assertEquals(-1, shadowOf(v.soundPool).getResourcePlaybacks(R.raw.electric).get(0).loop);
        v.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 50, 60, 0));
        // Vibration is checked only after idling 200 ms, so stopping it may be posted rather than
        // done at once.
        idle(200);
        assertFalse(vib.isVibrating());
        // The event built below has two pointers: index 1 has id 1 at (80, 80). The action
        // combines ACTION_POINTER_DOWN with index 1 shifted left by 8, which marks the second
        // finger as the one going down.
        PointerProperties[] pp = {new PointerProperties(), new PointerProperties()};
        pp[1].id = 1;
        PointerCoords[] pc = {new PointerCoords(), new PointerCoords()};
        pc[1].x = pc[1].y = 80;
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue(vib.isVibrating());
    }

    /** Builder: the 5120-char cap, mask-only flags, and the fields the built notification carries. */
    @Test
    public void notificationBuilder() {
        // s holds 5121 NUL characters and t holds 5120, the cap. The longer string is cut to 5120,
        // while a string already at the cap comes back as the same instance.
        String s = new String(new char[5121]), t = s.substring(1);
        assertEquals(t.length(), Builder.limitCharSequenceLength(s).length());
        assertSame(t, Builder.limitCharSequenceLength(t));
        assertNull(Builder.limitCharSequenceLength(null));
        Builder b = new Builder(app);
        // Clearing mask 0b0010 from 0b0011 leaves 0b0001, so only the masked bit changes.
        b.mNotification.flags = 0b0011;
        b.setFlag(0b0010, false);
        assertEquals(0b0001, b.mNotification.flags);
        PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        Notification n = b.setContentTitle("T").setContentText("X").setSmallIcon(R.drawable.square_logo)
                .setContentIntent(pi).setChannelId("c").setOngoing(true).setAutoCancel(true).build();
        // Masking keeps any other flags that build adds from affecting the check.
        assertEquals(FLAG_ONGOING_EVENT | FLAG_AUTO_CANCEL, n.flags & (FLAG_ONGOING_EVENT | FLAG_AUTO_CANCEL));
        assertEquals("T", n.extras.getCharSequence(EXTRA_TITLE).toString());
        assertEquals("X", n.extras.getCharSequence(EXTRA_TEXT).toString());
        assertEquals(R.drawable.square_logo, n.getSmallIcon().getResId());
        assertSame(pi, n.contentIntent);
        assertEquals("c", n.getChannelId());
    }

    /**
     * Sums the alpha byte (the top 8 bits, read by unsigned shift) of every pixel in the inclusive
     * box. For example, 7..13 by 7..13 covers 49 pixels, and a sum of 0 means nothing was drawn
     * there.
     */
    private static int alpha(Bitmap b, int x0, int y0, int x1, int y1) {
        int sum = 0;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) sum += b.getPixel(x, y) >>> 24;
        return sum;
    }

    /** LightningRenderer: a bolt joins its ends and stays off the far corners; a self-spark shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rendererDraws() {
        LightningRenderer r = new LightningRenderer();
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        r.drawBolt(10, 10, 90, 90, 20, new Canvas(b));
        // The boxes reach 3 pixels around each end of the bolt, at (10, 10) and (90, 90).
        assertTrue(alpha(b, 7, 7, 13, 13) > 0 && alpha(b, 87, 87, 93, 93) > 0);
        // These two corner boxes lie far off the diagonal, so any ink in them means the bolt
        // strayed.
        assertEquals(0, alpha(b, 90, 0, 99, 9) + alpha(b, 0, 90, 9, 99));
        Bitmap c = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Start and end are the same point, yet something must still be drawn around it.
        r.drawSpark(50, 50, 50, 50, 10, new Canvas(c));
        assertTrue(alpha(c, 47, 47, 53, 53) > 0);
    }
}
