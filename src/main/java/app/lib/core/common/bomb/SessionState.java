package app.lib.core.common.bomb;

import java.util.ArrayList;

/**
 * State of the current prank session, cleared when the overlay starts.
 */
public class SessionState {
    public static boolean running;
    public static final ArrayList<Object> touchPoints = new ArrayList<>();
    public static final ArrayList<Object> shakeEvents = new ArrayList<>();
    public static final ArrayList<Object> recorded = new ArrayList<>();
}
