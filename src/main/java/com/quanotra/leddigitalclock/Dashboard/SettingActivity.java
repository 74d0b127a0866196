/*
 * Settings screen for the clock. It reads each stored preference into swatches, switches, a size
 * slider and sample texts, and writes each change back through PreferenceHelper as soon as the
 * user makes it. onCreate sets the layout, creates the progress dialog, sets up the banner and
 * interstitial, binds the views, and only then applies the stored values. Many interactions pass
 * through showInterstitialIfReady, which advances the process-wide Constants.DEFAULT_STEP counter
 * and shows an interstitial on every seventh counted call, or requests one when none is ready.
 * Font and date format are chosen in child activities and read again in onActivityResult; night
 * hours and night color are edited in a dialog built by showNightSettingDialog.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quanotra.leddigitalclock.util.Constants;
import com.quanotra.leddigitalclock.util.FontLoader;
import com.quanotra.leddigitalclock.util.Logger;
import com.quanotra.leddigitalclock.util.MoreAppsDialog;
import com.quanotra.leddigitalclock.util.PreferenceHelper;
import com.quanotra.leddigitalclock.util.Utils;
import com.quanotra.lovedigitalclock.R;

import java.util.Calendar;

import colorpicker.ColorPickerDialog;
import material.Slider;
import material.Switch;

/**
 * Uses getHostActivity, trackScreen and buildAdRequest from BaseAdActivity. Each control is filled
 * from a PreferenceHelper key when the screen loads and writes that same key back when it changes.
 */
public class SettingActivity extends BaseAdActivity {

    /**
     * Hold the start and end of the night window. Each click handler fills them from the saved
     * values before a TimePickerDialog opens. onTimeSet then overwrites them with the picked time,
     * even when that time is rejected and not saved.
     */
    private int nightFromHour;
    private int nightFromMinute;
    private int nightToHour;
    private int nightToMinute;
    /**
     * Banner created in initAds; onPause, onResume and onDestroy forward the lifecycle to it after
     * a null check.
     */
    private AdView bannerAd;
    /**
     * Shared by showInterstitialIfReady and loadInterstitial. It stays null until initAds reaches
     * its construction: the first method checks for null and the second catches the resulting
     * exception.
     */
    private InterstitialAd interstitialAd;
    private FrameLayout textColorFrame;
    private FrameLayout bgColorFrame;
    private TextView dataTextView;
    private Switch glowSwitch;
    private Switch nightModeSwitch;
    private TextView dateFormatTextView;
    private Slider textSizeSlider;
    private Switch hour24Switch;
    private Switch secondSwitch;
    private Switch dateSwitch;
    private Switch flareSwitch;
    private TextView hourTextView;
    private Switch dayWeekSwitch;

