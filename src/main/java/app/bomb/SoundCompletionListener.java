/*
 * Frees a MediaPlayer as soon as its playback completes, so a one-shot sound does not keep holding
 * the player's resources.
 */
package app.bomb;

import android.media.MediaPlayer;

import rapid.crack.screen.prank.BombScreenActivity;

/**
 * Releases a player once its sound has finished.
 */
public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BombScreenActivity activity;

    public SoundCompletionListener(BombScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
