/*
 * Robolectric tests of the bomb countdown screen, driven through its clicks and by advancing time
 * with idle. Before each test the bomb_settings preferences are cleared, so sound and vibration
 * start on. Every MediaPlayer gets a fake one-second source, and each player's shadow is recorded
 * as it is created, so crashSound can find the bombcrash sound. The tests read the activity's
 * secondsLeft and pausedMillis fields directly, as well as the counter and play label texts.
 */
package rapid.crack.screen.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.bomb.SettingsPrefs;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class BombTest extends RoboTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private BombScreenActivity a;

    @Before
    public void start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("bomb_settings", 0).edit().clear().commit();
        // Every player reports a 1000 ms duration with no preparation delay, so sounds can start
        // and finish under the test clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Shadows are kept even after their players are released, so later checks can still see
        // which raw resources were played.
        ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(s));
        a = launch(BombScreenActivity.class);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) a.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean crashSound() {
        return players.stream().anyMatch(p -> p.getSourceResId() == R.raw.bombcrash);
    }

    private long vibrated() {
        // The shadow Vibrator reports the duration of the last vibrate call, or 0 if there was
        // none.
        return shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds();
    }

    /** Set, play, pause, resume, explode with feedback, then a fresh countdown. */
    @Test
    public void countdownPauseResumeAndExplosion() {
        // The counter starts at 10, so one click up and two down leave 9, which the units view
        // shows as "09".
        click(R.id.rl_count_up, 1);
        click(R.id.rl_count_down, 2);
        assertEquals("09", text(R.id.tv_counter_2));
        click(R.id.rl_play, 1);
        assertEquals("Pause", text(R.id.tv_play));
        idle(2500);
        // After 2.5 s of counting, at least one second has gone from the 9.
        assertTrue(a.secondsLeft < 9);
        click(R.id.rl_play, 1);
        // Pausing freezes both the remaining milliseconds and the shown seconds, and the next
        // three idle seconds must not change either.
        long left = a.pausedMillis;
        int secs = a.secondsLeft;
        idle(3000);
        assertEquals(left, a.pausedMillis);
        assertEquals(secs, a.secondsLeft);
        assertEquals("Play", text(R.id.tv_play));
        click(R.id.rl_play, 1);
        idle(1000);
        // One second after resuming, the time left has dropped by less than two seconds, so the
        // count carries on from the pause instead of restarting.
        assertTrue(a.pausedMillis < left && a.pausedMillis > left - 2000);
        // Waiting out the remaining time ends the count. The crash image shows, the phone vibrates
        // 500 ms and the crash sound plays, then the counter and label go back to 10 and Play.
        idle(left);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_crash).getVisibility());
        assertEquals(500, vibrated());
        assertTrue(crashSound());
        assertEquals("10", text(R.id.tv_counter_2));
        assertEquals("Play", text(R.id.tv_play));
        // A new press counts again from 10.
        click(R.id.rl_play, 1);
        idle(1500);
        assertTrue(a.secondsLeft < 10);
    }

    /** The switches are saved and shown; OK closes; with both off the explosion is silent and still. */
    @Test
    public void settingsDialog() {
        click(R.id.img_settings, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        ImageView sound = d.findViewById(R.id.img_sound), vib = d.findViewById(R.id.img_vibrate);
        assertEquals(R.drawable.on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.on, shadowOf(vib.getDrawable()).getCreatedFromResId());
        sound.performClick();
        vib.performClick();
        assertFalse(SettingsPrefs.isSoundOn(a) || SettingsPrefs.isVibrationOn(a));
        assertEquals(R.drawable.off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.off, shadowOf(vib.getDrawable()).getCreatedFromResId());
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        // Nine clicks down from 10 reach 1, so the bomb goes off within 1.5 s. With both switches
        // off, there is no vibration and no crash sound.
        click(R.id.rl_count_down, 9);
        click(R.id.rl_play, 1);
        idle(1500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_crash).getVisibility());
        assertEquals(0, vibrated());
        assertFalse(crashSound());
    }

    /** The counter stays within 1..60 and shows two digits, 60 as "01" "00". */
    @Test
    public void counterBoundsAndDisplay() {
        a.updateCounter(7);
        assertEquals("0007", text(R.id.tv_counter_1) + text(R.id.tv_counter_2));
        a.updateCounter(42);
        assertEquals("0042", text(R.id.tv_counter_1) + text(R.id.tv_counter_2));
        // 55 clicks up from 10 would pass 60, so the count stops at 60, shown as 01 and 00.
        click(R.id.rl_count_up, 55);
        assertEquals(60, a.secondsLeft);
        assertEquals("0100", text(R.id.tv_counter_1) + text(R.id.tv_counter_2));
        // 70 clicks down from 60 stop at the lower bound of 1.
        click(R.id.rl_count_down, 70);
        assertEquals(1, a.secondsLeft);
        assertEquals("01", text(R.id.tv_counter_2));
    }

    /** Changing the seconds while counting or paused, then play, runs one fresh countdown that pauses. */
    @Test
    public void changedSecondsRestartOneCountdown() {
        // Raising the count by five while it runs and then pressing play must start a single
        // countdown from the raised value. No crash may show at 9.5 s, and one must show by 13.5
        // s, so the old countdown must not still be running.
        click(R.id.rl_play, 1);
        idle(2500);
        click(R.id.rl_count_up, 5);
        click(R.id.rl_play, 1);
        idle(9500);
        assertEquals(View.GONE, a.findViewById(R.id.img_crash).getVisibility());
        idle(4000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_crash).getVisibility());
        // Play, pause, change the count, then press twice: one fresh countdown starts and the
        // second press pauses it, leaving the label at Play.
        click(R.id.rl_play, 1);
        idle(1000);
        click(R.id.rl_play, 1);
        click(R.id.rl_count_down, 1);
        click(R.id.rl_play, 1);
        click(R.id.rl_play, 1);
        assertEquals("Play", text(R.id.tv_play));
    }
}
