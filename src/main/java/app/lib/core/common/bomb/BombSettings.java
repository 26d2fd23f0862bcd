package app.lib.core.common.bomb;

/**
 * Overlay settings shared by the menu, the phone picker and the FloatingWindow service.
 */
public class BombSettings {
    /**
     * "touch", "shake" or "destroy". Starts empty, never null, because it is compared with
     * equalsIgnoreCase.
     */
    public static String mode = "";
    public static int shakeCount;
    /**
     * The chosen phone style 1 to 4, which picks the overlay's effect image.
     */
    public static int selectedPhone;
    public static int effectCount;
    public static int clickCount;
    public static int countA;
    public static int countB;
    public static boolean exitPending;
    public static boolean exitFlag;
}
