package com.quanotra.leddigitalclock.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.quanotra.lovedigitalclock.R;

import java.util.Calendar;

public class AppUtils {

    static final String STORE_WEB = "https://play.google.com/store/";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the store app at the given market link, or the store's web page when no store app
     * answers.
     */
    static void openStore(Activity activity, String marketLink, String webLink) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }

    public static void openAppPage(Activity activity, String packageName) {
        openStore(activity, "market://details?id=" + packageName, STORE_WEB + "apps/details?id=" + packageName);
    }

    public static void shareApp(Activity activity, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, STORE_WEB + "apps/details?id=" + packageName);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * True from the stored start of night (18:00 when unset) until the stored end (6:00 when
     * unset). The start lies in the evening and the end in the morning, so the window spans
     * midnight.
     */
    public static boolean isNightTime(Context context) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = PreferenceHelper.get(context, "PREF_FROM_NIGHT_HOUR", 18) * 60
                + PreferenceHelper.get(context, "PREF_FROM_NIGHT_MIN", 0);
        int to = PreferenceHelper.get(context, "PREF_TO_NIGHT_HOUR", 6) * 60
                + PreferenceHelper.get(context, "PREF_TO_NIGHT_MIN", 0);
        return minutes >= from || minutes < to;
    }
}
