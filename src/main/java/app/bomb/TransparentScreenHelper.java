package app.bomb;

import android.app.Activity;

import com.prank.app.common.util.AppGlobals;

public class TransparentScreenHelper {
    /**
     * Hands the weapon chosen in the picker to the destroy screen.
     */
    public static void prepare(Activity activity) {
        AppGlobals.weaponType = BombState.selectedWeaponName;
    }
}
