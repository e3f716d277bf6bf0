package app.credential.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renneto.database.model.Credential;

import app.databinding.ToolbarBinding;
import app.dialog.ConfirmDialogController;
import app.toolbar.transition.ScaleFadeTransition;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;

public class CredentialDialogCallback
    implements ConfirmDialogController.ConfirmListener {
    public final CredentialDetailFragment fragment;
    public final Credential credential;

    public CredentialDialogCallback(CredentialDetailFragment fragment, Credential credential) {
        this.fragment = fragment;
        this.credential = credential;
    }

    @Override
    public void onCancel(ConfirmDialogController dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(ConfirmDialogController dialog) {
        CredentialDetailFragment f = fragment;
        Credential credential = this.credential;
        // The credential is deleted before any transitions are built, so it is already gone when
        // the screen leaves.
        f.viewModel.repository.executeTransaction(new DeleteCredentialTransaction(credential));
        c.u.m.b(((ToolbarBinding) f.binding).dialogContainer);
        ConstraintLayout card = f.dialog.binding.card;
        // The dialog container and card share the 200 value, while the content layout gets 500.
        c.u.i_2 transition = new ToolbarBackgroundFadeTransition(1);
        FrameLayout dialogContainer = ((ToolbarBinding) f.binding).dialogContainer;
        transition.g.add(dialogContainer);
        transition.d_5 = 200L;
        c.u.i_2 transition1 = new c.u.c_2();
        transition1.g.add(card);
        transition1.d_5 = 200L;
        c.u.i_2 transition2 = new ScaleFadeTransition();
        LinearLayout contentLayout = ((ToolbarBinding) f.binding).contentLayout;
        transition2.g.add(contentLayout);
        transition2.d_5 = 500L;
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(transition, transition1, transition2);
        // The set must be assigned before the back stack is popped, because the pop runs straight
        // after.
        f.h().g = set;
        f.popBackStack();
    }
}
