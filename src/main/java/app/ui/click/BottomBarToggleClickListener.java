package app.ui.click;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import app.ui.anim.BottomBarMoveListener;

import com.renneto.widget.view.BottomBarBackground;
import com.renneto.widget.viewgroup.BottomBar;

/**
 * Closes the bottom bar when it is open. Otherwise it opens the bar with staggered animations.
 */
public final class BottomBarToggleClickListener implements View.OnClickListener
{
    public final BottomBar bar;

    @Override
    public final void onClick(View view)
    {
        BottomBar bar = this.bar;

        if(bar.expanded)
        {
            bar.close();
        }
        else
        {
            // The flag is set before any animation starts, so a second click during opening goes
            // to close().
            bar.expanded = true;

            BottomBarBackground background = bar.background;
            background.startOscillation(1);

            // The background slides from 0 to waveOffset over 250 ms.
            PropertyValuesHolder target = PropertyValuesHolder.ofFloat("MOVE", 0.0F, background.waveOffset);
            ValueAnimator animator = new ValueAnimator();
            animator.setValues(target);
            animator.setDuration(250L);
            animator.addUpdateListener(new BottomBarMoveListener(background));
            animator.start();

            (bar.titleView).setAlpha(0);
            // The buttons are made transparent first so they stay hidden until their delayed fades
            // begin. The left fade starts at 200 ms, the right at 250 ms, each rising from
            // bar.translationDistance.
            PropertyValuesHolder fade1 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0F, 1.0F);
            PropertyValuesHolder translation1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bar.translationDistance, 0.0F);
            ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(bar.titleView, fade1, translation1);
            animator2.setDuration(250L);
            animator2.setStartDelay(200L);
            animator2.start();

            (bar.scrollView).setAlpha(0);
            PropertyValuesHolder fade2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0F, 1.0F);
            PropertyValuesHolder translation2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bar.translationDistance, 0.0F);
            ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder((bar.scrollView), fade2, translation2);
            animator3.setDuration(250L);
            animator3.setStartDelay(250L);
            animator3.start();

            // The side icons fade out while the add icon turns 45 degrees. The visibility listener
            // shows the buttons at the start and hides the icons at the end.
            PropertyValuesHolder target1 = PropertyValuesHolder.ofFloat("ALPHA", 1.0F, 0.0F);
            PropertyValuesHolder target2 = PropertyValuesHolder.ofFloat("ROTATION", 0.0F, 45.0F);
            ValueAnimator animator4 = new ValueAnimator();
            animator4.setValues(target1, target2);
            animator4.setDuration(250L);
            animator4.addListener(new BottomBarVisibilityListener(bar));
            animator4.addUpdateListener(new BottomBarFadeListener(bar));
            animator4.start();
        }
    }

    public BottomBarToggleClickListener(BottomBar bar)
    {
        this.bar = bar;
    }
}
