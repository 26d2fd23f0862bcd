/*
 * Runs a countdown screen. The user picks a time from 1 to 60 seconds with up and down controls,
 * then a play/pause control starts, pauses or resumes a BombCountdownTimer that ticks once per
 * second. isStarted and isPaused together choose among start, pause and resume, and any change of
 * the time clears both. Sounds play only when SettingsPrefs reports sound on. A settings dialog
 * toggles sound and vibration through listener objects. onDestroy cancels the timer and releases
 * the players it holds.
 */
package rapid.crack.screen.prank;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bomb.BombCountdownTimer;
import app.bomb.SettingsOkListener;
import app.bomb.SettingsPrefs;
import app.bomb.SoundCompletionListener;
import app.bomb.SoundToggleListener;
import app.bomb.StartBombRunnable;
import app.bomb.VibrateToggleListener;

public class BombScreenActivity extends Activity implements View.OnClickListener {
    public RelativeLayout bombLayout2;
    public RelativeLayout mainLayout;
    public RelativeLayout playLayout;
    public RelativeLayout playLayout1;
    public RelativeLayout countUpLayout;
    public RelativeLayout countDownLayout;
    public LinearLayout bombLayout;
    public ImageView bombImage;
    public ImageView boardImage;
    public ImageView playIcon;
    public ImageView crashImage;
    public ImageView settingsButton;

    /**
     * Holds the running timer so that pausing can cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * updateCounter writes "00" into the tens view for values up to 59 and puts the value itself
     * in the ones view.
     */
    public TextView counterTensView;
    public TextView counterOnesView;
    public TextView playLabel;
    public MediaPlayer tickPlayer;
    public MediaPlayer alarmPlayer;
    /**
     * Holds the player returned by playSound for the start sound. Pause stops and releases it, and
     * onDestroy releases it too.
     */
    public MediaPlayer soundPlayer;

    /**
     * Chosen countdown in seconds. The up and down handlers keep it within 1..60, and it starts at
     * 10.
     */
    public int secondsLeft = 10;
    public int timerValue = 1;

    public boolean isStopped = false;
    public boolean isEnabled = true;
    public boolean isPaused = false;
    public boolean isStarted = false;

