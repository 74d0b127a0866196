/*
 * Tests the settings screen under Robolectric. The helpers click views and drain the looper, read
 * swatch colors or stored ints, and drive the color picker through its first three seek bars. List
 * tests build the font or date screen from the intent settings started and tap a row. They then
 * return a cancelled result to settings and check that its preview reloads from the stored
 * preference.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanotra.leddigitalclock.util.Constants;
import com.quanotra.leddigitalclock.util.FontLoader;
import com.quanotra.leddigitalclock.util.PreferenceHelper;
import com.quanotra.lovedigitalclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import material.Slider;
import material.Switch;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Not final, because the reset test rebuilds the activity after seeding preferences so that
     * onCreate reads them.
     */
    private SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

    private static void idle() {
        // Runs only tasks that are due now without moving the clock; delayed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        idle();
    }

    private int color(int id) {
        // The swatches are expected to be plain ColorDrawable backgrounds, or the cast fails.
        return ((ColorDrawable) settings.findViewById(id).getBackground()).getColor();
    }

    private int pref(String key, int defaultValue) {
        return PreferenceHelper.get(settings, key, defaultValue);
    }

    /** Moves the picker's red, green and blue sliders as a user would, then presses OK. */
    private static void pickColor(int red, int green, int blue) {
        // The picker is taken to be the latest dialog, with red, green and blue as its first three
        // seek bars in depth-first view order.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<SeekBar> channels = new ArrayList<>();
        collectSeekBars(picker.getWindow().getDecorView(), channels);
        int[] values = {red, green, blue};
        for (int i = 0; i < 3; i++) {
            // setProgress notifies the bars' change listeners with fromUser false, and the picker
            // must take that change for OK to store it.
            channels.get(i).setProgress(values[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Walks children in order, depth first, and collects a SeekBar without looking inside it.
     */
    private static void collectSeekBars(View view, ArrayList<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSeekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void wallpaperRowOpensLiveWallpaperChooser() {
        click(R.id.lin_lay_setWalllpaper);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName service = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(ClockLiveWallpaperService.class.getName(), service.getClassName());
    }

    @Test
    public void rateShareAndMoreAppsRowsLeadToTheStore() {
        click(R.id.txt_Rate);
        DashActivityTest.assertStorePage(shadowOf(settings).getNextStartedActivity());
        click(R.id.txt_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        click(R.id.txt_moreApp);
        assertEquals("More Apps", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void colourPickersStoreOpaqueColours() {
        // Green shows before any choice. Color.rgb sets alpha to 255, so the stored value matches
        // only if the picker stores an opaque color.
        assertEquals(Color.GREEN, color(R.id.frame_text_color));
        click(R.id.lin_lay_textColor);
        pickColor(200, 100, 50);
        assertEquals(Color.rgb(200, 100, 50), pref("PREF_TEXTCOLOR", 0));
        assertEquals(Color.rgb(200, 100, 50), color(R.id.frame_text_color));

        click(R.id.lin_lay_bgColor);
        pickColor(0, 0, 80);
        assertEquals(Color.rgb(0, 0, 80), pref("PREF_BGCOLOR", 0));
        assertEquals(Color.rgb(0, 0, 80), color(R.id.frame_bg_color));
    }

    /** The row that the ListView lays out on the screen, not one the adapter builds aside. */
    private static CheckedTextView row(ListView list, int position) {
        // getChildAt counts from the first visible row, so the position is shifted by it; a row
        // scrolled out of view gives null.
        return (CheckedTextView) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static boolean checked(ListView list, int position) {
        return row(list, position).isChecked();
    }

    @Test
    public void fontTapStoresFileMovesMarkAndSettingsPreviewFollows() {
        click(R.id.lin_lay_FontActivity);
        // The font screen is built from the exact intent settings started, so its later result
        // answers that request.
        Intent request = shadowOf(settings).getNextStartedActivity();
        FontStyleActivity fonts = Robolectric.buildActivity(FontStyleActivity.class, request).setup().get();
        ListView list = fonts.findViewById(R.id.lv_Categories);
        assertEquals(9, list.getAdapter().getCount());
        assertTrue(checked(list, 0));

        // performItemClick goes through the list's item click listener; idle then runs the work
        // the tap posts, such as the toast.
        shadowOf(list).performItemClick(4);
        idle();
        // After the tap, row 4 is checked and drawn in f4.otf and row 0 loses its mark.
        assertEquals("f4.otf", PreferenceHelper.getString(fonts, "PREF_TextStyle", null));
        assertTrue(checked(list, 4));
        assertEquals(FontLoader.getTypeface(fonts, "f4.otf"), row(list, 4).getTypeface());
        assertFalse(checked(list, 0));
        assertEquals("Font Style Selected successfully", ShadowToast.getTextOfLatestToast());

        // A cancelled result with no data is enough, because settings reloads its font preview
        // from the stored file name.
        shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(FontLoader.getTypeface(settings, "f4.otf"), ((TextView) settings.findViewById(R.id.txt_data)).getTypeface());
    }

    @Test
    public void dateFormatTapStoresPatternAndSettingsPreviewFollows() {
        click(R.id.lin_lay_dateFormatActivity);
        Intent request = shadowOf(settings).getNextStartedActivity();
        DateFormatActivity formats = Robolectric.buildActivity(DateFormatActivity.class, request).setup().get();
        ListView list = formats.findViewById(R.id.lv_Categories);
        // The rows come from the array_date_format resource, and each row's title is today
        // formatted with its pattern.
        String[] patterns = settings.getResources().getStringArray(R.array.array_date_format);
        assertEquals(patterns.length, list.getAdapter().getCount());
        // Formatted with the default locale, so the row text must match exactly.
        String today = new SimpleDateFormat(patterns[1]).format(new Date());
        assertEquals(today, row(list, 1).getText().toString());

        shadowOf(list).performItemClick(1);
        idle();
        // The pattern is stored, not the preview text, under the prefixed key the wallpaper test
        // also writes.
        assertEquals(patterns[1], PreferenceHelper.getString(formats, "LED Digital Clock: PREF_DATEFORMAT", null));
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));

        shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(today, ((TextView) settings.findViewById(R.id.txt_date_format)).getText().toString());
    }

    @Test
    public void sliderStoresTextSizeAndReopeningReadsItBack() {
        Slider slider = settings.findViewById(R.id.slider_text_size);
        // With nothing stored, the slider starts at half its maximum: 1000 / 2 = 500.
        assertEquals(Constants.DEFAULT_VALUE / 2, slider.getProgress());
        // A touch down and up at 90% of the width should land near 900. The padding makes the
        // exact value vary, so the test only checks that it is above the midpoint.
        float x = slider.getWidth() * 0.9f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        int stored = pref("PREF_TextSize", -1);
        assertEquals(slider.getProgress(), stored);
        assertTrue(stored > Constants.DEFAULT_VALUE / 2);

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(stored, ((Slider) reopened.findViewById(R.id.slider_text_size)).getProgress());
    }

    @Test
    public void switchesStoreTheirPreferencesAtOnce() {
        // Each row holds a switch id, its preference key and its default. One click must flip both
        // the switch and the stored value.
        Object[][] switches = {
                {R.id.switch_glow, "PREF_TextGlow", false},
                {R.id.switch_flare, "PREF_Flare", true},
                {R.id.switch_auto_change, "PREF_ISNIGHT_MODE", false},
                {R.id.switch_Hour, "PREF_IS24HOUR", false},
                {R.id.switch_Second, "PREF_IS_SECOND_SHOW", true},
                {R.id.switch_date, "PREF_IS_DATE_SHOW", true},
                {R.id.switch_day_week, "PREF_IS_DAYWEEK_SHOW", true}};
        for (Object[] row : switches) {
            Switch view = settings.findViewById((Integer) row[0]);
            boolean initial = (Boolean) row[2];
            assertEquals(initial, view.isChecked());
            view.performClick();
            // The read uses the initial value as default, so a key that was never written fails
            // the check.
            assertEquals(row[1].toString(), !initial, PreferenceHelper.get(settings, row[1].toString(), initial));
        }
        // The loop has just turned the hour switch on, so the sample reads 13:00; turning it off
        // gives 1:00 pm.
        assertEquals("13:00", ((TextView) settings.findViewById(R.id.txt_24hour)).getText().toString());
        settings.findViewById(R.id.switch_Hour).performClick();
        assertEquals("1:00 pm", ((TextView) settings.findViewById(R.id.txt_24hour)).getText().toString());
    }

    private void setTime(Dialog nightDialog, int viewId, int hour, int minute) {
        nightDialog.findViewById(viewId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime moves the picker, and the positive button hands that time to the night
        // dialog's listener.
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void nightDialogAcceptsNightHoursOnlyAndStoresColour() {
        click(R.id.txt_night_setting);
        Dialog night = ShadowDialog.getLatestDialog();
        // The start must lie in the evening band. 19:30 is kept and shown in 12-hour form. 10:00
        // is refused with a toast, so 19 and 30 stay stored.
        setTime(night, R.id.txt_from_time, 19, 30);
        assertEquals("7:30 PM", ((TextView) night.findViewById(R.id.txt_from_time)).getText().toString());
        setTime(night, R.id.txt_from_time, 10, 0);
        assertEquals("Please select Time Between 6 PM To 12 AM", ShadowToast.getTextOfLatestToast());
        assertEquals(19, pref("PREF_FROM_NIGHT_HOUR", -1));
        assertEquals(30, pref("PREF_FROM_NIGHT_MIN", -1));

        // The end must lie in the early-morning band. 4:45 is kept and 7:00 is refused, so 4 and
        // 45 stay stored.
        setTime(night, R.id.txt_to_time, 4, 45);
        assertEquals("4:45 AM", ((TextView) night.findViewById(R.id.txt_to_time)).getText().toString());
        setTime(night, R.id.txt_to_time, 7, 0);
        assertEquals("Please select Time Between 12 AM To 6 AM", ShadowToast.getTextOfLatestToast());
        assertEquals(4, pref("PREF_TO_NIGHT_HOUR", -1));
        assertEquals(45, pref("PREF_TO_NIGHT_MIN", -1));

        night.findViewById(R.id.frame_night_color).performClick();
        // Full blue from the opaque picker equals Color.BLUE.
        pickColor(0, 0, 255);
        assertEquals(Color.BLUE, pref("PREF_NIGHTCOLOR", 0));

        // Done closes the dialog and shows the interstitial, whose close asks for the next one.
        night.findViewById(R.id.txt_done).performClick();
        assertFalse(night.isShowing());
        assertEquals(7, Constants.DEFAULT_STEP);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // 700 ms of looper time lets the interstitial's progress dialog close on its own.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        assertFalse(progress.isShowing());
    }

    @Test
    public void resetReturnsViewsToDefaultsAndKeepsNightColour() {
        // Seeding comes before the rebuild, so the new screen opens with glow checked, red text
        // and size 900.
        PreferenceHelper.put(settings, "PREF_NIGHTCOLOR", Color.BLUE);
        PreferenceHelper.put(settings, "PREF_TEXTCOLOR", Color.RED);
        PreferenceHelper.put(settings, "PREF_TextSize", 900);
        PreferenceHelper.put(settings, "PREF_TextGlow", true);
        PreferenceHelper.put(settings, "PREF_IS24HOUR", true);
        PreferenceHelper.put(settings, "PREF_FROM_NIGHT_HOUR", 20);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((Switch) settings.findViewById(R.id.switch_glow)).isChecked());

        // Reset puts the swatch, slider and switches back to their defaults. The night start then
        // reads 18, the same as the default, and the night color stays blue.
        click(R.id.txt_reset);
        assertEquals("Reset successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.GREEN, color(R.id.frame_text_color));
        assertEquals(Constants.DEFAULT_VALUE / 2, ((Slider) settings.findViewById(R.id.slider_text_size)).getProgress());
        assertFalse(((Switch) settings.findViewById(R.id.switch_glow)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.switch_Hour)).isChecked());
        assertEquals(18, pref("PREF_FROM_NIGHT_HOUR", 18));
        assertEquals(Color.BLUE, pref("PREF_NIGHTCOLOR", 0));
    }
}
