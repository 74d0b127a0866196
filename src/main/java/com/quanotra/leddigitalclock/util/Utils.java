package com.quanotra.leddigitalclock.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text; the store, share and network calls are AppUtils's.
 */
public class Utils extends AppUtils {

    public static String formatcurrentDate(Context context, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * "18:5" (hour:minute, not padded) becomes "6:05 PM".
     */
    public static String formatTo12Hour(String time) {
        try {
            Date date = new SimpleDateFormat("H:m", Locale.US).parse(time);
            return new SimpleDateFormat("h:mm a", Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }
}
