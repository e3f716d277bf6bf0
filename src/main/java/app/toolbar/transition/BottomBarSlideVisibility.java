/*
 * Animates a bottom bar entering and leaving a scene. On appear, the bar's background rises from
 * twice its bar size below while its oscillation property settles, and the three buttons fade in
 * and slide up through ButtonsFadeSlideUpdater. On disappear, the background is taken out of the
 * bar and both are placed in the scene root's overlay, where the background drops away while the
 * bar shifts and fades. The overlay entries are removed when the background's translation ends.
 * Both paths return null when the view is not a BottomBar, so no animation runs for it.
 */
package app.toolbar.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import com.renneto.widget.view.BottomBarBackground;
import com.renneto.widget.viewgroup.BottomBar;

/**
 * Visibility transition that slides the bottom bar in and out vertically.
 */
public class BottomBarSlideVisibility extends Visibility {

    /**
     * Builds three animators that start together; the set ends when the 166 ms oscillation ends,
     * after the 125 ms translation and button fade.
     */
    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Returning null tells the Visibility framework to run nothing for this view.
        if (!(view instanceof BottomBar))
            return null;

        final BottomBar bottomBar = (BottomBar) view;
        final BottomBarBackground background = bottomBar.background;
        final AppCompatImageButton firstButton = bottomBar.addButton;
        final AppCompatImageButton secondButton = bottomBar.colorButton;
        final AppCompatImageButton thirdButton = bottomBar.exitButton;

        // Buttons start invisible so they don't show at full opacity before the fade animator's
        // first update.
        secondButton.setAlpha(0F);
        thirdButton.setAlpha(0F);
        firstButton.setAlpha(0F);

        // Background and buttons share one start offset, e.g. a bar size of 56 gives 112, so the
        // background starts 112 px down and the buttons 112 px below their rest position.
        final float size = background.getBarSize() * 2F;
        final ObjectAnimator translation = ObjectAnimator.ofFloat(background, View.TRANSLATION_Y, size, 0F);
        translation.setDuration(125);

        final ObjectAnimator oscillation = ObjectAnimator.ofFloat(background, BottomBarBackground.OSCILLATION, size, 0F);
        oscillation.setDuration(166);

        final ValueAnimator buttonsFade = ValueAnimator.ofFloat(0F, 1F);
        buttonsFade.setDuration(125);
        buttonsFade.addUpdateListener(new ButtonsFadeSlideUpdater(size, secondButton, thirdButton, firstButton));

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(translation, oscillation, buttonsFade);
        return set;
    }

    /**
     * The bar being removed is read from startValues.view, while the view argument is treated as
     * an ImageView that is emptied and hidden.
     */
    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if (!(startValues.view instanceof BottomBar))
            return null;

        final BottomBar bottomBar = (BottomBar) startValues.view;
        final ImageView target = (ImageView) view;

        // Clear and hide the disappearing view; the bar itself is animated in the overlay.
        target.setImageDrawable(null);
        target.setVisibility(View.GONE);

        final BottomBarBackground background = bottomBar.background;
        final float translationY = background.getTranslationY();
        final float barSize = background.getBarSize();

        // Configure background.
        bottomBar.removeView(background);
        sceneRoot.getOverlay().add(background);

        // Configure buttons holder.
        sceneRoot.getOverlay().add(bottomBar);

        // At rest (translation 0) the bar moves down by one bar size; otherwise it moves by the
        // negated current offset, e.g. a translationY of 30 sends the bar to -30.
        final float toVisible = translationY == 0F ? barSize : -translationY;
        // Translation and oscillation of the background both end at twice the bar size.
        final float oscillationEndValue = barSize * 2F;

        // Animator: BottomBarBackground translation.
        final ObjectAnimator translation = ObjectAnimator.ofFloat(background, View.TRANSLATION_Y,
                translationY, oscillationEndValue);
        translation.setDuration(166);

        // Animator: BottomBarBackground oscillation.
        final ObjectAnimator oscillation = ObjectAnimator.ofFloat(background, BottomBarBackground.OSCILLATION,
                0F, oscillationEndValue);
        oscillation.setDuration(125);

        // Animator: BottomBar translation.
        final ObjectAnimator barTranslation = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y,
                0F, toVisible);
        barTranslation.setDuration(125);

        // Animator: BottomBar fade.
        final ObjectAnimator barFade = ObjectAnimator.ofFloat(bottomBar, View.ALPHA, 1F, 0F);
        barFade.setDuration(125);


        // The background translation is the longest animator here (166 ms against 125 ms), so both
        // overlay entries stay until every animator has finished.
        translation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sceneRoot.getOverlay().remove(background);
                sceneRoot.getOverlay().remove(bottomBar);
            }
        });


        final AnimatorSet set = new AnimatorSet();
        set.playTogether(translation, oscillation, barTranslation, barFade);
        return set;
    }
}
