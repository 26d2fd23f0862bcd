package app.bomb;

import rapid.crack.screen.prank.BombScreenActivity;
import rapid.crack.screen.prank.R;

/**
 * Runs after the bomb has gone off: the play control goes back to its start, so the next press
 * starts a fresh countdown from the counter.
 */
public class StartBombRunnable implements Runnable {
    public final BombScreenActivity activity;

    public StartBombRunnable(BombScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isStarted = false;
        activity.isPaused = false;
        activity.playLabel.setText(R.string.play);
        activity.playIcon.setImageResource(R.drawable.ic_play);
    }
}
