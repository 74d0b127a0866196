/*
 * Screen for choosing the clock's font. It lists nine font files, f0 to f8, where f4 is .otf and
 * the rest are .ttf. A row is marked when its file name equals, ignoring case, the
 * "PREF_TextStyle" preference, which defaults to "f0.ttf". Tapping a row stores that file name,
 * rebuilds the list, shows a toast and may show an interstitial. Banner and interstitial setup
 * mirror DateFormatActivity, and both screens advance the same static counter.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quanotra.leddigitalclock.adapter.FontTypefaceAdapter;
import com.quanotra.leddigitalclock.util.AppUtils;
import com.quanotra.leddigitalclock.util.Constants;
import com.quanotra.leddigitalclock.util.PreferenceHelper;
import com.quanotra.lovedigitalclock.R;

import java.util.ArrayList;

public class FontStyleActivity extends BaseAdActivity {

    private ListView listView;
    private ArrayList<FontStyleItem> fontStyles = new ArrayList<>();
    private FontTypefaceAdapter adapter;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private ProgressDialog progressDialog;


    /**
     * Builds rows for indexes 0 to 8 inclusive. For example, a stored "f4.otf" marks only the
     * fifth row, and with nothing stored the default "f0.ttf" marks the first. Every row gets the
     * same title and subtitle strings, so rows differ only by file name and selection.
     */
    private void loadFontStyles() {
        fontStyles.clear();
        Boolean status = false;
        FontStyleItem fontStyleItem;
        // font 4 is an OpenType file, the others are TrueType
        for (int i = 0; i <= 8; i++) {
            // Index 4 is the one font built with an .otf extension. Its name must match the stored
            // value exactly, apart from case, for the mark to appear.
            if (i == 4) {
                status = PreferenceHelper.getString(getHostActivity(), "PREF_TextStyle", "f0.ttf").equalsIgnoreCase("f" + i + ".otf") ? true : false;
                fontStyleItem = new FontStyleItem("XYZ", "f" + i + ".otf", status, "XYZ");


            } else {
                status = PreferenceHelper.getString(getHostActivity(), "PREF_TextStyle", "f0.ttf").equalsIgnoreCase("f" + i + ".ttf") ? true : false;
                fontStyleItem = new FontStyleItem("XYZ", "f" + i + ".ttf", status, "XYZ");
            }
            fontStyles.add(fontStyleItem);
        }

        // adapter must be created before this runs, or setItems fails with a NullPointerException
        // that nothing here catches.
        adapter.setItems(fontStyles);
    }

    private void setupAds() {
        try {
            // The banner is added and requested even offline. The container is only hidden then,
            // and the listener's onAdLoaded() shows it again.
            final LinearLayout adLayout = (LinearLayout) findViewById(R.id.layout);

            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            bannerAd.loadAd(buildAdRequest(getHostActivity()));
            adLayout.addView(bannerAd);
            if (!AppUtils.isNetworkAvailable(getHostActivity())) {
                adLayout.setVisibility(View.GONE);
            }
            bannerAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });

            // The interstitial's listener reloads it after each close, so the next third-tap
            // trigger can find a loaded ad.
            interstitialAd = new InterstitialAd(getHostActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only calls where isLoaded() is true advance the shared static Constants.DEFAULT_STEP. Every
     * third such call shows the dialog for 800 ms and then calls show(). For example, counts 3 and 6
     * trigger, while 4 and 5 do not. DateFormatActivity advances the same counter.
     */
    private void showInterstitial() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                Constants.DEFAULT_STEP += 1;
                if (Constants.DEFAULT_STEP % 3 == 0) {
                    progressDialog.show();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            interstitialAd.show();

                        }
                    }, 800);
                }
            } else {
                loadInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from setupAds, from the listener's onAdClosed() and from showInterstitial. No request is
     * made while isLoading() or isLoaded() reports true, and exceptions are printed.
     */
    private void loadInterstitialAd() {
        try {

            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(buildAdRequest(getHostActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_style);


        // The dialog must exist before any click reaches showInterstitial, which shows and
        // dismisses it.
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait while loading ads...");
        setupAds();


        listView = (ListView) findViewById(R.id.lv_Categories);

        // The adapter is attached before loadFontStyles hands it the nine rows.
        adapter = new FontTypefaceAdapter(getHostActivity());
        listView.setAdapter(adapter);
        loadFontStyles();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The file name is read from the adapter's item at the clicked position, not
                    // from fontStyles. It is saved before the list is rebuilt, so the mark moves
                    // to this row.
                    PreferenceHelper.putString(getHostActivity(), "PREF_TextStyle", adapter.getFontAt(position).fileName);
                    loadFontStyles();
                    AppUtils.showToast(getHostActivity(), "Font Style Selected successfully");
                    // The toast is shown on every selection; the interstitial appears only on
                    // every third loaded-ad selection.
                    showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        try {
            // Banner cleanup runs before super.onDestroy(). Pause precedes super.onPause() and
            // resume follows super.onResume().
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (bannerAd != null) {
                bannerAd.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAd != null) {
                bannerAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
