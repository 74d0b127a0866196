/*
 * Runs the clock live wallpaper under Robolectric. start builds an engine on a 1080 x 1920 surface
 * and makes it visible. nextFrame clears the shadow canvas, advances the main looper 40 ms and
 * collects the drawn texts in order. Tests store preferences before start, and a value written
 * afterwards shows in the next frame.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.AlphaAnimation;

import com.quanotra.lovedigitalclock.R;
import com.quanotra.leddigitalclock.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockLiveWallpaperServiceTest {

    private final ClockLiveWallpaperService service = Robolectric.setupService(ClockLiveWallpaperService.class);
    private final Context context = service.getApplicationContext();
    private ShadowCanvas canvas;
    private Date before;
    private Date after;

    /** Does what the system does: a surface of 1080 x 1920, then the wallpaper made visible. */
    private void start() {
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The engine's private drawing flag is set by reflection before the holder's canvas is
        // locked and sized.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        Canvas surfaceCanvas = holder.lockCanvas();
        canvas = shadowOf(surfaceCanvas);
        canvas.setWidth(1080);
        canvas.setHeight(1920);
        holder.unlockCanvasAndPost(surfaceCanvas);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
    }

    /** The texts of the next frame, 40 ms on. */
    private List<String> nextFrame() {
        // Clearing the history first leaves only this frame's draw calls, so text index 0 is the
        // frame's first text.
        canvas.resetCanvasHistory();
        // The frame is drawn somewhere between these two instants.
        before = new Date();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        after = new Date();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /**
     * Matching either instant keeps the check stable across a tick: with before at 10:15:59 and
     * after at 10:16:00, "59" and "00" both pass for ss.
     */
    private void assertNow(String pattern, String drawn) {
        assertTrue(drawn, drawn.equals(new SimpleDateFormat(pattern).format(before))
                || drawn.equals(new SimpleDateFormat(pattern).format(after)));
    }

    @Test
    public void drawsClockFromStoredSettingsEachFrame() {
        // The date pattern is stored under the app-name-prefixed key that the date-format screen
        // also writes.
        PreferenceHelper.putString(context, "LED Digital Clock: PREF_DATEFORMAT", "dd MMMM yyyy");
        PreferenceHelper.put(context, "PREF_TEXTCOLOR", Color.RED);
        PreferenceHelper.put(context, "PREF_BGCOLOR", Color.DKGRAY);
        start();
        List<String> texts = nextFrame();
        // With the extras left at their defaults, a frame draws five texts in this order: time,
        // seconds, AM/PM marker, weekday, date.
        assertEquals(5, texts.size());
        assertNow("h:mm", texts.get(0));
        assertNow("ss", texts.get(1));
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM", texts.get(2));
        assertNow("EEEE", texts.get(3));
        assertNow("dd MMMM yyyy", texts.get(4));
        assertEquals(Color.RED, canvas.getDrawnTextEvent(0).paint.getColor());
        // Background and flare are checked through the shadow canvas description: a full color
        // fill with the stored gray, and the pikari0 drawable.
        assertTrue(canvas.getDescription().contains("draw color " + Color.DKGRAY));
        assertTrue(canvas.getDescription().contains("drawable/pikari0"));

        // Switching to 24-hour time and turning off seconds, date, weekday and flare cuts the next
        // frame to the H:mm time alone.
        PreferenceHelper.put(context, "PREF_IS24HOUR", true);
        PreferenceHelper.put(context, "PREF_IS_SECOND_SHOW", false);
        PreferenceHelper.put(context, "PREF_IS_DATE_SHOW", false);
        PreferenceHelper.put(context, "PREF_IS_DAYWEEK_SHOW", false);
        PreferenceHelper.put(context, "PREF_Flare", false);
        texts = nextFrame();
        assertEquals(1, texts.size());
        assertNow("H:mm", texts.get(0));
        assertFalse(canvas.getDescription().contains("pikari"));
    }

    @Test
    public void nightModeDrawsNightColourOnBlackInsideTheWindowOnly() {
        PreferenceHelper.put(context, "PREF_ISNIGHT_MODE", true);
        PreferenceHelper.put(context, "PREF_NIGHTCOLOR", Color.MAGENTA);
        PreferenceHelper.put(context, "PREF_BGCOLOR", Color.DKGRAY);
        // A window from 0:00 holds every time of day.
        PreferenceHelper.put(context, "PREF_FROM_NIGHT_HOUR", 0);
        // Only the start moves: from = 0 * 60 + 0 = 0, so minutes >= from holds for every minute 0
        // to 1439.
        start();
        nextFrame();
        assertEquals(Color.MAGENTA, canvas.getDrawnTextEvent(0).paint.getColor());
        assertTrue(canvas.getDescription().startsWith("draw color " + Color.BLACK));
        assertFalse(canvas.getDescription().contains("draw color " + Color.DKGRAY));

        // A window from 24:00 to 0:00 holds none.
        PreferenceHelper.put(context, "PREF_FROM_NIGHT_HOUR", 24);
        // from = 24 * 60 = 1440 is above every minute of a day and to = 0 is below all of them, so
        // neither side holds. The text falls back to green, the default text color, and the stored
        // background returns.
        PreferenceHelper.put(context, "PREF_TO_NIGHT_HOUR", 0);
        nextFrame();
        assertEquals(Color.GREEN, canvas.getDrawnTextEvent(0).paint.getColor());
        assertTrue(canvas.getDescription().contains("draw color " + Color.DKGRAY));
    }

    @Test
    public void clockSizeFollowsStoredTextSize() {
        // Stored at the slider maximum, then at a quarter of it; the next frame must rebuild the
        // size from the stored value.
        PreferenceHelper.put(context, "PREF_TextSize", 1000);
        start();
        float large = service.textSize;
        PreferenceHelper.put(context, "PREF_TextSize", 250);
        nextFrame();
        assertTrue(service.textSize + " < " + large, service.textSize < large);
    }

    @Test
    public void flareWrapperHandsItsBoundsAndFadeToTheFlare() {
        Drawable flare = context.getDrawable(R.drawable.pikari1);
        // An alpha animation fixed at 0.5 gives the flare 0.5 * 255 = 127.5, which the test
        // expects as 127 after one draw.
        AnimatedDrawableWrapper wrapper = new AnimatedDrawableWrapper(flare, new AlphaAnimation(0.5f, 0.5f));
        wrapper.setBounds(0, 0, 20, 30);
        wrapper.draw(new Canvas());
        assertEquals(new Rect(0, 0, 20, 30), flare.getBounds());
        assertEquals(127, flare.getAlpha());
    }
}