    /**
     * Remaining time in milliseconds, passed to startTimer as the duration when a paused countdown
     * resumes.
     */
    public long pausedMillis = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bomb_screen);

        bindViews();
    }

    public final void bindViews() {
        mainLayout = findViewById(R.id.rl_main);
        bombLayout2 = findViewById(R.id.rl_bomb_2);
        playLayout = findViewById(R.id.rl_play);
        playLayout1 = findViewById(R.id.rl_play_1);
        countUpLayout = findViewById(R.id.rl_count_up);
        countDownLayout = findViewById(R.id.rl_count_down);

        bombLayout = findViewById(R.id.ll_bomb_1);
        bombImage = findViewById(R.id.bomb);
        boardImage = findViewById(R.id.board);
        crashImage =findViewById(R.id.img_crash);
        playIcon = findViewById(R.id.img_play);
        settingsButton = findViewById(R.id.img_settings);
        counterTensView = findViewById(R.id.tv_counter_1);
        counterOnesView = findViewById(R.id.tv_counter_2);
        playLabel = findViewById(R.id.tv_play);
        // Shows the starting value before any click, so 10 appears as "00" and "10".
        updateCounter(secondsLeft);

        setClickListeners();
    }

    public final void setClickListeners() {
        countUpLayout.setOnClickListener(this);
        countDownLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        playLayout1.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    /**
     * Values 0..59 are padded to two digits, so 7 shows "00" and "07" and 42 shows "00" and "42".
     * The else branch covers 60, the top value count up can reach, and anything larger; it shows
     * the zero1 and zerozero strings instead.
     */
    public void updateCounter(int counter) {
        if (counter <= 59) {
            counterTensView.setText("00");
            if (counter < 10)
                counterOnesView.setText("0"+String.valueOf(counter));
            else
                counterOnesView.setText(String.valueOf(counter));
        } else {
            counterTensView.setText(R.string.zero1);
            counterOnesView.setText(R.string.zerozero);
        }
    }

    public final void startTimer(int duration) {
        // The tick interval is 1000 ms, so the timer ticks once per second for a duration given in
        // milliseconds. A timer still running is cancelled first, so only one counts down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // start() returns the timer itself, so the field holds the instance that is running and
        // can later be cancelled.
        countDownTimer = new BombCountdownTimer(this, duration, 1000).start();
    }

    public void startBombDelayed() {
        // Runs StartBombRunnable 100 ms later on the main looper, because Handler() binds to the
        // calling thread.
        new Handler().postDelayed(new StartBombRunnable(this), 100);
    }

    /**
     * Any failure, including MediaPlayer.create returning null, is swallowed, so a missing sound
     * never blocks the caller. Returns the new player, for the caller to keep in its field.
     */
    public MediaPlayer playSound(int resId, MediaPlayer player) {
        try {
            // If create returns null, the assignment happens before seekTo throws, so null is
            // returned. If create itself throws, the player passed in is returned unchanged.
            player = MediaPlayer.create(this, resId);
            player.seekTo(0);
            player.start();
            player.setOnCompletionListener(new SoundCompletionListener(this));
        } catch (Exception e) {

        }
        return player;
    }

    public final void showSettingsDialog() {
        // The fullscreen theme, together with the transparent window background set below, lets
        // the settings layout draw over the whole screen without a frame.
        Dialog dialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // A touch outside does not close the dialog; the OK button's SettingsOkListener, which
        // receives the dialog, is the intended way out.
        dialog.setCanceledOnTouchOutside(false);

        ImageView soundToggle = dialog.findViewById(R.id.img_sound);
        ImageView vibrateToggle = dialog.findViewById(R.id.img_vibrate);
        Button okButton = dialog.findViewById(R.id.btn_ok);

        // The icons reflect the stored settings at the time the dialog opens. After that, the
        // toggle listeners hold the image views so they can change them.
        if (SettingsPrefs.isSoundOn(this)) {
            soundToggle.setImageResource(R.drawable.on);
        } else {
            soundToggle.setImageResource(R.drawable.off);
        } if (SettingsPrefs.isVibrationOn(this)) {
            vibrateToggle.setImageResource(R.drawable.on);
        } else {
            vibrateToggle.setImageResource(R.drawable.off);
        }

        soundToggle.setOnClickListener(new SoundToggleListener(BombScreenActivity.this,soundToggle));
        vibrateToggle.setOnClickListener(new VibrateToggleListener(BombScreenActivity.this,vibrateToggle));

        okButton.setOnClickListener(new SettingsOkListener(BombScreenActivity.this,dialog));

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown and its sounds end with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        if (tickPlayer != null) {
            tickPlayer.release();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_settings:
                showSettingsDialog();
                break;
            case R.id.rl_count_up:
                // The top is 60. For example, at 59 one press gives 60, and further presses leave
                // it at 60 and only reset the flags.
                if(secondsLeft<60){
                    secondsLeft++;
                    updateCounter(secondsLeft);
                }
                // Changing the time clears isStarted and isPaused, so the next play press starts a
                // fresh timer from secondsLeft instead of resuming.
                isStarted=false;
                isPaused=false;
                break;

            case R.id.rl_count_down:
                // The bottom is 1, so a fresh start always gets at least 1000 ms.
                if(secondsLeft>1){
                    secondsLeft--;
                    updateCounter(secondsLeft);
                }
                isStarted=false;
                isPaused=false;
                break;

            case R.id.rl_play:
                // First press after launch or after a time change: secondsLeft 10 becomes a 10000
                // ms timer, giving ten one-second ticks.
                if (!isStarted) {
                    isStarted=true;
                    startTimer(secondsLeft * 1000);
                    if (SettingsPrefs.isSoundOn(this))
                        soundPlayer = playSound(R.raw.didi,soundPlayer );
                    playLabel.setText(R.string.pause);
                    playIcon.setImageResource(R.drawable.ic_pause);
                } else {
                    // Resume path: it restarts from pausedMillis rather than from secondsLeft,
                    // then plays the start sound again if sound is on.
                    if (isPaused) {
                        startTimer((int) pausedMillis);
                        playLabel.setText(R.string.pause);
                        playIcon.setImageResource(R.drawable.ic_pause);
                        isPaused = false;
                        if (SettingsPrefs.isSoundOn(this))
                            soundPlayer = playSound(R.raw.didi, soundPlayer);
                    } else {
                        // soundPlayer is null when no sound was played. The exception that raises
                        // is caught, so the pause still completes.
                        countDownTimer.cancel();
                        playLabel.setText(R.string.play);
                        playIcon.setImageResource(R.drawable.ic_play);
                        isPaused = true;
                        try {
                            if (soundPlayer.isPlaying()) {
                                soundPlayer.stop();
                                soundPlayer.release();
                                soundPlayer = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;

            case R.id.rl_play_1:
                // Repeats the rl_play branch step for step, so either control drives the same
                // isStarted, isPaused and timer state.
                if (!isStarted) {
                    isStarted=true;
                    startTimer(secondsLeft * 1000);
                    if (SettingsPrefs.isSoundOn(this))
                        soundPlayer = playSound(R.raw.didi,soundPlayer );
                    playLabel.setText(R.string.pause);
                    playIcon.setImageResource(R.drawable.ic_pause);
                } else {
                    if (isPaused) {
                        startTimer((int) pausedMillis);
                        playLabel.setText(R.string.pause);
                        playIcon.setImageResource(R.drawable.ic_pause);
                        isPaused = false;
                        if (SettingsPrefs.isSoundOn(this))
                            soundPlayer = playSound(R.raw.didi, soundPlayer);
                    } else {
                        countDownTimer.cancel();
                        playLabel.setText(R.string.play);
                        playIcon.setImageResource(R.drawable.ic_play);
                        isPaused = true;
                        try {
                            if (soundPlayer.isPlaying()) {
                                soundPlayer.stop();
                                soundPlayer.release();
                                soundPlayer = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
}
