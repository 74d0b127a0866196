/*
 * Draws an animated live wallpaper that shows the current time with optional seconds, AM/PM
 * marker, day of week and date, plus moving flare images. ClockEngine redraws the whole surface on
 * a Handler loop: refresh calls drawClock, which locks the canvas, reads every display setting
 * from PreferenceHelper on each frame, sizes the time text to fit, draws the text and then
 * drawFlares, and posts the canvas. onSurfaceChanged has to run before flares can be drawn,
 * because it builds the flare lists, their start positions and their AnimationSets from the new
 * surface size. Visibility and surface callbacks start and stop the loop through the visible flag
 * and the pending drawRunnable.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.quanotra.leddigitalclock.util.AppUtils;
import com.quanotra.leddigitalclock.util.Constants;
import com.quanotra.leddigitalclock.util.FontLoader;
import com.quanotra.leddigitalclock.util.Logger;
import com.quanotra.leddigitalclock.util.PreferenceHelper;
import com.quanotra.lovedigitalclock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Wallpaper service that creates a ClockEngine for each engine request; the fields below live on
 * the service, so all of its engines share them.
 */
public class ClockLiveWallpaperService extends WallpaperService {
    private String logTag = ClockLiveWallpaperService.class.getSimpleName();
    /**
     * Created with no Looper argument while the service is constructed, so it posts to that
     * thread's Looper; every engine's drawRunnable is queued here, so frames are drawn on that
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * Static, so the typeface loaded on the latest frame is kept across engines; drawClock reloads
     * it on every frame from PREF_TextStyle.
     */
    static Typeface clockTypeface;
    /**
     * Written by each engine's onCreate and read by onDestroy and onOffsetsChanged.
     */
    boolean isPreview;
    /**
     * Cleared in onCreate, then set to true by onDestroy for a preview engine or by
     * onOffsetsChanged for a non-preview one.
     */
    boolean wallpaperScrolled;

    /**
     * Font size in pixels of the time text, chosen by the fitting loop in drawClock; if no tried
     * size fits, the previous value (0 at start) stays in use, and the seconds, AM/PM, day and
     * date use a fifth of it.
     */
    float textSize = 0;
	@Override
	public Engine onCreateEngine() {
		// A new engine per request, each with its own flare lists, animations and redraw loop.
		return new ClockEngine();
	}

	/**
	 * One wallpaper surface: owns the flare images, their animations and start positions, and the
	 * state of its redraw loop.
	 */
	private class ClockEngine extends Engine {
        private int canvasWidth = 1;
        /**
         * Posted by refresh with a 40 ms delay and removed before each repost, so at most one
         * frame is pending per engine; running it draws a frame and schedules the next.
         */
        private final Runnable drawRunnable = new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		};

        /**
         * Outer service reference, used for resources, the application context and the shared
         * textSize.
         */
        ClockLiveWallpaperService wallpaperService = ClockLiveWallpaperService.this;

        /**
         * Ratio between screen width and canvas width, recomputed by drawFlares on each portrait
         * frame.
         */
        float layoutScale = 1f;

        /**
         * 0 when the surface is taller than wide, 1 when wider than tall; a square surface keeps
         * the previous value, which starts at 0.
         */
        private int orientation;
        /**
         * Three flare groups, each list paired by index with its positions array and its count;
         * onSurfaceChanged rebuilds all three together, and the draw loops in drawFlares index all
         * three, so list size, array length and count must stay equal.
         */
        private final List<Drawable> flares;
        private final List<Drawable> secondFlares;
        private final List<Drawable> thirdFlares;
        private int flareCount;
        private int secondFlareCount;
        private int thirdFlareCount;
        /**
         * Each entry is an {x, y} start point in canvas pixels for the flare at the same index.
         */
        private int[][] firstFlarePositions;
        private int[][] secondFlarePositions;
        private int[][] thirdFlarePositions;
        /**
         * One source image per group; every wrapper in a group is built from the same Drawable
         * instance, so bounds set on it hold for all of them.
         */
        private final Drawable flareDrawable1;
        private final Drawable flareDrawable2;
        private final Drawable flareDrawable0;
        private float scrollPosition;
        private float targetScroll;
        private int screenWidth;
        private int layoutMode;
        /**
         * True while the wallpaper is shown; refresh schedules the next frame only while it is
         * true.
         */
        private boolean visible;

