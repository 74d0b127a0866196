/*
 * Screen for choosing the clock's date format. Each pattern from the array_date_format resource
 * becomes a row showing today's date rendered in that pattern. A row is marked when its pattern
 * equals, ignoring case, the value stored under "LED Digital Clock: PREF_DATEFORMAT" (default "dd
 * / MMM / yyyy"). Tapping a row stores its pattern, rebuilds the list so the mark moves, shows a
 * toast and may show an interstitial. setupAds runs before the list is built. It creates a banner
 * tied to the lifecycle methods and an interstitial that reloads itself after each close.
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
import com.quanotra.leddigitalclock.adapter.FontListAdapter;
import com.quanotra.leddigitalclock.util.AppUtils;
import com.quanotra.leddigitalclock.util.Constants;
import com.quanotra.leddigitalclock.util.PreferenceHelper;
import com.quanotra.lovedigitalclock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DateFormatActivity extends BaseAdActivity {

    private ListView listView;
    /**
     * Rebuilt in place by loadDateFormats, and indexed by list position in the click handler.
     */
    private ArrayList<DateFormatItem> dateFormats = new ArrayList<>();
    private FontListAdapter adapter;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private ProgressDialog progressDialog;


    /**
     * Clears and refills dateFormats from the resource array, then gives the list to the adapter.
     * adapter must already exist when this runs. If the array is missing, the exception is
     * swallowed and setItems is skipped.
     */
    private void loadDateFormats() {
        try {
            dateFormats.clear();
            // One Calendar is read per rebuild, so every row shows the same instant.
            Calendar c = Calendar.getInstance();
            String[] formats = getResources().getStringArray(R.array.array_date_format);
            for (int i = 0; i < formats.length; i++) {
                // SimpleDateFormat uses the device's default locale, which decides the month names
                // shown in each row.
                SimpleDateFormat sdf = new SimpleDateFormat(formats[i]);

                // With nothing stored, the default pattern is compared instead. The row whose
                // pattern is "dd / MMM / yyyy" is then the one marked.
                Boolean selected = PreferenceHelper.getString(getHostActivity(), "LED Digital Clock: PREF_DATEFORMAT", "dd / MMM / yyyy").equalsIgnoreCase(formats[i].toString()) ? true : false;
                // The raw pattern is kept in the item's fileName field; the click handler saves
                // that field back to preferences.
                DateFormatItem dateFormatItem = new DateFormatItem(sdf.format(c.getTime()), formats[i], selected);
                dateFormats.add(dateFormatItem);
            }

            adapter.setItems(dateFormats);
        } catch (Resources.NotFoundException e) {

        }
    }

    private void setupAds() {
        try {
            // The banner is added and requested even offline. The container is only hidden then,
            // and the listener's onAdLoaded() makes it visible again.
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

            // Reloading inside onAdClosed means a fresh interstitial starts loading as soon as one
            // is dismissed.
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
     * Only calls where isLoaded() is true advance Constants.DEFAULT_STEP. Every third such call
     * shows the dialog for 800 ms and then calls show(). Counts 1 and 2 do nothing, 3 triggers, and
     * 6 triggers next. The counter is static and FontStyleActivity advances it too, so taps on both
     * screens share one cycle.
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
     * Reached from setupAds, from the listener's onAdClosed() and from showInterstitial. No request
     * is issued while either isLoading() or isLoaded() reports true. Exceptions are printed and
     * ignored.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_format);

        // The dialog is built before setupAds because showInterstitial shows it while waiting to
        // display the ad.
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait while loading ads...");
        setupAds();


        listView = (ListView) findViewById(R.id.lv_Categories);

        // The adapter is attached before loadDateFormats, which calls setItems on it.
        adapter = new FontListAdapter(getHostActivity());
        listView.setAdapter(adapter);
        loadDateFormats();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes dateFormats directly. This matches the rows because the
                    // adapter received that same list in loadDateFormats.
                    PreferenceHelper.putString(getHostActivity(), "LED Digital Clock: PREF_DATEFORMAT", dateFormats.get(position).fileName);
                    // Reloading after the write recomputes every row's selected flag from the
                    // newly stored pattern.
                    loadDateFormats();
                    AppUtils.showToast(getHostActivity(), "Date format selected successfully");
                    // The interstitial attempt comes last, so the preference is saved and the
                    // toast is shown even when an ad follows.
                    showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        trackScreen("LED Digital Clock: DateFormatActivity");
    }

    @Override
    public void onDestroy() {
        try {
            // The banner is released before super.onDestroy(). Pause and resume below follow the
            // same order as the dashboard: pause before super, resume after.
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
