/*
 * Dashboard screen reached from the splash. onCreate inflates the layout, wires six click targets
 * to one shared listener and sets up a banner ad. The listener picks its action by comparing the
 * clicked view with the stored fields. Start opens the system live-wallpaper preview for
 * ClockLiveWallpaperService, settings opens SettingActivity, and rate and share briefly show a
 * progress dialog before handing off to AppUtils. The banner's pause, resume and destroy calls
 * follow the activity lifecycle. Back does not close the screen; it opens a rate prompt.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanotra.leddigitalclock.util.AppUtils;
import com.quanotra.leddigitalclock.util.DialogHelper;
import com.quanotra.leddigitalclock.util.MoreAppsDialog;
import com.quanotra.lovedigitalclock.R;

public class DashActivity extends BaseAdActivity {

    private final String screenTag = "DashActivity";
    private LinearLayout startLayout, settingLayout,shareLayout;
    private TextView rateView, moreAppView,disclaimerView;
    private ProgressDialog progressDialog;
    private AdView adView;
    private DialogHelper dialogHelper;

    /**
     * One DialogHelper serves both the back-press prompt and the disclaimer dialog.
     */
    public DashActivity() {
        dialogHelper = new DialogHelper();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash);
        // setup() must come after setContentView, because findViewById only finds views once the
        // layout is inflated.
        setup();
        setupAds();
    }

    /**
     * Field initializers run before onCreate, so clickListener already exists when it is
     * registered here on all six views.
     */
    private void setup() {
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setMessage("Please wait...");
        settingLayout = (LinearLayout) findViewById(R.id.txt_setting);
        startLayout = (LinearLayout) findViewById(R.id.txt_Start);
        shareLayout = (LinearLayout) findViewById(R.id.txt_share);
        rateView = (TextView) findViewById(R.id.txt_Rate);
        moreAppView = (TextView) findViewById(R.id.txt_more_app);
        disclaimerView = (TextView) findViewById(R.id.txt_disclimer);


        settingLayout.setOnClickListener(clickListener);
        startLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        rateView.setOnClickListener(clickListener);
        moreAppView.setOnClickListener(clickListener);
        disclaimerView.setOnClickListener(clickListener);


    }

    private void setupAds() {
        try {
            final FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            // The banner spans its container at 250 dp high.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
            // When offline, no request is made and the placeholder shows a promo background
            // instead. With no load, onAdLoaded never runs and the ad view is never attached.
            if (AppUtils.isNetworkAvailable(getHostActivity())) {
                adView.loadAd(buildAdRequest(getHostActivity()));
            } else {
                adPlaceholder.setBackgroundResource(R.drawable.promo_banner);
            }
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdLoaded() {
                    try {
                        // Clearing the placeholder first matters when onAdLoaded fires again, for
                        // example on a refresh. The ad view is then already a child, and adding a
                        // view that has a parent throws IllegalStateException.
                        adPlaceholder.removeAllViews();
                    } catch (Exception e) {

                    }
                    try {
                        adPlaceholder.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                }
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy() so it is released while the activity
        // still exists.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is never called, so the activity stays open until the dialog
        // itself acts.
        dialogHelper.showDialog(getHostActivity(), "Rate", "Would you like to give rate this app before exit?", true);

    }

    @Override
    public void onPause() {
        try {
            if (adView != null) {
                // The banner is paused before super.onPause(), and it resumes in onResume only
                // after super.onResume() has run.
                adView.pause();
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
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // on button click
    public View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View view) {
            // The checks are separate ifs rather than else-ifs, but a click comes from exactly one
            // view, so at most one branch runs.
            if (view == startLayout) {


                try {
                    // This intent, with the component extra, opens the system preview for this
                    // wallpaper service. If no activity can handle it, the exception is caught and
                    // only printed.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(DashActivity.this.getHostActivity(), ClockLiveWallpaperService.class));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (view == settingLayout) {
                Intent i = new Intent(getHostActivity(), SettingActivity.class);
                startActivity(i);

            }
            if (view == rateView) {
                trackScreen("LED Digital Clock: Rate");
                // The dialog stays up for 200 ms on the main thread's handler. It is dismissed
                // just before the store page opens.
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        AppUtils.openAppPage(getHostActivity(), getPackageName());

                    }
                }, 200);


            }
            if (view == shareLayout) {
                trackScreen("LED Digital Clock: Share");
                progressDialog.show();
                // Same 200 ms dialog pattern as rate, ending in the share action.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        AppUtils.shareApp(getHostActivity(), getPackageName());

                    }
                }, 200);


            }
            if (view == moreAppView) {
                trackScreen("LED Digital Clock: MoreApp");
                // A new MoreAppsDialog is created on every tap.
                MoreAppsDialog moreAppsDialog = new MoreAppsDialog();
                moreAppsDialog.showMoreAppsDialog(getHostActivity());

            }
            if (view == disclaimerView) {
                trackScreen("LED Digital Clock: Disclaimer");

                // Title and message both come from string resources.
                dialogHelper.showDialog(getHostActivity(), getString(R.string.DISCLAIMER), getString(R.string.Disclaimer_msg));

            }

        }
    };


}
