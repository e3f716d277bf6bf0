package app.credential.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.renneto.R;

import app.toolbar.transition.ScaleFadeTransition;
import app.transition.set.TransitionSetCompat;

// Handles first onboarding button click: Performs initial transition to input screen.
public final class SetupNextClickListener implements View.OnClickListener {

    public final SetupFragment fragment;

    public SetupNextClickListener(SetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // First transition: scale-fade for the intro texts and the first button
        Transition scaleFading = new ScaleFadeTransition(0.9f);
        // Targets are given by resource id, so only these views take part in the scale-fade.
        scaleFading.addTarget(R.id.info);
        scaleFading.addTarget(R.id.info1);
        scaleFading.addTarget(R.id.btnOk);
        // Both transitions load the same ease interpolator through requireContext().
        scaleFading.setInterpolator(AnimationUtils.loadInterpolator(
            fragment.requireContext(),
            R.anim.ease
        ));
        // 500 ms for the intro views. The password views below take 600 ms.
        scaleFading.setDuration(500L);
        
        // Second transition: the password views, started after a delay
        Transition inputTransition = new Fade();
        // These ids are the password views that become visible below.
        inputTransition.addTarget(R.id.subText);
        inputTransition.addTarget(R.id.password);
        inputTransition.addTarget(R.id.cPassword);
        inputTransition.addTarget(R.id.visibilityPassword);
        inputTransition.addTarget(R.id.visibilityPasswordC);
        inputTransition.addTarget(R.id.btnSave);
        inputTransition.setStartDelay(300L);
        inputTransition.setInterpolator(AnimationUtils.loadInterpolator(
            fragment.requireContext(),
            R.anim.ease
        ));
        inputTransition.setDuration(600L);
        
        // Groups the two transitions together
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(scaleFading, inputTransition);
        
        // Apply the animation to the layout
        TransitionManager.beginDelayedTransition(fragment.binding.contentLayout, set);
        
        // Visibility toggling for the new state
        fragment.binding.info.setVisibility(View.GONE);
        fragment.binding.info1.setVisibility(View.GONE);
        fragment.binding.okButton.setVisibility(View.GONE);
        // The intro views above are GONE, giving up their space. The views below become VISIBLE,
        // the end state that both transitions move to.
        fragment.binding.subText.setVisibility(View.VISIBLE);
        fragment.binding.password.setVisibility(View.VISIBLE);
        fragment.binding.confirmPassword.setVisibility(View.VISIBLE);
        fragment.binding.visibilityPassword.setVisibility(View.VISIBLE);
        fragment.binding.visibilityPasswordConfirm.setVisibility(View.VISIBLE);
        fragment.binding.saveButton.setVisibility(View.VISIBLE);
    }
}
