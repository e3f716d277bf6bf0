/*
 * An androidx Visibility that makes a group's direct children drop in from half their own height
 * above while fading from 0 to 1. Each child starts 15% of the transition duration after the
 * previous one. It animates appearing views only, and it always reports that a transition is
 * required.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

public class ChildDropFadeTransition extends Visibility {
    @Override
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return true;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if(view == null) return null;
        ViewGroup group = (ViewGroup) view;
        long delay = (long) (0.15f*this.getDuration());
        int childCount = group.getChildCount();
        Animator[] animators = new Animator[childCount];
        for(int i=0;i<childCount;i++) {
            View child = group.getChildAt(i);
            // Alpha is zeroed before the delayed animator runs, so later children stay hidden
            // during their start delay instead of showing at full alpha. Example: a child 40 px
            // tall moves from -20 to its current translation.
            child.setAlpha(0);
            ObjectAnimator childAnimator = ObjectAnimator.ofPropertyValuesHolder(child,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -child.getHeight()/2.0f, child.getTranslationY()),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1));
            childAnimator.setStartDelay(i*delay);
            animators[i] = childAnimator;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }
}
