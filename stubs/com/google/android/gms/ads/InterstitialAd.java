// Stand-in for the mobile ads SDK (not rebuilt here): a request makes the ad ready at once; showing
// it shows nothing, uses it up and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdListener adListener) {
        setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void a(AdRequest request) {
        loadAd(request);
    }

    /** Is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Is loading: a request here loads at once. */
    public boolean b() {
        return false;
    }

    /** Show. */
    public void c() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.c();
            }
        }
    }
}
