/*
 * Runs under Robolectric, which gives each test a fresh application whose preferences start empty.
 * The tests cover three things: the night window kept as four hour and minute preferences and read
 * by AppUtils.isNightTime, 12-hour formatting of unpadded times, and a preference written through
 * an activity being read back through a service.
 */
package com.quanotra.leddigitalclock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.quanotra.leddigitalclock.Dashboard.ClockLiveWallpaperService;
import com.quanotra.leddigitalclock.Dashboard.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Splits minutes of the day into the stored hour and minute, so 1440 is stored as hour 24,
     * minute 0.
     */
    private void window(int fromMinutes, int toMinutes) {
        PreferenceHelper.put(context, "PREF_FROM_NIGHT_HOUR", fromMinutes / 60);
        PreferenceHelper.put(context, "PREF_FROM_NIGHT_MIN", fromMinutes % 60);
        PreferenceHelper.put(context, "PREF_TO_NIGHT_HOUR", toMinutes / 60);
        PreferenceHelper.put(context, "PREF_TO_NIGHT_MIN", toMinutes % 60);
    }

    @Test
    public void nightTimeRunsFromStoredStartAcrossMidnightToStoredEnd() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minutes = hour * 60 + now.get(Calendar.MINUTE);
        // Before anything is stored, night must run from 18:00 up to, but not including, 06:00.
        assertEquals(hour >= 18 || hour < 6, AppUtils.isNightTime(context));

        window(minutes, 0);
        assertTrue("from now on", AppUtils.isNightTime(context));
        // At 10:00 (600), this is 601 to 600, a window that wraps round almost the whole day, yet
        // 600 must fall outside it.
        window(minutes + 1, minutes);
        assertFalse("from the next minute, until now", AppUtils.isNightTime(context));
        // A start of hour 24 must count as midnight, so the window covers all of today up to the
        // next minute.
        window(24 * 60, minutes + 1);
        assertTrue("past midnight, until the next minute", AppUtils.isNightTime(context));
    }

    @Test
    public void formatTo12HourReadsUnpaddedTimes() {
        // Minutes and hours come without padding. Hour 0 becomes 12 AM and hour 12 becomes 12 PM.
        assertEquals("6:05 PM", Utils.formatTo12Hour("18:5"));
        assertEquals("9:45 AM", Utils.formatTo12Hour("9:45"));
        assertEquals("12:30 AM", Utils.formatTo12Hour("0:30"));
        assertEquals("12:00 PM", Utils.formatTo12Hour("12:0"));
    }

    @Test
    public void preferenceWrittenByScreenIsReadByWallpaper() {
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceHelper.put(screen, "PREF_TextSize", 700);
        Context wallpaper = Robolectric.setupService(ClockLiveWallpaperService.class).getApplicationContext();
        // The default of 500 is returned only if the key is missing, so getting 700 shows that
        // both contexts share the same preferences.
        assertEquals(700, PreferenceHelper.getInteger(wallpaper, "PREF_TextSize", 500));
    }
}
