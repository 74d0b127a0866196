/*
 * Asks the user whether to browse the publisher's other apps. On Open it runs a store search for
 * the publisher query, and falls back to the web search when no store app handles the market link.
 */
package com.quanotra.leddigitalclock.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Leads to the maker's other apps in the store.
 */
public class MoreAppsDialog {

    /**
     * The same search term follows q= in both the market link and the web link.
     */
    private static final String PUBLISHER = "pub:Quanotra";

    public void showMoreAppsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("More Apps")
                .setMessage("See our other apps in the store?")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openStore(activity, "market://search?q=" + PUBLISHER, AppUtils.STORE_WEB + "search?q=" + PUBLISHER);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
