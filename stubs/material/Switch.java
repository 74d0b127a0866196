// Replacement for the material library's Switch, built on the framework's Switch.
package material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class Switch extends android.widget.Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean checked);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                listener.onCheckedChanged(Switch.this, checked);
            }
        });
    }
}
