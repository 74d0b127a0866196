/*
 * Shows alert dialogs on an activity. The short form shows only a message with OK. The
 * rate-before-exit form wires its buttons to this app's store page and to finishing the activity.
 */
package com.quanotra.leddigitalclock.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    public void showDialog(Activity activity, String title, String message) {
        showDialog(activity, title, message, false);
    }

    /**
     * With rateBeforeExit the dialog offers the store page and a way to leave the screen;
     * otherwise it only shows the message with OK.
     */
    public void showDialog(final Activity activity, String title, String message, boolean rateBeforeExit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (rateBeforeExit) {
            builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the activity's own package name, so Rate always opens this app's store
                    // listing.
                    AppUtils.openAppPage(activity, activity.getPackageName());
                }
            });
            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
        } else {
            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton("OK", null);
        }
        builder.show();
    }
}
