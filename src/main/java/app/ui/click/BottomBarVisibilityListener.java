/*
 * Shows the bar's title and scroll view when the attached animation starts. When it ends, hides
 * the exit and color buttons and makes the bar clickable.
 */
package app.ui.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.renneto.widget.viewgroup.BottomBar;

public class BottomBarVisibilityListener extends AnimatorListenerAdapter
{
    public final BottomBar bar;

    @Override
    public void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);

        // Visibility is switched on at the start even though these views' own fades are delayed,
        // so their alpha decides when they appear.
        bar.titleView.setVisibility(View.VISIBLE);
        bar.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        super.onAnimationStart(animator);

        bar.exitButton.setVisibility(View.GONE);
        bar.colorButton.setVisibility(View.GONE);

        bar.setClickable(true);
    }

    public BottomBarVisibilityListener(BottomBar bar)
    {
        super();

        this.bar = bar;
    }
}
