// Stand-in for the mobile ads SDK (not rebuilt here): a banner's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {

    /** A width that spans the container. */
    public static final int FULL_WIDTH = -1;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, -2);

    public AdSize(int width, int height) {
    }
}