    private TextView nightSettingTextView;
    private TextView resetTextView;
    private LinearLayout setWallpaperLayout;
    private LinearLayout textColorLayout;
    private LinearLayout bgColorLayout;
    private LinearLayout fontLayout;
    private LinearLayout dateFormatLayout;
    /**
     * A single listener serves every clickable row bound in bindViews and dispatches on the view
     * id. The outer try prints and swallows any exception, so a failing action does not crash the
     * activity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.lin_lay_setWalllpaper:
                        trackScreen("LED Digital Clock: Open Wallpaper");
                        openWallpaperChooser();
                        break;
                    case R.id.lin_lay_textColor:
                        // The text color, background color and reset rows go through the
                        // interstitial counter before acting. The wallpaper, font, date format,
                        // night setting, more apps, rate and share rows do not.
                        showInterstitialIfReady();
                        trackScreen("LED Digital Clock: Text Color");
                        showTextColorPicker();
                        break;
                    case R.id.lin_lay_bgColor:
                        showInterstitialIfReady();
                        trackScreen("LED Digital Clock: BG Color");
                        showBgColorPicker();
                        break;
                    case R.id.lin_lay_FontActivity:
                        trackScreen("LED Digital Clock: Font Style");
                        openFontStyle();
                        break;
                    case R.id.lin_lay_dateFormatActivity:
                        // The inner try keeps a failed start of DateFormatActivity inside this
                        // case. The font screen uses the same request code 10101, and
                        // onActivityResult refreshes both previews whatever the code.
                        try {
                            trackScreen("LED Digital Clock: DateFormat Style");
                            Intent mDateFormatIntent = new Intent(getHostActivity(), DateFormatActivity.class);
                            startActivityForResult(mDateFormatIntent, 10101);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.txt_night_setting:
                        showNightSettingDialog();
                        break;
                    case R.id.txt_moreApp:
                        trackScreen("LED Digital Clock: MoreApp");
                        new MoreAppsDialog().showMoreAppsDialog(getHostActivity());
                        break;
                    case R.id.txt_reset:
                        // The next counted action reaches a multiple of 7 and shows the interstitial
                        Constants.DEFAULT_STEP = 6;
                        // If no interstitial is loaded, the counter is not advanced and stays at
                        // 6. The first later call that finds an ad loaded then brings it to 7 and
                        // shows that ad.
                        showInterstitialIfReady();
                        trackScreen("LED Digital Clock: Reset");
                        // The reset runs at once, so when an ad is due it appears 700 ms later
                        // over the screen that has already been reset.
                        resetSettings();
                        break;
                    case R.id.txt_Rate:
                        trackScreen("LED Digital Clock: Rate");
                        Utils.openAppPage(getHostActivity(), getPackageName());
                        break;
                    case R.id.txt_share:
                        trackScreen("LED Digital Clock: Share");
                        Utils.shareApp(getHostActivity(), getPackageName());
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private ProgressDialog progressDialog;
    private TextView moreAppTextView;
    private TextView shareTextView;
    private TextView rateTextView;

    /**
     * Loads every stored setting into the views and attaches the change listeners, so bindViews
     * must have run first. resetSettings calls it again after clearing the keys, so each view
     * falls back to the default given here.
     */
    private void applyPreferences() {
        // The font file name falls back to f0.ttf when no font has been chosen, and FontLoader
        // turns it into the Typeface of the sample text.
        String mFontName = PreferenceHelper.get(getHostActivity(), "PREF_TextStyle", "f0.ttf");
        dataTextView.setTypeface(FontLoader.getTypeface(getHostActivity(), mFontName));

        // With the keys absent, the swatches show green text on a black background, which is also
        // the state right after resetSettings.
        int mTextColor = PreferenceHelper.get(getHostActivity(), "PREF_TEXTCOLOR", Color.GREEN);

        textColorFrame.setBackgroundColor(mTextColor);

        int mBGColor = PreferenceHelper.get(getHostActivity(), "PREF_BGCOLOR", Color.BLACK);
        bgColorFrame.setBackgroundColor(mBGColor);
        // Unlike the other keys, this one starts with a label, and it must stay identical to the
        // key read in onActivityResult.
        String mDateFormat = PreferenceHelper.get(getHostActivity(), "LED Digital Clock: PREF_DATEFORMAT", "dd / MMM / yyyy");
        dateFormatTextView.setText(Utils.formatcurrentDate(getHostActivity(), mDateFormat));
        textSizeSlider.setMaxValue(Constants.DEFAULT_VALUE);
        // With no stored size, the slider sits at DEFAULT_VALUE / 2 by integer division, for
        // example 7 when the maximum is 15.
        textSizeSlider.setValue(PreferenceHelper.get(getHostActivity(), "PREF_TextSize", Constants.DEFAULT_VALUE / 2), true);
        // On press, the slider asks its parent not to intercept touches, so a scrolling parent
        // does not take over a horizontal drag; on release, interception is handed back. Every
        // event is still passed to the slider and reported as consumed.
        textSizeSlider.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

        // Every switch follows the same pattern: set its checked state from its key, then attach a
        // listener that counts toward the interstitial and stores the new state. Glow, night mode
        // and 24-hour default to off; flare, seconds, date and weekday default to on.
        if (PreferenceHelper.get(getHostActivity(), "PREF_TextGlow", false)) {
            glowSwitch.setChecked(true);

        } else {
            glowSwitch.setChecked(false);
        }

        glowSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                try {
                    showInterstitialIfReady();
                    PreferenceHelper.put(getHostActivity(), "PREF_TextGlow", isChecked);
                    glowSwitch.setChecked(isChecked);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (PreferenceHelper.get(getHostActivity(), "PREF_Flare", true)) {
            flareSwitch.setChecked(true);
        } else {
            flareSwitch.setChecked(false);
        }

        flareSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                try {
                    showInterstitialIfReady();
                    PreferenceHelper.put(getHostActivity(), "PREF_Flare", isChecked);
                    flareSwitch.setChecked(isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (PreferenceHelper.get(getHostActivity(), "PREF_ISNIGHT_MODE", false)) {
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }

        nightModeSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                try {
                    showInterstitialIfReady();
                    PreferenceHelper.put(getHostActivity(), "PREF_ISNIGHT_MODE", isChecked);
                    nightModeSwitch.setChecked(isChecked);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The sample beside the 24-hour switch shows how one o'clock in the afternoon would read,
        // 13:00 in 24-hour form.
        if (PreferenceHelper.get(getHostActivity(), "PREF_IS24HOUR", false)) {
            hourTextView.setText("13:00");
            hour24Switch.setChecked(true);
        } else {
            hourTextView.setText("1:00");
            hour24Switch.setChecked(false);
        }

        hour24Switch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                try {
                    showInterstitialIfReady();
                    PreferenceHelper.put(getHostActivity(), "PREF_IS24HOUR", isChecked);
                    hour24Switch.setChecked(isChecked);
                    // The preview is updated here directly, because applyPreferences sets it only
                    // when the screen loads and after a reset.
                    if (isChecked) {
                        hourTextView.setText("13:00");
                    } else {
                        hourTextView.setText("1:00 pm");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        if (PreferenceHelper.get(getHostActivity(), "PREF_IS_SECOND_SHOW", true)) {
            secondSwitch.setChecked(true);
        } else {
            secondSwitch.setChecked(false);
        }

        secondSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                try {
                    showInterstitialIfReady();
                    PreferenceHelper.put(getHostActivity(), "PREF_IS_SECOND_SHOW", isChecked);
                    secondSwitch.setChecked(isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        if (PreferenceHelper.get(getHostActivity(), "PREF_IS_DATE_SHOW", true)) {
            dateSwitch.setChecked(true);
        } else {
            dateSwitch.setChecked(false);
        }

        dateSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                try {
                    showInterstitialIfReady();
                    PreferenceHelper.put(getHostActivity(), "PREF_IS_DATE_SHOW", isChecked);
                    dateSwitch.setChecked(isChecked);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        if (PreferenceHelper.get(getHostActivity(), "PREF_IS_DAYWEEK_SHOW", true)) {
            dayWeekSwitch.setChecked(true);
        } else {
            dayWeekSwitch.setChecked(false);
        }

        dayWeekSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                try {
                    showInterstitialIfReady();
                    PreferenceHelper.put(getHostActivity(), "PREF_IS_DAYWEEK_SHOW", isChecked);
                    dayWeekSwitch.setChecked(isChecked);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Looks up every view of activity_setting and wires up the shared click listener. It must run
     * after setContentView and before applyPreferences, which dereferences these fields.
     */
    private void bindViews() {
        textColorFrame = (FrameLayout) findViewById(R.id.frame_text_color);
        bgColorFrame = (FrameLayout) findViewById(R.id.frame_bg_color);
        textSizeSlider = (Slider) findViewById(R.id.slider_text_size);
        dataTextView = (TextView) findViewById(R.id.txt_data);
        glowSwitch = (Switch) findViewById(R.id.switch_glow);
        flareSwitch = (Switch) findViewById(R.id.switch_flare);
        nightModeSwitch = (Switch) findViewById(R.id.switch_auto_change);
        hourTextView = (TextView) findViewById(R.id.txt_24hour);
        hour24Switch = (Switch) findViewById(R.id.switch_Hour);
        secondSwitch = (Switch) findViewById(R.id.switch_Second);
        dateSwitch = (Switch) findViewById(R.id.switch_date);
        dayWeekSwitch = (Switch) findViewById(R.id.switch_day_week);
        dateFormatTextView = (TextView) findViewById(R.id.txt_date_format);
        nightSettingTextView = (TextView) findViewById(R.id.txt_night_setting);
        resetTextView = (TextView) findViewById(R.id.txt_reset);
        setWallpaperLayout = (LinearLayout) findViewById(R.id.lin_lay_setWalllpaper);
        textColorLayout = (LinearLayout) findViewById(R.id.lin_lay_textColor);
        bgColorLayout = (LinearLayout) findViewById(R.id.lin_lay_bgColor);
        fontLayout = (LinearLayout) findViewById(R.id.lin_lay_FontActivity);
        dateFormatLayout = (LinearLayout) findViewById(R.id.lin_lay_dateFormatActivity);
        moreAppTextView = (TextView) findViewById(R.id.txt_moreApp);
        shareTextView = (TextView) findViewById(R.id.txt_share);
        rateTextView = (TextView) findViewById(R.id.txt_Rate);
        setWallpaperLayout.setOnClickListener(clickListener);
        textColorLayout.setOnClickListener(clickListener);
        bgColorLayout.setOnClickListener(clickListener);
        fontLayout.setOnClickListener(clickListener);
        dateFormatLayout.setOnClickListener(clickListener);
        nightSettingTextView.setOnClickListener(clickListener);
        resetTextView.setOnClickListener(clickListener);
        rateTextView.setOnClickListener(clickListener);
        shareTextView.setOnClickListener(clickListener);
        moreAppTextView.setOnClickListener(clickListener);
        // Saves newPos, the integer slider position rather than the float value, on every position
        // change. Nothing else is refreshed, so the sample text here keeps its size.
        textSizeSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, float fromValue, float toValue, int oldPos, int newPos) {
                PreferenceHelper.put(getHostActivity(), "PREF_TextSize", newPos);
            }
        });

    }

    /**
     * Opens the picker at the stored text color, or green when none is stored, and saves the
     * result as soon as a color is chosen.
     */
    private void showTextColorPicker() {
        try {
            int mColor = PreferenceHelper.get(getHostActivity(), "PREF_TEXTCOLOR", Color.GREEN);
            new ColorPickerDialog(this, mColor, new ColorPickerDialog.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int selectedColor) {
                    // Color.rgb rebuilds the color with full alpha, so a pick of 0x80FF0000 is
                    // stored as 0xFFFF0000. The swatch, however, is painted with the picked value,
                    // alpha included.
                    int userColor = Color.rgb(Color.red(selectedColor),
                            Color.green(selectedColor), Color.blue(selectedColor));
                    PreferenceHelper.put(getHostActivity(), "PREF_TEXTCOLOR", userColor);
                    textColorFrame.setBackgroundColor(selectedColor);

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as the text color picker, applied to the background and starting from black when
     * nothing is stored. The saved value is likewise made opaque.
     */
    private void showBgColorPicker() {
        try {
            int mColor = PreferenceHelper.get(getHostActivity(), "PREF_BGCOLOR", Color.BLACK);
            new ColorPickerDialog(this, mColor, new ColorPickerDialog.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int selectedColor) {
                    int userColor = Color.rgb(Color.red(selectedColor),
                            Color.green(selectedColor), Color.blue(selectedColor));
                    PreferenceHelper.put(getHostActivity(), "PREF_BGCOLOR", userColor);
                    bgColorFrame.setBackgroundColor(selectedColor);
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the night settings dialog afresh each time it opens. Its listeners use the dialog
     * views as effectively final locals and write straight to preferences, so there is no separate
     * save step and Done only closes the dialog.
     */
    private void showNightSettingDialog() {
        try {
            final Dialog dialog = new Dialog(getHostActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Touching outside and pressing back are both disabled. That leaves the close icon and
            // Done as the only ways out, and each of them calls showInterstitialIfReady.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_night_setting_layout);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView closeImageView;
            TextView fromTimeTextView;
            TextView toTimeTextView;
            TextView doneTextView;
            FrameLayout nightColorFrameLayout;
            closeImageView = (ImageView) dialog.findViewById(R.id.img_cancel);
            nightColorFrameLayout = (FrameLayout) dialog.findViewById(R.id.frame_night_color);
            fromTimeTextView = (TextView) dialog.findViewById(R.id.txt_from_time);
            toTimeTextView = (TextView) dialog.findViewById(R.id.txt_to_time);
            doneTextView = (TextView) dialog.findViewById(R.id.txt_done);
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showInterstitialIfReady();

                }
            });
            doneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // As with Reset, setting 6 makes the next counted call reach 7, so pressing
                    // Done shows the interstitial whenever interstitialAd.isLoaded() returns true.
                    Constants.DEFAULT_STEP = 6;
                    showInterstitialIfReady();

                }
            });

            nightColorFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Night color falls back to the NightModeColor resource when unset.
                        // resetSettings does not remove PREF_NIGHTCOLOR, so a chosen night color
                        // survives a reset.
                        int mColor = PreferenceHelper.get(getHostActivity(), "PREF_NIGHTCOLOR", getResources().getColor(R.color.NightModeColor));
                        new ColorPickerDialog(getHostActivity(), mColor, new ColorPickerDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                // Alpha is forced to opaque before saving, as in the other two
                                // color pickers, while the swatch shows the picked value.
                                int userColor = Color.rgb(Color.red(selectedColor),
                                        Color.green(selectedColor), Color.blue(selectedColor));
                                PreferenceHelper.put(getHostActivity(), "PREF_NIGHTCOLOR", userColor);
                                nightColorFrameLayout.setBackgroundColor(selectedColor);
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // The start time picker opens at the saved start, 18:00 by default, in 12-hour mode
            // because the last constructor argument is false.
            fromTimeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        nightFromHour = calendar.get(Calendar.HOUR_OF_DAY);
                        nightFromMinute = calendar.get(Calendar.MINUTE);
                        nightFromHour = PreferenceHelper.get(getHostActivity(), "PREF_FROM_NIGHT_HOUR", 18);
                        nightFromMinute = PreferenceHelper.get(getHostActivity(), "PREF_FROM_NIGHT_MIN", 0);
                        TimePickerDialog picker = new TimePickerDialog(getHostActivity(), new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                Logger.log("Selected:", hourOfDay + ":" + minute);
                                nightFromHour = hourOfDay;
                                nightFromMinute = minute;
                                // Only hours 18 to 23 pass, since TimePicker never reports a
                                // negative minute. For example, 17:45 is rejected with a toast and
                                // not stored, while 22:05 is shown through Utils.formatTo12Hour
                                // and both parts are saved.
                                if (hourOfDay >= 18 && minute >= 0) {
                                    Logger.log("Time", "Valid");
                                    // The string is built without zero padding, so 22:05 becomes
                                    // 22:5, and it reaches formatTo12Hour in that form.
                                    String time = hourOfDay + ":" + minute;
                                    fromTimeTextView.setText(Utils.formatTo12Hour(time));
                                    PreferenceHelper.put(getHostActivity(), "PREF_FROM_NIGHT_HOUR", hourOfDay);
                                    PreferenceHelper.put(getHostActivity(), "PREF_FROM_NIGHT_MIN", minute);
                                } else {
                                    Logger.log("Time", "InValid Reselect Time");
                                    Toast.makeText(getHostActivity(), "Please select Time Between 6 PM To 12 AM", Toast.LENGTH_SHORT).show();

                                }


                            }
                        }, nightFromHour, nightFromMinute, false);
                        picker.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // The end time picker opens at the saved end, 06:00 by default, also in 12-hour mode.
            toTimeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        nightToHour = calendar.get(Calendar.HOUR_OF_DAY);
                        nightToMinute = calendar.get(Calendar.MINUTE);
                        Logger.log("Current:", nightToHour + ":" + nightToMinute);
                        nightToHour = PreferenceHelper.get(getHostActivity(), "PREF_TO_NIGHT_HOUR", 6);
                        nightToMinute = PreferenceHelper.get(getHostActivity(), "PREF_TO_NIGHT_MIN", 0);
                        TimePickerDialog picker = new TimePickerDialog(getHostActivity(), new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                nightToHour = hourOfDay;
                                nightToMinute = minute;
                                // Only hours 0 to 5 pass, so 05:59 is accepted and 06:00 is
                                // rejected. An accepted time is also echoed in a toast in the same
                                // unpadded form, for example 5:7 for 05:07.
                                if (hourOfDay < 6 && minute >= 0) {
                                    Logger.log("Time", "Valid Night");
                                    String time = hourOfDay + ":" + minute;
                                    Toast.makeText(getHostActivity(), hourOfDay + ":" + minute, Toast.LENGTH_SHORT).show();
                                    toTimeTextView.setText(Utils.formatTo12Hour(time));
                                    PreferenceHelper.put(getHostActivity(), "PREF_TO_NIGHT_HOUR", hourOfDay);
                                    PreferenceHelper.put(getHostActivity(), "PREF_TO_NIGHT_MIN", minute);
                                } else {
                                    Logger.log("Time", "InValid Reselect Time");
                                    Toast.makeText(getHostActivity(), "Please select Time Between 12 AM To 6 AM", Toast.LENGTH_SHORT).show();

                                }

                            }
                        }, nightToHour, nightToMinute, false);
                        picker.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the system live wallpaper preview aimed directly at ClockLiveWallpaperService.
     * startActivity throws ActivityNotFoundException where no activity handles the action, and the
     * catch absorbs it.
     */
    private void openWallpaperChooser() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getHostActivity(), ClockLiveWallpaperService.class));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the banner and the interstitial; onCreate calls it before bindViews. It catches only
     * Resources.NotFoundException, which the ad unit id lookups can throw.
     */
    private void initAds() {
        try {
            final LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.layout);
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            // SMART_BANNER makes the banner follow the screen width.
            bannerAd.setAdSize(AdSize.SMART_BANNER);

            // The banner request is sent before the view is attached. The container is hidden when
            // no network is reported, and the listener below makes it visible again once an ad
            // loads.
            bannerAd.loadAd(buildAdRequest(getHostActivity()));
            adContainer.addView(bannerAd);
            if (!Utils.isNetworkAvailable(getHostActivity())) {
                adContainer.setVisibility(View.GONE);
            }

            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adContainer.setVisibility(View.VISIBLE);
                }


            });
            // The interstitial is built after the banner and uses its own ad unit id resource.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_unit_id));
            // The listener's onAdClosed() callback asks for the next interstitial through
            // loadInterstitial.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitial();
                }
            });
            // The new interstitial has nothing loaded yet, so this call skips the counter and goes
            // straight to loadInterstitial, which starts the first request.
            showInterstitialIfReady();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Only calls where interstitialAd.isLoaded() returns true advance the counter, and the ad shows
     * on every seventh such count. Example: DEFAULT_STEP at 13 becomes 14, and 14 % 7 == 0, so the
     * progress dialog appears and interstitialAd.show() runs 700 ms later. Calls that fail the check
     * count nothing and go to loadInterstitial instead. DEFAULT_STEP is a static field of
     * Constants, so it keeps its value for the life of the process, not just this screen.
     */
    private void showInterstitialIfReady() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Constants.DEFAULT_STEP++;
            if (Constants.DEFAULT_STEP % 7 == 0) {
                // onCreate creates the progress dialog before initAds, so it already exists by the
                // time any caller reaches this point.
                progressDialog.show();

                // The Handler binds to the calling thread, which is the main thread for every
                // caller here, so the dismiss and interstitialAd.show() run there after the 700 ms
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        interstitialAd.show();

                    }
                }, 700);

            }
        } else {
            loadInterstitial();
        }
    }

    /**
     * A request is built only when both isLoading() and isLoaded() return false. If interstitialAd is
     * still null, the exception is caught and nothing is loaded.
     */
    private void loadInterstitial() {
        try {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                // Each request comes fresh from buildAdRequest. Once it loads, the next
                // showInterstitialIfReady call can count it and show it.
                interstitialAd.loadAd(buildAdRequest(getHostActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens FontStyleActivity for a result. The chosen font is read back from PREF_TextStyle in
     * onActivityResult, not from the returned Intent.
     */
    public void openFontStyle() {

        Intent mFontActivity = new Intent(getHostActivity(), FontStyleActivity.class);
        startActivityForResult(mFontActivity, 10101);
    }

    /**
     * Removes the stored keys so that applyPreferences falls back to its defaults, then reads them
     * into the views again. The night color and date format keys are not in the list, so they keep
     * their values.
     */
    public void resetSettings() {
        PreferenceHelper.remove(getHostActivity(), "PREF_BGCOLOR");
        PreferenceHelper.remove(getHostActivity(), "PREF_TEXTCOLOR");
        PreferenceHelper.remove(getHostActivity(), "PREF_TextSize");
        PreferenceHelper.remove(getHostActivity(), "PREF_TextGlow");
        PreferenceHelper.remove(getHostActivity(), "PREF_TextStyle");
        PreferenceHelper.remove(getHostActivity(), "PREF_Flare");
        PreferenceHelper.remove(getHostActivity(), "PREF_ISNIGHT_MODE");
        PreferenceHelper.remove(getHostActivity(), "PREF_IS24HOUR");
        PreferenceHelper.remove(getHostActivity(), "PREF_IS_SECOND_SHOW");
        PreferenceHelper.remove(getHostActivity(), "PREF_IS_DATE_SHOW");
        PreferenceHelper.remove(getHostActivity(), "PREF_IS_DAYWEEK_SHOW");
        PreferenceHelper.remove(getHostActivity(), "PREF_FROM_NIGHT_HOUR");
        PreferenceHelper.remove(getHostActivity(), "PREF_FROM_NIGHT_MIN");
        PreferenceHelper.remove(getHostActivity(), "PREF_TO_NIGHT_HOUR");
        PreferenceHelper.remove(getHostActivity(), "PREF_TO_NIGHT_MIN");

        // Repaints the swatches, font, date sample, slider and switches from the now default
        // values.
        applyPreferences();

        Toast.makeText(this, "Reset successfully.", Toast.LENGTH_SHORT).show();

    }

    /**
     * Runs after either child screen returns. requestCode and resultCode are not checked, so the
     * font and date previews are read again from preferences after any return, a cancel included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            String mFontName = PreferenceHelper.get(getHostActivity(), "PREF_TextStyle", "f0.ttf");
            dataTextView.setTypeface(FontLoader.getTypeface(getHostActivity(), mFontName));
            dateFormatTextView.setText(Utils.formatcurrentDate(getHostActivity(), PreferenceHelper.get(getHostActivity(), "LED Digital Clock: PREF_DATEFORMAT", "dd / MMM / yyyy")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Order matters here: the layout must be set before any findViewById, the progress dialog
     * before an ad call can show it, and bindViews before applyPreferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setMessage("Please wait while loading Ads...");
        initAds();
        bindViews();
        applyPreferences();
        trackScreen("LED Digital Clock: Setting");
    }

    /**
     * The banner is destroyed before the superclass teardown runs.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The banner is paused before the activity pauses and resumed after it resumes, following the
     * lifecycle in both directions.
     */
    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