        /**
         * Flare counts start at 8, 0 and 0 with empty lists; onSurfaceChanged sets the real counts
         * of 8, 6 and 6 and fills the lists to match.
         */
        public ClockEngine() {
            super();
            this.layoutMode = 1;
            this.flareCount = 8;
            this.secondFlareCount = 0;
            this.thirdFlareCount = 0;
            this.flares = new ArrayList<>();
            this.secondFlares = new ArrayList<>();
            this.thirdFlares = new ArrayList<>();
            this.flareDrawable1 = wallpaperService.getResources().getDrawable(R.drawable.pikari1);
            this.flareDrawable2 = wallpaperService.getResources().getDrawable(R.drawable.pikari2);
            this.flareDrawable0 = wallpaperService.getResources().getDrawable(R.drawable.pikari0);
            // Bounds start at the origin with the image's own size, so after the canvas is moved
            // to a flare position the image's top-left corner lands on that point.
            this.flareDrawable1.setBounds(0, 0, this.flareDrawable1.getIntrinsicWidth(), this.flareDrawable1.getIntrinsicHeight());
            this.flareDrawable2.setBounds(0, 0, this.flareDrawable2.getIntrinsicWidth(), this.flareDrawable2.getIntrinsicHeight());
            this.flareDrawable0.setBounds(0, 0, this.flareDrawable0.getIntrinsicWidth(), this.flareDrawable0.getIntrinsicHeight());
        }

