package app.bomb;

/**
 * Navigation state shared by the weapon picker and the destroy screen.
 */
public class BombState {
    public static boolean returnToMainPending;
    public static boolean mainScreenPending;
    public static int savedPageIndex;
    /**
     * Never null, because DestroyActivity calls equalsIgnoreCase on it.
     */
    public static String lastScreenName = "";
    public static String selectedWeaponName = "GUN";
}
