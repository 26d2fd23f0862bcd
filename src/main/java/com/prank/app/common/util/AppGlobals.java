package com.prank.app.common.util;

public class AppGlobals {
    /**
     * GUN, HAMMER or KNIFE: the weapon Transparent_Screen_Activity uses.
     */
    public static String weaponType = "GUN";
}
