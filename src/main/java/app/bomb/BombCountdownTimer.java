/*
 * Drives the bomb countdown for a BombScreenActivity. Each tick writes the remaining time into the
 * activity's fields, and the explosion effects run when time runs out.
 */
package app.bomb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;

import rapid.crack.screen.prank.BombScreenActivity;
import rapid.crack.screen.prank.R;

public class BombCountdownTimer extends CountDownTimer {

    public final BombScreenActivity activity;

    public BombCountdownTimer(BombScreenActivity activity, long millisInFuture,
                              long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.pausedMillis = millisUntilFinished;
        // Integer division truncates, so 9,750 ms left shows as 9 seconds.
        activity.secondsLeft = (int) (millisUntilFinished / 1000);
        activity.updateCounter(activity.secondsLeft);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onFinish() {
        activity.counterOnesView.setText("00");
        activity.crashImage.setVisibility(View.VISIBLE);
        activity.startBombDelayed();

        activity.isStopped = true;

        // Vibration
        if (SettingsPrefs.isVibrationOn(activity)) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500); // vibrate for 500ms
        }

        // Sound
        if (SettingsPrefs.isSoundOn(activity)) {
            activity.tickPlayer = activity.playSound(R.raw.bombcrash, activity.tickPlayer);
        }

        // Resets the counter to 10 seconds once the explosion effects have been started.
        activity.secondsLeft = 10;
        activity.updateCounter(activity.secondsLeft);
        // soundPlayer is stopped and released only while it is still playing. Any exception is
        // caught and printed, including one from a null or already released player.
        try {
            if (activity.soundPlayer.isPlaying()) {
                activity.soundPlayer.stop();
                activity.soundPlayer.release();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
