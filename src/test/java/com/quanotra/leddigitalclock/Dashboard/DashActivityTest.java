/*
 * Drives the splash and dashboard screens under Robolectric and checks where each control leads.
 * click taps a view, runs 200 ms of main-looper work and returns the next started activity. press
 * taps a button on the latest alert dialog. assertStorePage pins the store link, and the settings
 * test reuses it.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.quanotra.leddigitalclock.util.FontLoader;
import com.quanotra.lovedigitalclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a freshly created, started and
     * resumed dashboard.
     */
    private final DashActivity dash = Robolectric.buildActivity(DashActivity.class).setup().get();

    private Intent click(int id) {
        dash.findViewById(id).performClick();
        // The 200 ms idle lets delayed work posted by the click run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(dash).getNextStartedActivity();
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Robolectric records the started intent without resolving it, so the market link shows up
        // here rather than the web fallback.
        assertEquals("market://details?id=com.quanotra.lovedigitalclock", intent.getDataString());
    }

    @Test
    public void splashAnimatesLogoThenOpensDash() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create().start().resume();
        Splash splash = controller.get();
        TextView logo = splash.findViewById(R.id.txt_logo);
        // FontLoader caches each Typeface, so the logo must hold the very instance it returns.
        assertEquals(FontLoader.getTypeface(splash, "f7.ttf"), logo.getTypeface());
        assertTrue(splash.findViewById(R.id.lin_lay).getAnimation() instanceof AlphaAnimation);
        assertTrue(splash.findViewById(R.id.logo).getAnimation() instanceof TranslateAnimation);
        assertFalse(splash.isFinishing());
        // Robolectric draws the window frame by frame once it is visible, until the animations end.
        controller.visible();
        // Once the animations end, the splash has started the dashboard and is finishing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startOpensLiveWallpaperChooserForRegisteredService() {
        Intent intent = click(R.id.txt_Start);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName service = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(ClockLiveWallpaperService.class.getName(), service.getClassName());
        // The chosen component must also be the one the package manager lists for the wallpaper
        // service action.
        assertEquals(service, dash.getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0).get(0).serviceInfo.getComponentName());
    }

    @Test
    public void settingsRowOpensSettings() {
        assertEquals(SettingActivity.class.getName(), click(R.id.txt_setting).getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePageAfterWait() {
        dash.findViewById(R.id.txt_Rate).performClick();
        // Nothing starts on the tap itself; the store page opens only after the looper runs the
        // delayed work.
        assertEquals(null, shadowOf(dash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertStorePage(shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void backAsksToRateAndLetsTheUserLeave() {
        // Back shows the rate-or-exit dialog instead of closing the screen. Its positive button
        // opens the store page and its negative button finishes the activity.
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        press(AlertDialog.BUTTON_POSITIVE);
        assertStorePage(shadowOf(dash).getNextStartedActivity());

        // A second back press shows a new dialog, and press acts on the latest one.
        dash.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(dash.isFinishing());
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        Intent chooser = click(R.id.txt_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the store web link for this app, so only its details-query ending is
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.quanotra.lovedigitalclock"));
    }

    @Test
    public void moreAppsLeadsToMakersAppsInStore() {
        click(R.id.txt_more_app);
        press(AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the search prefix is checked.
        assertTrue(intent.getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void disclaimerShowsItsMessage() {
        click(R.id.txt_disclimer);
        ShadowAlertDialog dialog = shadowOf(latestDialog());
        assertEquals(dash.getString(R.string.DISCLAIMER), dialog.getTitle());
        assertEquals(dash.getString(R.string.Disclaimer_msg), dialog.getMessage());
    }

    @Test
    public void offlineDashShowsPromoBanner() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each screen records the network state on creation, so the offline screen is built after
        // clearing the active network. It shows the promo banner in the ad slot, while the online
        // dashboard from the field has no background there.
        shadowOf(manager).setActiveNetworkInfo(null);
        DashActivity offline = Robolectric.buildActivity(DashActivity.class).setup().get();
        assertEquals(R.drawable.promo_banner,
                shadowOf(offline.findViewById(R.id.fl_adplaceholder).getBackground()).getCreatedFromResId());
        assertEquals(null, dash.findViewById(R.id.fl_adplaceholder).getBackground());
    }
}
