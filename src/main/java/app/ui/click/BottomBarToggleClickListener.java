/*
 * Toggles a bottom bar between collapsed and expanded on click. Collapsing is left to bar.close().
 * Expanding sets the flag at once, starts the background oscillation, and then starts four 250 ms
 * animators. The background moves by its wave offset, the title and scroll view fade in and rise
 * after delays, and the side icons fade out while the add button turns.
 * BottomBarVisibilityListener shows and hides views when the icon animator starts and ends.
 */
package app.ui.click;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import app.ui.anim.BottomBarMoveListener;

import com.renneto.widget.view.BottomBarBackground;
import com.renneto.widget.viewgroup.BottomBar;

public final class BottomBarToggleClickListener implements View.OnClickListener
{
    public final BottomBar bar;

    @Override
    public final void onClick(View view)
    {

        if(bar.expanded)
        {
            bar.close();
        }
        else
        {
            // Set immediately rather than when the animations end, so a click during the expansion
            // already takes the close() path.
            bar.expanded = true;

            BottomBarBackground background = bar.background;
            background.startOscillation(1);

            // MOVE runs from 0 to waveOffset, and BottomBarMoveListener reads it as translation Y
            // on each frame.
            PropertyValuesHolder move = PropertyValuesHolder.ofFloat("MOVE", 0.0F, background.waveOffset);
            ValueAnimator moveAnimator = new ValueAnimator();
            moveAnimator.setValues(move);
            moveAnimator.setDuration(250L);
            moveAnimator.addUpdateListener(new BottomBarMoveListener(background));
            moveAnimator.start();

            (bar.titleView).setAlpha(0);
            // The buttons are made transparent first so they stay hidden until their delayed fades
            // begin. The left fade starts at 200 ms, the right at 250 ms, each rising from
            // bar.translationDistance.
            PropertyValuesHolder titleFade = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0F, 1.0F);
            PropertyValuesHolder titleRise = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bar.translationDistance, 0.0F);
            ObjectAnimator titleAnimator = ObjectAnimator.ofPropertyValuesHolder(bar.titleView, titleFade, titleRise);
            titleAnimator.setDuration(250L);
            // With the 200 ms delay the title finishes at 450 ms, after the 250 ms icon animator.
            titleAnimator.setStartDelay(200L);
            titleAnimator.start();

            (bar.scrollView).setAlpha(0);
            PropertyValuesHolder scrollFade = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0F, 1.0F);
            PropertyValuesHolder scrollRise = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bar.translationDistance, 0.0F);
            ObjectAnimator scrollAnimator = ObjectAnimator.ofPropertyValuesHolder((bar.scrollView), scrollFade, scrollRise);
            scrollAnimator.setDuration(250L);
            // Starts 50 ms after the title and finishes at 500 ms.
            scrollAnimator.setStartDelay(250L);
            scrollAnimator.start();

            // The holders are named so that BottomBarFadeListener can read both values by name
            // from one animator.
            PropertyValuesHolder iconAlpha = PropertyValuesHolder.ofFloat("ALPHA", 1.0F, 0.0F);
            PropertyValuesHolder iconRotation = PropertyValuesHolder.ofFloat("ROTATION", 0.0F, 45.0F);
            ValueAnimator iconAnimator = new ValueAnimator();
            iconAnimator.setValues(iconAlpha, iconRotation);
            iconAnimator.setDuration(250L);
            // At time 0 this listener makes the title and scroll view visible ahead of their
            // delayed fades; at 250 ms it hides the exit and color buttons and makes the bar
            // clickable.
            iconAnimator.addListener(new BottomBarVisibilityListener(bar));
            iconAnimator.addUpdateListener(new BottomBarFadeListener(bar));
            iconAnimator.start();
        }
    }

    public BottomBarToggleClickListener(BottomBar bar)
    {
        this.bar = bar;
    }
}
