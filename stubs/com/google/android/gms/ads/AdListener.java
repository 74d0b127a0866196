// Stand-in for the mobile ads SDK (not rebuilt here): ad events, each ignored until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad loaded. */
    public void a() {
    }

    /** The ad opened. */
    public void b() {
    }

    /** The ad closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
