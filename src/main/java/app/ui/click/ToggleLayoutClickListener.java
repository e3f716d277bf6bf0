/*
 * Flips a toggle layout's switch on click. A disabled switch keeps its state and only reports its
 * current value to the listener. An enabled switch starts a 300 ms animator that moves and resizes
 * the thumb through LEFT and RIGHT holders and blends its color, flips checked at once, and then
 * notifies the listener with the new value.
 */
package app.ui.click;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import app.ui.anim.ToggleSwitchOffListener;
import app.ui.anim.ToggleSwitchOnListener;

import com.renneto.widget.view.ToggleSwitch;
import com.renneto.widget.viewgroup.ToggleLayout;

public final class ToggleLayoutClickListener implements View.OnClickListener
{
    public final ToggleLayout layout;

    @Override
    public final void onClick(View view)
    {
        ToggleSwitch toggle = layout.toggleSwitch;

        // A disabled switch still notifies on every click, with the unchanged checked value.
        if(!toggle.isEnabled())
        {
            ToggleSwitch.OnCheckedChangeListener listener = toggle.listener;
            if(listener != null)
            {
                listener.onCheckedChanged(toggle.checked);
            }
        }
        else
        {
            if(toggle.checked)
            {
                // Off animation: with offset 40, thumbSize 20 and trackWidth 2, LEFT goes from 40
                // to 38 and RIGHT from 68 to 58, which ToggleSwitchOffListener caps at 60.
                PropertyValuesHolder translation =
                        PropertyValuesHolder.ofFloat("LEFT", toggle.offset,
                                toggle.offset - toggle.trackWidth);
                PropertyValuesHolder expand =
                        PropertyValuesHolder.ofFloat("RIGHT", toggle.offset + toggle.thumbSize + 4 * toggle.trackWidth,
                                toggle.offset + toggle.thumbSize - toggle.trackWidth);
                PropertyValuesHolder color = PropertyValuesHolder.ofInt("COLOR",
                        toggle.colors[0], toggle.colors[1]);

                // ArgbEvaluator blends each color channel separately; plain int interpolation
                // would mix the channels.
                color.setEvaluator(new ArgbEvaluator());
                ValueAnimator animator = new ValueAnimator();
                animator.setValues(color, translation, expand);
                animator.setDuration(300L);
                animator.addUpdateListener(new ToggleSwitchOffListener(toggle));
                animator.start();

                // The flag is flipped when the animation starts, not when it ends, so the listener
                // and any quick second click see the new state while the thumb is still moving.
                toggle.checked = false;
            }
            else
            {
                // On animation: with thumbSize 20 and trackWidth 2, LEFT goes from -8 to 2 and
                // RIGHT from 20 to 22, and ToggleSwitchOnListener clamps LEFT at 0.
                PropertyValuesHolder translation =
                        PropertyValuesHolder.ofFloat("LEFT", 0.0F - 4 * toggle.trackWidth,
                                0.0F + toggle.trackWidth);
                PropertyValuesHolder decrease =
                        PropertyValuesHolder.ofFloat("RIGHT", 0.0F + toggle.thumbSize,
                                0.0F + toggle.thumbSize + toggle.trackWidth);
                PropertyValuesHolder color = PropertyValuesHolder.ofInt("COLOR",
                        toggle.colors[1], toggle.colors[0]);
                color.setEvaluator(new ArgbEvaluator());
                ValueAnimator animator = new ValueAnimator();
                animator.setValues(color, translation, decrease);
                animator.setDuration(300L);
                animator.addUpdateListener(new ToggleSwitchOnListener(toggle));
                animator.start();

                toggle.checked = true;
            }

            // Runs after the flag has flipped, so the listener receives the new value.
            ToggleSwitch.OnCheckedChangeListener listener = toggle.listener;
            if(listener != null)
            {
                listener.onCheckedChanged(toggle.checked);
            }
        }
    }

    public ToggleLayoutClickListener(ToggleLayout layout)
    {
        this.layout = layout;
    }
}
