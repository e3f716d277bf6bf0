/*
 * Wraps a ToggleSwitch in a clickable frame: after inflation the last child is taken as the
 * switch, and the setters forward checked state, enabled state, listener and colors to it. Every
 * setter except setRippleColor needs onFinishInflate to have run, since toggleSwitch is null
 * before that.
 */
package com.renneto.widget.viewgroup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.click.ToggleLayoutClickListener;

import com.renneto.widget.view.ToggleSwitch;

public class ToggleLayout extends FrameLayout {

    public ToggleSwitch toggleSwitch;

    public ToggleLayout(final Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        setOnClickListener(new ToggleLayoutClickListener(this));
    }

    public void setColors(int colorOn, int colorOff) {
        final ToggleSwitch toggleSwitch = this.toggleSwitch;
        // Slot 0 holds the on color and slot 1 the off color; the thumb is repainted at once with
        // the one matching the current state.
        toggleSwitch.colors[0] = colorOn;
        toggleSwitch.colors[1] = colorOff;

        if (toggleSwitch.checked) {
            toggleSwitch.thumbPaint.setColor(colorOn);
        } else {
            toggleSwitch.thumbPaint.setColor(colorOff);
        }
        toggleSwitch.invalidate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The switch is expected to be the last child
        toggleSwitch = (ToggleSwitch) getChildAt(getChildCount() - 1);
    }

    public void setChecked(boolean checked) {
        toggleSwitch.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled isn't called, so only the switch changes, and it is dimmed to half
        // opacity when disabled.
        toggleSwitch.setEnabled(enabled);
        toggleSwitch.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setOnCheckedChangeListener(ToggleSwitch.OnCheckedChangeListener listener) {
        toggleSwitch.setOnCheckedChangeListener(listener);
    }

    public void setRippleColor(int color) {
        // Requires the background to be a RippleDrawable.
        RippleDrawable ripple = (RippleDrawable) getBackground();
        ripple.setColor(ColorStateList.valueOf(color));
    }
}
