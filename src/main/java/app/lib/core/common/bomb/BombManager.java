package app.lib.core.common.bomb;

import android.app.Activity;

public class BombManager {
    /**
     * Ends the current session: clears the running flag and the recorded touches and shakes.
     */
    public static void release(Activity activity) {
        SessionState.running = false;
        SessionState.touchPoints.clear();
        SessionState.shakeEvents.clear();
        SessionState.recorded.clear();
    }
}
