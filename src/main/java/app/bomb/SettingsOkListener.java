package app.bomb;

import android.app.Dialog;
import android.view.View;

import rapid.crack.screen.prank.BombScreenActivity;

/**
 * Closes the settings dialog. The switches are already saved when they are clicked.
 */
public class SettingsOkListener implements View.OnClickListener {
    public final BombScreenActivity activity;
    public final Dialog dialog;

    public SettingsOkListener(BombScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
