/*
 * Robolectric tests of the cracked-screen overlay. They cover the phone picker, which asks for the
 * draw-over-apps permission, and the FloatingWindow service in its touch and shake modes, with its
 * notification and teardown. start sets BombSettings.mode and selectedPhone before creating the
 * service, so both are in place when it starts. note reads the notification posted with id 1, and
 * feed hands the service a fake accelerometer reading of x and y. The tests reach into the
 * service's public fields, such as overlayView, mediaPlayer, sensor and windowManager.
 */
package rapid.crack.screen.prank;

import static android.app.Notification.EXTRA_TEXT;
import static android.app.Notification.EXTRA_TITLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import app.lib.core.common.bomb.BombSettings;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import rapid.crack.screen.prank.Service.FloatingWindow;

public class CrackOverlayTest extends RoboTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<FloatingWindow> start(String mode, int phone) {
        BombSettings.mode = mode;
        BombSettings.selectedPhone = phone;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // create followed by startCommand with flags 0 and start id 1 runs onCreate and then one
        // onStartCommand.
        return Robolectric.buildService(FloatingWindow.class).create().startCommand(0, 1);
    }

    private Notification note() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    private static void feed(FloatingWindow s, float x, float y) {
        s.onSensorChanged(SensorEventBuilder.newBuilder(s.sensor, new float[] {x, y, 0}).build());
    }

    private void assertService(Intent i) {
        assertEquals(FloatingWindow.class.getName(), i.getComponent().getClassName());
    }

    /** Job 7: pick a phone, ask for the overlay permission (1234), start on grant; shake starts at once. */
    @Test
    public void crackSetup() {
        // With the overlay permission denied, choosing phone two records style 2 and opens the
        // system overlay permission screen with request code 1234.
        ShadowSettings.setCanDrawOverlays(false);
        Touch_ScreenActivity a = launch(Touch_ScreenActivity.class);
        a.findViewById(R.id.iv_phone_two).performClick();
        assertEquals(2, BombSettings.selectedPhone);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, req.intent.getAction());
        assertEquals(1234, req.requestCode);
        // A cancelled result starts nothing. Once the permission is granted, an OK result starts
        // FloatingWindow in touch mode and closes the picker.
        a.onActivityResult(1234, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        a.onActivityResult(1234, Activity.RESULT_OK, null);
        assertService(shadowOf(app).getNextStartedService());
        assertEquals("touch", BombSettings.mode);
        assertTrue(a.isFinishing());
        // With the shake extra and the permission granted, picking phone four starts the service
        // in shake mode at once.
        Touch_ScreenActivity s = launch(Touch_ScreenActivity.class, new Intent().putExtra("shake", true));
        s.findViewById(R.id.iv_phone_four).performClick();
        assertEquals(4, BombSettings.selectedPhone);
        assertService(shadowOf(app).getNextStartedService());
        assertEquals("shake", BombSettings.mode);
        assertTrue(s.isFinishing());
    }

    /** Job 8, touch: a tap shows the chosen phone's effect, plays the sound and posts "Clear View". */
    @Test
    public void touchOverlay() {
        FloatingWindow s = start("touch", 3).get();
        // Phone style 3 gives the effectthree background. The tap also starts the sound and posts
        // a notification titled Broken Screen Prank with the text Clear View.
        s.overlayLayout.performClick();
        assertEquals(R.drawable.effectthree, shadowOf(s.overlayView.getBackground()).getCreatedFromResId());
        assertTrue(s.mediaPlayer.isPlaying());
        assertEquals("Broken Screen Prank", note().extras.getCharSequence(EXTRA_TITLE).toString());
        assertEquals("Clear View", note().extras.getCharSequence(EXTRA_TEXT).toString());
    }

    /** Job 8, shake: small or Y-led changes do nothing; an X change of 7+ fires once per start; a restart
     * swaps the overlay; the end stops listening. */
    @Test
    public void shakeOverlay() {
        // An accelerometer is added to the shadow SensorManager so the service has a sensor to
        // listen to.
        shadowOf(app.getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceController<FloatingWindow> c = start("shake", 1);
        FloatingWindow s = c.get();
        feed(s, 0, 0);
        feed(s, 6, 0);
        feed(s, 14, 9);
        // No sound yet: the step from 0 to 6 is under the threshold of 7, and the step to 14,9
        // moves Y by 9, more than X moves (8).
        assertNull(s.mediaPlayer);
        // From 14,9 to 22,2, X moves 8 and Y moves 7, so this step fires: a player is created and
        // phone one's effect is shown.
        feed(s, 22, 2);
        MediaPlayer first = s.mediaPlayer;
        assertNotNull(first);
        assertEquals(R.drawable.effectone, shadowOf(s.overlayView.getBackground()).getCreatedFromResId());
        // An X change of 10 must not fire a second time within the same start.
        feed(s, 12, 2);
        assertSame(first, s.mediaPlayer);
        View old = s.overlayView;
        ShadowWindowManagerImpl wm = Shadow.extract(s.windowManager);
        // A second start command swaps the overlay view in the window manager.
        c.startCommand(0, 2);
        assertFalse(wm.getViews().contains(old));
        assertTrue(wm.getViews().contains(s.overlayView));
        // Straight after the restart, the reading 22,2 does not fire, although X is 10 away from
        // the last reading. The next step, to 12,2, does fire, with a new player.
        feed(s, 22, 2);
        assertSame(first, s.mediaPlayer);
        feed(s, 12, 2);
        assertNotSame(first, s.mediaPlayer);
        // Destroying the service unregisters its sensor listener.
        c.destroy();
        assertFalse(shadowOf(app.getSystemService(SensorManager.class)).hasListener(s));
    }

    /** Job 9: the notification opens the splash, which stops the service; its end removes the overlay. */
    @Test
    public void clearView() {
        ServiceController<FloatingWindow> c = start("touch", 1);
        FloatingWindow s = c.get();
        s.overlayLayout.performClick();
        // The last intent behind the notification opens SplashActivity. Launching the splash stops
        // FloatingWindow, but the overlay view stays until the service is destroyed, which removes
        // it and nulls the field.
        Intent[] its = shadowOf(note().contentIntent).getSavedIntents();
        assertEquals(SplashActivity.class.getName(), its[its.length - 1].getComponent().getClassName());
        launch(SplashActivity.class);
        assertService(shadowOf(app).getNextStoppedService());
        View v = s.overlayView;
        ShadowWindowManagerImpl wm = Shadow.extract(s.windowManager);
        assertTrue(wm.getViews().contains(v));
        c.destroy();
        assertNull(s.overlayView);
        assertFalse(wm.getViews().contains(v));
    }
}
