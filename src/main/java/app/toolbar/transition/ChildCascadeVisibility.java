/*
 * Builds an appear animation for a view whose first child holds a set of items. Each item drops in
 * from half its height above while fading in, and the item starts are staggered by index. The
 * first child's background drawable fades in over the same set. The class extends the framework
 * Visibility, and isTransitionRequired returning true makes it run even when no captured values
 * differ.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

public class ChildCascadeVisibility extends Visibility {
    @Override
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return true;
    }

    @Override
    public boolean canRemoveViews() {
        return super.canRemoveViews();
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if(view == null) return null;

        // The view must be a ViewGroup whose first child is also a ViewGroup, or these casts throw
        // ClassCastException.
        ViewGroup group = (ViewGroup) view;
        if(group.getChildCount() == 0) return null;

        ViewGroup palette = (ViewGroup) group.getChildAt(0);
        Drawable drawable = palette.getBackground();
        // The stagger step is 15% of the duration: 300 ms gives 45 ms, so item 2 starts at 90 ms.
        // An unset duration reads as -1 and truncates to 0, so all items start together.
        long delay = (long) (0.15f*this.getDuration());
        int childCount = palette.getChildCount();
        Animator[] animators = new Animator[childCount+1];
        for(int i=0;i<childCount;i++) {
            View child = palette.getChildAt(i);
            child.setAlpha(0);
            ObjectAnimator childAnimator = ObjectAnimator.ofPropertyValuesHolder(child,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -child.getHeight()/2.0f, child.getTranslationY()),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1));
            childAnimator.setStartDelay(i*delay);
            animators[i] = childAnimator;
        }
        // The last slot fades the first child's background from fully transparent (0) to fully
        // opaque (255).
        animators[childCount] = ObjectAnimator.ofInt(drawable, "alpha", 0, 255);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }
}
