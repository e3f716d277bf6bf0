/*
 * Visibility transition that slides appearing content up from 100 dp below while fading it in, and
 * fades disappearing views out. A plain view animates as a single unit. A group animates each
 * direct child, staggered by index and eased with the decelerate_cubic interpolator.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import com.renneto.R;

public class SlideFadeInTransition extends Visibility {

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if(view == null) return null;

        Resources resources = sceneRoot.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 100 dp converted to pixels for this display, e.g. 200 px at density 2.
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100,dm);

        // The stagger step is 5% of the duration: 400 ms gives 20 ms, so child 3 waits 60 ms. An
        // unset duration of -1 truncates to 0.
        long delay = (long) (0.05f*this.getDuration());
        if(!(view instanceof ViewGroup)) {
            // The view fades back to the alpha it had, not to 1, and waits a single step of delay.
            float alpha = view.getAlpha();
            view.setAlpha(0);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, margin, 0),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0, alpha));
            animator.setStartDelay(delay);
            return animator;
        }

        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        if(count <= 0) return null;

        Animator[] animators = new Animator[count];
        for(int i=0;i<count;i++) {
            View child = group.getChildAt(i);
            // Children always end at alpha 1 and translationY 0, whatever values they had before.
            child.setAlpha(0);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(child,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, margin, 0),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0,1));
            animator.setStartDelay(i*delay);
            animators[i] = animator;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        TimeInterpolator interpolator = AnimationUtils.loadInterpolator(sceneRoot.getContext(), R.anim.decelerate_cubic);
        // An interpolator set on the AnimatorSet is applied to every child animator, so each child
        // decelerates into place.
        animatorSet.setInterpolator(interpolator);
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Fades from the start view's alpha to 0 with the same decelerating curve.
        float alpha = startValues.view.getAlpha();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, alpha, 0);
        TimeInterpolator interpolator = AnimationUtils.loadInterpolator(sceneRoot.getContext(), R.anim.decelerate_cubic);
        animator.setInterpolator(interpolator);
        return animator;
    }
}