        /**
         * Draws every flare of the three groups in order, each moved to its stored start point,
         * when orientation is 0; in landscape no flare is drawn. Any exception is printed and the
         * remaining flares of that frame are skipped.
         */
        private void drawFlares(Canvas canvas) {
            try {
                // Moves scrollPosition a fifth of the remaining gap toward targetScroll each
                // frame, e.g. from 0 toward 100 it reads 20, 36, 48.8.
                this.scrollPosition += (this.targetScroll - this.scrollPosition) / 5;
                if (this.orientation == 0) {
                    this.canvasWidth = canvas.getWidth();
                    if (this.orientation == 0) {
                        // e.g. a 1080 px screen on a 1080 px canvas gives 1 × 780 / 480 = 1.625.
                        this.layoutScale = (float) ((double) this.screenWidth / this.canvasWidth) * 780f / 480f;
                    }

                    if (this.orientation == 1) {
                        this.layoutScale = (float) ((double) this.screenWidth / this.canvasWidth) * 780f / 800f;
                    }

                    this.canvasWidth = ((int) (canvas.getWidth() * this.layoutScale));
                    if (this.layoutMode != 1) {
                        if (this.layoutMode == 2) {
                            canvas.save();
                        }
                    } else {
                        canvas.save();
                        canvas.translate(4f * this.scrollPosition / 20f, 0f);
                        canvas.restore();
                        canvas.save();
                        canvas.translate(6f * this.scrollPosition / 20f, ((this.canvasWidth * 23) / 100));
                        canvas.restore();
                    }

                    canvas.save();
                    canvas.translate(15f * this.scrollPosition / 20f, ((this.canvasWidth * 60) / 100));
                    canvas.restore();
                    int i = 0;
                    while (i < this.flareCount) {
                        Drawable flare = this.flares.get(i);
                        // Save and restore around each flare keep its translation from carrying
                        // over to the next one.
                        canvas.save();
                        // The flare's draw is called on a canvas already moved to its start point;
                        // the flare's AnimationSet travels with the wrapper.
                        canvas.translate(this.firstFlarePositions[i][0], this.firstFlarePositions[i][1]);
                        flare.draw(canvas);
                        canvas.restore();
                        ++i;
                    }

                    i = 0;
                    while (i < this.secondFlareCount) {
                        Drawable secondFlare = this.secondFlares.get(i);
                        canvas.save();
                        canvas.translate(this.secondFlarePositions[i][0], this.secondFlarePositions[i][1]);
                        secondFlare.draw(canvas);
                        canvas.restore();
                        ++i;
                    }

                    i = 0;
                    while (i < this.thirdFlareCount) {
                        Drawable thirdFlare = this.thirdFlares.get(i);
                        canvas.save();
                        canvas.translate(this.thirdFlarePositions[i][0], this.thirdFlarePositions[i][1]);
                        thirdFlare.draw(canvas);
                        canvas.restore();
                        ++i;
                    }
                } else if (this.orientation == 1) {
                    canvas.save();
                    canvas.restore();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

		/**
		 * Draws one frame now, then schedules the next 40 ms later (about 25 frames per second)
		 * while visible.
		 */
		void refresh() {
			drawClock();
			// Removing first keeps exactly one pending runnable even when refresh is called from a
			// callback such as a visibility or offset change while a frame is already queued.
			handler.removeCallbacks(drawRunnable);
			if (visible) {
				handler.postDelayed(drawRunnable, 40);
			}
		}

		/**
		 * Renders the whole frame from current preferences: background, time, then the small texts
		 * placed relative to the time's baseline and height, then the flares when PREF_Flare is
		 * on. The settings are re-read every frame, so a changed preference shows up on the next
		 * frame without any listener.
		 */
		void drawClock() {
			
			SurfaceHolder surfaceHolder = getSurfaceHolder();
            Canvas c = null;
            Context context;
            Calendar today;
			boolean is24HourFormat = false;
			boolean is24HourPref = false;		// Preferences Variable
			String dateFormatStr = "dd / MMM / yyyy";		// Preferences Variable
			boolean ToggleSecond = false;		// Preferences Variable
			boolean checkGlowLight=false;
			boolean ToggleDate = true;		// Preferences Variable
			boolean ToggleDayOfWeek = true;		// Preferences Variable
			boolean ToggleNightMode = false;		// Preferences Variable
            boolean isAfterDarkTime = false;
			int TextSize=(Constants.DEFAULT_VALUE/2);		// Initializing Variable
            int color = Color.WHITE;                // Preferences Variable

			try {

                Paint paint;
				// lockCanvas can return null, e.g. when the surface isn't ready; the background
				// and text are then skipped and the finally block posts nothing.
				c = surfaceHolder.lockCanvas();
				if (c != null) {
					
					today = Calendar.getInstance();

                    context = wallpaperService.getApplicationContext();

					is24HourFormat = DateFormat.is24HourFormat(context);	// Using this variable for checking 24 Hr Format is available or not
					is24HourPref = PreferenceHelper.getBoolean(context, "PREF_IS24HOUR",
                            false);	// 24 Hr Format is selected or not
					dateFormatStr = PreferenceHelper.getString(context,"LED Digital Clock: PREF_DATEFORMAT",
                            "dd / MMM / yyyy");	//Selected Date Format

					ToggleSecond = PreferenceHelper.getBoolean(context,
                            "PREF_IS_SECOND_SHOW", true);	// Checking Second toggle is on or off
					checkGlowLight = PreferenceHelper.getBoolean(context,
                            "PREF_TextGlow", false);
					ToggleDate = PreferenceHelper.getBoolean(context,
                            "PREF_IS_DATE_SHOW", true);	// Checking Date toggle is on or off
					ToggleDayOfWeek = PreferenceHelper.getBoolean(context,
                            "PREF_IS_DAYWEEK_SHOW", true);	// Checking Day of week toggle is on or off
					ToggleNightMode = PreferenceHelper.getBoolean(context,
                            "PREF_ISNIGHT_MODE", false);	// Checking Night mode toggle is on or off
					isAfterDarkTime = AppUtils.isNightTime(context);
					// Requested clock size; the time text is fitted below to at most 80% of the
					// smaller of this and the canvas height.
					TextSize = PreferenceHelper.getInteger(wallpaperService
                            .getApplicationContext(), "PREF_TextSize",
                            Constants.DEFAULT_VALUE/2);	// Getting Text size of clock
					
					// Night styling needs both the PREF_ISNIGHT_MODE switch and
					// AppUtils.isNightTime; it forces a black background and takes the text colour
					// from PREF_NIGHTCOLOR, falling back to the NightModeColor resource.
					if(ToggleNightMode==true && isAfterDarkTime == true) {
						c.drawColor(Color.BLACK);
						color = PreferenceHelper.getInteger(context,
                                "PREF_NIGHTCOLOR",
                                context.getResources().getColor(
                                        R.color.NightModeColor));			// Getting Color of clock in Night Mode
					}
					else {
						// The resource colour is painted first and PREF_BGCOLOR over it; drawColor
						// blends source-over, so an opaque preference colour hides it completely
						// and a translucent one lets it show through.
						c.drawColor(context.getResources().getColor(
								R.color.background_color));			// Setting background
						c.drawColor(PreferenceHelper
                                .getInteger(context,
                                        "PREF_BGCOLOR",
                                        Color.BLACK));		// Getting Color for Background
						color = PreferenceHelper
                                .getInteger(context,
                                        "PREF_TEXTCOLOR",
                                        Color.GREEN);			// Getting Color of clock
					}

					// y holds the canvas height, which caps the fitted text size.
					int y = c.getHeight();
					paint = new Paint();
					
					/**
					 * Text Style for Clock
					 * 
					 */
					try {
						// PREF_TextStyle names the font, "f0.ttf" by default; FontLoader turns it
						// into a Typeface that the static clockTypeface keeps.
						String textStyle =  PreferenceHelper.getString(context,
                                "PREF_TextStyle", "f0.ttf");
                        clockTypeface = FontLoader.getTypeface(context, textStyle);
						paint.setAntiAlias(true);
						paint.setTypeface(clockTypeface);
						// e.g. TextSize 500 on a 1920 px tall canvas gives a limit of 400 px, so
						// sizes from 200 downward are tried until "00:00" measures at most 400 px
						// wide.
						final float maxTextWidth = Math.min(TextSize, y) * .80f;
						// Starts at half the width limit and stops at 10, so the chosen size is
						// never above half the limit; if nothing down to 10 fits, or loading the
						// font throws, textSize keeps its last value.
						for (int textSize = (int)(maxTextWidth) / 2; textSize >= 10; textSize--) {
							paint.setTextSize(textSize);
							// Measuring the fixed "00:00" rather than the shown time gives the
							// same size for every minute.
							Float measureWidth = paint.measureText("00:00");
							if (measureWidth <= maxTextWidth) {
								wallpaperService.textSize = textSize;
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				   
				    paint.setColor(color);
				    paint.setTextAlign(Paint.Align.CENTER);
				    // Center alignment makes centerX the middle of the time string.
				    paint.setTextSize(wallpaperService.textSize);
			       if(checkGlowLight==true) {
				   // Glow is a same-colour shadow with no offset and a blur radius of a tenth of
				   // the text size, e.g. 20 px for 200 px text.
				   paint.setShadowLayer(wallpaperService.textSize / 10, 0, 0, color);
			           }
				    
					int centerX = c.getWidth() / 2;
					// Centres the text vertically: ascent is negative, so with ascent -80 and
					// descent 20 the baseline sits 30 px below mid-height.
					int baseline = (int) (c.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2f);

					SimpleDateFormat simpleDateFormat;
					if (is24HourFormat) {
						simpleDateFormat = is24HourPref ? new SimpleDateFormat(
								"H:mm") : new SimpleDateFormat("h:mm");
					} else {
						simpleDateFormat = is24HourPref ? new SimpleDateFormat(
								"H:mm") : new SimpleDateFormat("h:mm");
					}
					// With PREF_IS24HOUR set the pattern is H:mm, so 2:05 pm shows 14:05,
					// otherwise h:mm shows 2:05; neither pads the hour.
					String timeStr = simpleDateFormat.format(today.getTime());
					c.drawText(timeStr, centerX, baseline, paint);					// Drawing Clock on canvas with font style of preferences
					
					Rect bounds = new Rect();
					// Only the first three characters are measured, so boundHeight is the height
					// of the leading digits, and it anchors the AM/PM and day-of-week positions.
					paint.getTextBounds(timeStr, 0, "000".length(), bounds);
					int boundHeight = 0;
					boundHeight = (bounds.bottom - bounds.top);
		        	// The clock is centre-aligned, so centerX + halfTimeWidth is the right edge of the
		        	// time, where the seconds and AM/PM start.
		        	float halfTimeWidth = paint.measureText(timeStr) / 2;

					paint.setColor(color);
					if(checkGlowLight==true) {
					// The small texts get a thinner glow, a fifteenth of the clock size.
					paint.setShadowLayer(wallpaperService.textSize / 15, 0, 0, color);
					}
					
					paint.setTextAlign(Paint.Align.LEFT);
					// From here on the seconds, AM/PM, day of week and date are all drawn at one
					// fifth of the clock size.
					// This also applies the left alignment set above, until the CENTER resets
					// below.
					paint.setTextSize(wallpaperService.textSize / 5);	
					paint.setStyle(Paint.Style.FILL);
					// Height of "00" at the small size; it spaces the day-of-week and date lines
					// away from the time.
					int smallTextHeight = 0;
					// Getting Hegith of smaller Text
					 paint.getTextBounds("00", 0, "00".length(), bounds); 
					 smallTextHeight = (bounds.bottom - bounds.top);
					 
					 // Drawing second text View on canvas with font style of preferences
					 if (ToggleSecond == true) {
					  // Seconds are drawn right after the minutes
					  Date d = today.getTime();
					  SimpleDateFormat secondsFormat = new SimpleDateFormat("ss");
					  String sec = secondsFormat.format(d);
					  // Drawn left-aligned from the time's right edge, half the small descent
					  // below the time's baseline.
					  c.drawText(sec, centerX + halfTimeWidth, baseline
					    + paint.descent() / 2, paint);

					 }
					

					// Shown only when PREF_IS24HOUR is off, next to the time like the seconds but
					// lifted to baseline − boundHeight + smallTextHeight, so it sits near the top
					// of the digits.
					if(is24HourPref == false) {
					  Date d = today.getTime();
					  // The pattern's leading space makes the result longer than two characters
					  // for any marker of two or more, so such a marker is replaced by plain "AM"
					  // or "PM" from HOUR_OF_DAY, where 0 to 11 gives AM.
					  SimpleDateFormat amPmFormat = new SimpleDateFormat(" a");
					  String amPm = amPmFormat.format(d);
					  if(amPm.length() > 2) {
					   if(today.get(Calendar.HOUR_OF_DAY) < 12) {
						amPm = "AM";
					   }
					   else {
						amPm = "PM";
					   }
					  }
					  
					  // Drawing AM/PM beside clock on canvas with font style of preferences
					  c.drawText(
					    amPm,
					    centerX + halfTimeWidth,
					    baseline - boundHeight + smallTextHeight, paint);
					
					}
					 // Drawing day of week above clock on canvas with font style of preferences
					 
					 if (ToggleDayOfWeek == true) {
					  Date d = today.getTime();
					  // SimpleDateFormat uses the default locale, so the full weekday name follows
					  // the device language.
					  SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEEE");
					  String dayOfWeek = dayOfWeekFormat.format(d);
					  paint.setTextAlign(Paint.Align.CENTER);
					  // Centred above the time, two small-text heights above the top of the
					  // digits; the CENTER alignment set here carries on to the date.
					  c.drawText(dayOfWeek, centerX, baseline - boundHeight
					    - smallTextHeight * 2, paint);
					 }
					// Drawing date below clock on canvas with font style of preferences
					 if (ToggleDate == true) {
					  Logger.log("dateFormatStr","dateFormatStr="+ dateFormatStr);
					  // The pattern comes from "LED Digital Clock: PREF_DATEFORMAT", re-read every
					  // frame, with "dd / MMM / yyyy" as the default.
					  SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
					  String date = dateFormat
					    .format(today.getTime());
					  paint.setTextAlign(Paint.Align.CENTER);
					  // Centred three small-text heights below the time's baseline.
					  c.drawText(date, centerX, baseline + smallTextHeight * 3, paint);
					 }
				}

				// Flares are on unless PREF_Flare is stored as false.
				if (PreferenceHelper.getBoolean(wallpaperService
                        .getApplicationContext(), "PREF_Flare", true)) {
					drawFlares(c);
				}

			} finally {
				// Posts only a canvas that was locked; the finally runs even when drawing throws,
				// so a locked surface is always released.
				if (c != null)
					surfaceHolder.unlockCanvasAndPost(c);
			}
		}

		@Override
		public final void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			// Stored on the service, so a later engine's onCreate overwrites the value seen by
			// earlier ones.
			isPreview = isPreview();
			wallpaperScrolled = false;
		}

		@Override
		public final void onDestroy() {
			super.onDestroy();
			if (isPreview) {
				wallpaperScrolled = true;
			}
			// Clearing visible stops a refresh already running from posting another frame, and the
			// pending one is removed.
			visible = false;
			handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			// Only a non-preview engine marks wallpaperScrolled; any offset change redraws at
			// once.
			if (!isPreview) {
				wallpaperScrolled = true;
			}
			refresh();
		}

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            super.onSurfaceChanged(holder, format, width, height);
            // Orientation follows the surface shape; flares are drawn only when it is 0.
            if (width < height) 
            {
                this.orientation = 0;
            }
            if (width > height) 
            {
                this.orientation = 1;
            }
            Random random = new Random();
            LinearInterpolator interpolator = new LinearInterpolator();
            // Counts are fixed at 8, 6 and 6, and the arrays and lists are rebuilt to these sizes
            // on every surface change.
            this.flareCount = 8;
            this.secondFlareCount = 6;
            this.thirdFlareCount = 6;
            this.firstFlarePositions = new int[this.flareCount][];
            this.secondFlarePositions = new int[this.secondFlareCount][];
            this.thirdFlarePositions = new int[this.thirdFlareCount][];
            this.screenWidth = width;
            // Each loop below appends, so clearing first keeps flares from an earlier size from
            // piling up.
            this.flares.clear();
            this.secondFlares.clear();
            this.thirdFlares.clear();
            int i = 0;
           
            while (i < this.flareCount) {
                // direction picks the flight: 1 goes from left of the screen to past the right
                // edge, -1 the reverse.
                int direction = (random.nextInt(2) == 0) ? -1 : 1;
                // e.g. width 1080 with direction 1 gives x from -1180 to 1130; y starts between
                // height/3 and 4/3 of the height and ends between height/6 and height/2.
                TranslateAnimation translate = new TranslateAnimation((-width - 100) * direction, direction * (width + 50), height / 3 + random.nextInt(height),
                        height / 6 + random.nextInt(height) / 3);
                // One crossing takes between height × 10 and height × 80 ms, e.g. 19.2 s to about
                // 153.6 s on a 1920 px tall surface.
                translate.setDuration(height * 10 + random.nextInt(height * 70));
                // This constructor uses absolute pixel deltas, so the 10 × 10 sizes passed here
                // don't scale them.
                translate.initialize(10, 10, 10, 10);
                translate.setInterpolator(interpolator);
                translate.setRepeatCount(Animation.INFINITE);
                // Within a group the shrink time is half the grow time and both rise with the
                // index, e.g. i = 3 gets 8000 ms and 16000 ms.
                long shrinkDuration = 5000;
                long growDuration = 10000;
                if (i == 0) {
                    shrinkDuration = 5000;
                    growDuration = 10000;
                }
                if (i == 1) {
                    shrinkDuration = 6000;
                    growDuration = 12000;
                }
                if (i == 2) {
                    shrinkDuration = 7000;
                    growDuration = 14000;
                }
                if (i == 3) {
                    shrinkDuration = 8000;
                    growDuration = 16000;
                }
                if (i == 4) {
                    shrinkDuration = 9000;
                    growDuration = 18000;
                }
                if (i == 5) {
                    shrinkDuration = 10000;
                    growDuration = 20000;
                }
                if (i == 5) {
                    shrinkDuration = 11000;
                    growDuration = 22000;
                }
                if (i == 6) {
                    shrinkDuration = 12000;
                    growDuration = 24000;
                }
                if (i == 7) {
                    shrinkDuration = 13000;
                    growDuration = 26000;
                }
                // Grows from nothing to twice the image size around the absolute point (100, 100)
                // in pixels.
                ScaleAnimation growAnimation = new ScaleAnimation(0f, 2f, 0f, 2f, 100f, 100f);
                growAnimation.setDuration(growDuration);
                growAnimation.setRepeatCount(Animation.INFINITE);
                // Shrinks back to nothing, waiting shrinkDuration before its first run.
                ScaleAnimation shrinkAnimation = new ScaleAnimation(2f, 0f, 2f, 0f, 100f, 100f);
                shrinkAnimation.setDuration(shrinkDuration);
                shrinkAnimation.setStartOffset(shrinkDuration);
                shrinkAnimation.setRepeatCount(Animation.INFINITE);
                // Flares animations
                AnimationSet animationSet = new AnimationSet(false);
                // AnimationSet(false) lets the linear translate and the two scales keep their own
                // interpolators.
                animationSet.addAnimation(growAnimation);
                animationSet.addAnimation(shrinkAnimation);
                animationSet.addAnimation(translate);
                // Random x from 0 to width − 11 and y −30, just above the top edge; nextInt needs
                // a positive bound, so the width must exceed 10 and the height be positive.
                int[] position = new int[] {random.nextInt(width - 10), -30 };
                this.firstFlarePositions[i] = position;
                // The wrapper pairs the group's shared image with this flare's own AnimationSet.
                this.flares.add(new AnimatedDrawableWrapper(this.flareDrawable1, animationSet));
                // Random delay below height × 30 ms, e.g. under 57.6 s on a 1920 px tall surface,
                // so flares start at different times; startNow then takes the current time as the
                // start.
                animationSet.setStartOffset(random.nextInt(height * 30));
                animationSet.startNow();
                ++i;
            }

            i = 0;
            // The second group repeats the first with flareDrawable2, a crossing of at most height
            // × 70 ms and timings 500 ms longer, e.g. i = 2 gets 7500 ms and 15000 ms.
            while (i < this.secondFlareCount) {
                int direction = (random.nextInt(2) == 0) ? -1 : 1;
                TranslateAnimation translate = new TranslateAnimation((-width - 100) * direction, direction * (width + 50), height / 3 + random.nextInt(height),
                        height / 6 + random.nextInt(height) / 3);
                translate.setDuration(height * 10 + random.nextInt(height * 60));
                translate.initialize(10, 10, 10, 10);
                translate.setInterpolator(interpolator);
                translate.setRepeatCount(Animation.INFINITE);
                long shrinkDuration = 5500;
                long growDuration = 11000;
                if (i == 0) {
                    shrinkDuration = 5500;
                    growDuration = 11000;
                }
                if (i == 1) {
                    shrinkDuration = 6500;
                    growDuration = 13000;
                }
                if (i == 2) {
                    shrinkDuration = 7500;
                    growDuration = 15000;
                }
                if (i == 3) {
                    shrinkDuration = 8500;
                    growDuration = 17000;
                }
                if (i == 4) {
                    shrinkDuration= 9500;
                    growDuration = 19000;
                }
                if (i == 5) {
                    shrinkDuration = 10500;
                    growDuration = 21000;
                }
                if (i == 5) {
                    shrinkDuration = 11500;
                    growDuration = 23000;
                }
                if (i == 6) {
                    shrinkDuration = 12500;
                     growDuration = 25000;
                }
                if (i == 7) {
                    shrinkDuration = 13500;
                    growDuration = 27000;
                }
                ScaleAnimation growAnimation = new ScaleAnimation(0f, 2f, 0f, 2f, 100f, 100f);
                growAnimation.setDuration(growDuration);
                growAnimation.setRepeatCount(Animation.INFINITE);
                ScaleAnimation shrinkAnimation = new ScaleAnimation(2f, 0f, 2f, 0f, 100f, 100f);
                shrinkAnimation.setDuration(shrinkDuration);
                shrinkAnimation.setStartOffset(shrinkDuration);
                shrinkAnimation.setRepeatCount(Animation.INFINITE);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(growAnimation);
                animationSet.addAnimation(shrinkAnimation);
                animationSet.addAnimation(translate);
                int[] position = new int[] {random.nextInt(width - 10), -30 };
                this.secondFlarePositions[i] = position;
                this.secondFlares.add(new AnimatedDrawableWrapper(this.flareDrawable2, animationSet));
                animationSet.setStartOffset(random.nextInt(height * 30));
                animationSet.startNow();
                ++i;
            }

            i = 0;
            // The third group uses flareDrawable0 with the second group's crossing range and its
            // own timings, e.g. i = 3 gets 7500 ms and 15000 ms.
            while (i < this.thirdFlareCount) {
                int direction = (random.nextInt(2) == 0) ? -1 : 1;
                TranslateAnimation translate = new TranslateAnimation((-width - 100) * direction, direction * (width + 50), height / 3 + random.nextInt(height),
                        height / 6 + random.nextInt(height) / 3);
                translate.setDuration(height * 10 + random.nextInt(height * 60));
                translate.initialize(10, 10, 10, 10);
                translate.setInterpolator(interpolator);
                translate.setRepeatCount(Animation.INFINITE);
                long shrinkDuration = 4500;
                long growDuration= 9000;
                if (i == 0) {
                    shrinkDuration = 4500;
                    growDuration = 9000;
                }
                if (i == 1) {
                    shrinkDuration = 5500;
                    growDuration = 11000;
                }
                if (i == 2) {
                    shrinkDuration = 6500;
                    growDuration = 13000;
                }
                if (i == 3) {
                    shrinkDuration = 7500;
                    growDuration = 15000;
                }
                if (i == 4) {
                    shrinkDuration = 8500;
                    growDuration = 17000;
                }
                if (i == 5) {
                    shrinkDuration = 95000;
                    growDuration = 19000;
                }
                if (i == 5) {
                    shrinkDuration = 10500;
                    growDuration= 21000;
                }
                if (i == 6) {
                    shrinkDuration = 11500;
                    growDuration= 23000;
                }
                if (i == 7) {
                    shrinkDuration = 12500;
                    growDuration = 25000;
                }
                ScaleAnimation growAnimation = new ScaleAnimation(0f, 2f, 0f, 2f, 100f, 100f);
                growAnimation.setDuration(growDuration);
                growAnimation.setRepeatCount(Animation.INFINITE);
                ScaleAnimation shrinkAnimation = new ScaleAnimation(2f, 0f, 2f, 0f, 100f, 100f);
                shrinkAnimation.setDuration(shrinkDuration);
                shrinkAnimation.setStartOffset(shrinkDuration);
                shrinkAnimation.setRepeatCount(Animation.INFINITE);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(growAnimation);
                animationSet.addAnimation(shrinkAnimation);
                animationSet.addAnimation(translate);
                int[] position = new int[] {random.nextInt(width - 10), -30 };
                this.thirdFlarePositions[i] = position;
                this.thirdFlares.add(new AnimatedDrawableWrapper(this.flareDrawable0, animationSet));
                animationSet.setStartOffset(random.nextInt(height * 30));
                animationSet.startNow();
                ++i;
            }

            // Draws the first frame for the new size and, if visible, starts the loop.
            this.refresh();
        }

		@Override
		public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
			super.onSurfaceDestroyed(surfaceHolder);
			// Same stop steps as onDestroy, so no frame is drawn or scheduled once the surface is
			// gone.
			this.visible = false;
			handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Showing draws at once and restarts the loop; hiding cancels the pending frame, and
			// the cleared flag stops a frame already running from posting another.
			this.visible = visible;
			if (visible) {
				refresh();
			} else {
				handler.removeCallbacks(drawRunnable);
			}
		}
	}
}
