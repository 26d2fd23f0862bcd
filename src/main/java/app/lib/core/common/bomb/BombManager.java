package app.lib.core.common.bomb;

import android.app.Activity;

public class BombManager {
    /**
     * Ends the current session before the activity leaves, as starting the overlay does.
     */
    public static void release(Activity activity) {
        SessionState.running = false;
        SessionState.touchPoints.clear();
        SessionState.shakeEvents.clear();
        SessionState.recorded.clear();
    }
}
