// Stand-in for the mobile ads SDK (not rebuilt here): a banner's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {

    /** The banner as wide as its container. */
    public static final AdSize g = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
