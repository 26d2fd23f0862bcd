/*
 * Click handler that flips the stored sound setting and swaps the button image to match the new
 * state.
 */
package app.bomb;

import android.view.View;
import android.widget.ImageView;

import rapid.crack.screen.prank.BombScreenActivity;
import rapid.crack.screen.prank.R;

public class SoundToggleListener implements View.OnClickListener {
    public final BombScreenActivity activity;
    public final ImageView imageView;

    public SoundToggleListener(BombScreenActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Turning sound off shows the off drawable and turning it on shows the on drawable, so the
        // icon reflects the value just saved.
        if (SettingsPrefs.isSoundOn(activity)) {
            imageView.setImageResource(R.drawable.off);
            SettingsPrefs.setSoundOn(activity, false);
        } else {
            imageView.setImageResource(R.drawable.on);
            SettingsPrefs.setSoundOn(activity, true);
        }
    }
}
