// Replacement for the material library's Slider, built on the framework's SeekBar: its value is
// the integer position from 0 to the maximum.
package material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class Slider extends SeekBar {

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, float fromValue, float toValue, int oldPos, int newPos);
    }

    private int position;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        setMax(maxValue);
    }

    public void setValue(float value, boolean animate) {
        setProgress((int) value, animate);
    }

    /**
     * The listener hears the moves the user makes; set values only update the position.
     */
    public void setOnPositionChangeListener(final OnPositionChangeListener listener) {
        position = getProgress();
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int oldPos = position;
                position = progress;
                if (fromUser) {
                    listener.onPositionChanged(Slider.this, oldPos, progress, oldPos, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
