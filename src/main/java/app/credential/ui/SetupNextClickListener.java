package app.credential.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.renneto.R;

import app.toolbar.transition.ScaleFadeTransition;
import app.transition.set.TransitionSetCompat;
import c.u.Transition;
import c.u.TransitionManager;
import c.u.c_2;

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
        scaleFading.f(R.id.info);
        scaleFading.f(R.id.info1);
        scaleFading.f(R.id.btnOk);
        // Both transitions load the same ease interpolator through the context from n0().
        scaleFading.N(AnimationUtils.loadInterpolator(
            fragment.n0(),
            R.anim.ease
        ));
        // 500 ms for the intro views. The password views below take 600 ms.
        scaleFading.L(500L);
        
        // Second transition: the password views, started after a delay
        Transition inputTransition = new c_2();
        // These ids are the password views that become visible below.
        inputTransition.f(R.id.subText);
        inputTransition.f(R.id.password);
        inputTransition.f(R.id.cPassword);
        inputTransition.f(R.id.visibilityPassword);
        inputTransition.f(R.id.visibilityPasswordC);
        inputTransition.f(R.id.btnSave);
        com.renneto.R(300L);
        inputTransition.N(AnimationUtils.loadInterpolator(
            fragment.n0(),
            R.anim.ease
        ));
        inputTransition.L(600L);
        
        // Groups the two transitions together
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(scaleFading, inputTransition);
        
        // Apply the animation to the layout
        TransitionManager.a(fragment.binding.contentLayout, set);
        
        // Visibility toggling for the new state
        fragment.binding.firstLabel.setVisibility(View.GONE);
        fragment.binding.secondLabel.setVisibility(View.GONE);
        fragment.binding.firstButton.setVisibility(View.GONE);
        // The intro views above are GONE, giving up their space. The views below become VISIBLE,
        // the end state that both transitions move to.
        fragment.binding.thirdLabel.setVisibility(View.VISIBLE);
        fragment.binding.secondInput.setVisibility(View.VISIBLE);
        fragment.binding.firstInput.setVisibility(View.VISIBLE);
        fragment.binding.firstIcon.setVisibility(View.VISIBLE);
        fragment.binding.secondIcon.setVisibility(View.VISIBLE);
        fragment.binding.secondButton.setVisibility(View.VISIBLE);
    }
}
