package com.quanotra.leddigitalclock.util;

/**
 * Values shared by every screen and the wallpaper for the life of the process.
 */
public class Constants {

    /**
     * Counts the actions that may show an interstitial; the screens set and advance it.
     */
    public static int DEFAULT_STEP = 0;

    /**
     * Maximum of the text-size slider. Half of it is the default clock size.
     */
    public static int DEFAULT_VALUE = 1000;

    /**
     * Network state recorded by each screen on creation.
     */
    public static boolean IS_NETWORK_AVAILABLE = false;
}
