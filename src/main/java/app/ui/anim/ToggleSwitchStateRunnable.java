/*
 * Snaps a toggle switch to checked or unchecked with no animation, setting the thumb color, the
 * bounds and the checked flag together, then redrawing.
 */
package app.ui.anim;

import com.renneto.widget.view.ToggleSwitch;

public final class ToggleSwitchStateRunnable implements Runnable
{
    public final ToggleSwitch toggle;
    public final boolean checked;

    @Override
    public final void run()
    {
        if (checked)
        {
            // When checked, the thumb is a thumbSize square starting at x = offset in colors[0];
            // the unchecked branch places it at x = 0 in colors[1].
            toggle.thumbPaint.setColor(toggle.colors[0]);
            toggle.thumbBounds.set(toggle.offset, 0.0F, toggle.offset + toggle.thumbSize, toggle.thumbSize);
            toggle.checked = true;
            toggle.invalidate();
        }
        else
        {
            toggle.thumbPaint.setColor(toggle.colors[1]);
            toggle.thumbBounds.set(0.0F, 0.0F, toggle.thumbSize + 0.0F, toggle.thumbSize);
            toggle.checked = false;
            toggle.invalidate();
        }
    }

    public ToggleSwitchStateRunnable(ToggleSwitch toggle, boolean checked)
    {
        this.toggle = toggle;
        this.checked = checked;
    }
}
