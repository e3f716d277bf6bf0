/*
 * Hosts an optional animated background view as child 0 and tracks the bottom window inset.
 * setBackgroundAnimation picks no overlay, a particle network or floating bitmaps, and swaps them
 * with fades through attachView and replaceView. The overlay field mirrors whatever sits at index
 * 0. onApplyWindowInsets records the bottom inset, passes altered insets on to its children, and
 * once the view has a height tells the fragment in the activity's bottom panel about the change. A
 * keyboard listener, if set, must be an AppActivity, because it is cast to one.
 */
package com.renneto.widget.viewgroup;

import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.renneto.AppActivity;

import app.BaseFragment;
import app.anim.view.FloatingBitmapView;
import app.anim.view.ParticleNetworkView;
import app.anim.view.TimedAnimationView;
import app.transition.set.TransitionSetCompat;

public class InsetFrameLayout extends FrameLayout {
  public TimedAnimationView overlay;
  public KeyboardVisibilityListener keyboardListener;
  public WindowInsets windowInsets;
  /**
   * Bottom inset from the latest insets pass; lastBottomInset holds it after the comparison, so
   * the next pass can tell growth from shrinkage.
   */
  public int bottomInset;
  public int lastBottomInset;

  public InsetFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0, 0);
  }

  public final void attachView(final TimedAnimationView view) {
    // beginDelayedTransition has to run before the child is added, so the addition is captured and
    // faded in.
    final Transition fadeIn = new Fade(Fade.IN).addTarget(view).setDuration(300);

    TransitionManager.beginDelayedTransition(this, fadeIn);

    // Index 0 puts the overlay beneath every other child, and replaceView and
    // setBackgroundAnimation rely on finding it there.
    addView(view, 0);
    overlay = view;
  }

  public final void replaceView(final TimedAnimationView newView) {
    // Assumes the current overlay sits at index 0, where attachView and this method always put it.
    final View oldView = getChildAt(0);

    final Transition fadeIn = new Fade(Fade.IN).addTarget(newView).setDuration(300);

    final Transition fadeOut = new Fade(Fade.OUT).addTarget(oldView).setDuration(300);

    // Both fades run in one set, so the old view fades out while the new one fades in.
    final TransitionSetCompat crossfade = new TransitionSetCompat();
    crossfade.addTransitions(fadeIn, fadeOut);
    TransitionManager.beginDelayedTransition(this, crossfade);

    removeView(oldView);
    addView(newView, 0);

    overlay = newView;
  }

  public void setBackgroundAnimation(final int style, final int color) {
    // Style 0 removes any overlay, 1 shows a particle network, 2 shows floating bitmaps, and any
    // other value changes nothing. The colour is set before the view is attached, so it is in
    // place for the first frame.
    if (style == 0) {
      if (overlay != null) {
        final View old = getChildAt(0);
        final Transition fadeOut = new Fade(Fade.OUT).addTarget(old).setDuration(300);

        TransitionManager.beginDelayedTransition(this, fadeOut);
        removeView(old);

        overlay = null;
      }
    } else if (style == 1) {
      final ParticleNetworkView view = new ParticleNetworkView(getContext());
      view.setColor(color);

      if (overlay != null) {
        replaceView(view);
      } else {
        attachView(view);
      }
    } else if (style == 2) {
      final FloatingBitmapView view = new FloatingBitmapView(getContext());
      view.setColor(color);

      if (overlay != null) {
        replaceView(view);
      } else {
        attachView(view);
      }
    }
  }

  public int getBottomInset() {
    return lastBottomInset;
  }

  @Override
  public WindowInsets onApplyWindowInsets(WindowInsets insets) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // Combining the types gives, per side, the larger of the system bars and the keyboard, so
      // the bottom covers whichever is taller.
      final Insets barGroup = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
      bottomInset = barGroup.bottom;

      Insets navBars = insets.getInsets(WindowInsets.Type.navigationBars());
      // Children receive only the navigation bar insets as their system bars, so the status bar
      // top and the keyboard are not passed down.
      windowInsets = new WindowInsets.Builder()
          .setInsets(WindowInsets.Type.systemBars(), navBars)
          .build();
    } else {
      bottomInset = insets.getSystemWindowInsetBottom();

      // Before API level 30 the top inset is zeroed and the other sides are kept.
      windowInsets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
          0,
          insets.getSystemWindowInsetRight(),
          insets.getSystemWindowInsetBottom());
    }

    int currentInset = bottomInset;

    // A zero height means the view has not been laid out yet, so no fragment is notified.
    if (getHeight() != 0) {
      if (keyboardListener != null) {
        // A growing bottom inset means the keyboard came up; a shrinking one means it went away.
        if (lastBottomInset < currentInset) {
          int height = getHeight();
          final AppActivity activity = (AppActivity) keyboardListener;
          final BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(activity.binding.bottomPanel.getId());
          if (fragment != null) {
            fragment.onOffsetChanged(height, currentInset);
          }
        } else {
          int height = getHeight();
          final AppActivity activity = (AppActivity) keyboardListener;
          final BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(activity.binding.bottomPanel.getId());
          if (fragment != null) {
            fragment.onSizeChanged(height, currentInset);
          }
        }
      }
    }

    lastBottomInset = currentInset;

    // Children get the altered insets, not the ones this view received.
    return super.onApplyWindowInsets(windowInsets);
  }

  @Override
  public boolean shouldDelayChildPressedState() {
    return false;
  }

  public void setColor(final int color) {
    if (overlay != null) {
      overlay.setColor(color);
    }
  }

  public void setOnKeyboardVisibilityListener(final KeyboardVisibilityListener listener) {
    this.keyboardListener = listener;
  }

  public interface KeyboardVisibilityListener {

  }
}
