/*
 * Base activity for the app's screens. It builds one AdMob request per activity instance and hands
 * that same request back on every later call. Subclasses pass the result to both banner and
 * interstitial loads. On each creation it also writes the current network state into the static
 * Constants.IS_NETWORK_AVAILABLE, so that value always reflects whichever activity was created
 * last.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.quanotra.leddigitalclock.util.AppUtils;
import com.quanotra.leddigitalclock.util.Constants;
import com.quanotra.leddigitalclock.util.Logger;

public class BaseAdActivity extends FragmentActivity {

    /**
     * Null until the first build succeeds. If the builder throws, the field stays null, null is
     * returned, and the next call tries again.
     */
    private AdRequest adRequest = null;

    public AdRequest buildAdRequest(Activity mhostActivity) {
        if (adRequest == null) {
            try {
                Logger.log("AdRequest", "NEW");
                Bundle extras = new Bundle();
                // These network extras go to the AdMob adapter. They mark the user as not under
                // the age of consent and cap ad content at the "G" rating.
                extras.putBoolean("tag_for_under_age_of_consent", false);

                extras.putString("max_ad_content_rating", "G");
                adRequest = new AdRequest.Builder()
                        .tagForChildDirectedTreatment(false)
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .addTestDevice("CC322FAEE0902CA1C734FB9337AB3691")
                        .addTestDevice("30B54DE66B545A5231C86F1E4FB3FA0B")
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The cached request is reused, so every ad load from this activity shares the same
            // targeting.
            Logger.log("AdRequest", "OLD");
        }
        return adRequest;
    }

    public void trackScreen(String screenName) {
    }

    /**
     * Returns the activity itself. Subclasses call this wherever a Context or Activity is
     * required.
     */
    public Activity getHostActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Constants.IS_NETWORK_AVAILABLE is static, so each activity creation overwrites it
            // with the network state at that moment.
            Constants.IS_NETWORK_AVAILABLE = AppUtils.isNetworkAvailable(getHostActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
