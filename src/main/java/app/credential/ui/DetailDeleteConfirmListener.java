/*
 * Handles the delete confirmation on the credential detail screen. Cancel only dismisses the
 * dialog. Confirm deletes the credential with DeleteCredentialTransaction and sets a return
 * transition that fades the dialog's backdrop and card and scales out the item list. It then pops
 * the fragment.
 */
package app.credential.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.renneto.database.model.Credential;

import app.dialog.ConfirmDialogController;
import app.toolbar.transition.ScaleFadeTransition;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;

public class DetailDeleteConfirmListener
    implements ConfirmDialogController.ConfirmListener {
    public final CredentialDetailFragment fragment;
    public final Credential credential;

    public DetailDeleteConfirmListener(CredentialDetailFragment fragment, Credential credential) {
        this.fragment = fragment;
        this.credential = credential;
    }

    @Override
    public void onCancel(ConfirmDialogController dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(ConfirmDialogController dialog) {
        CredentialDetailFragment fragment = this.fragment;
        Credential credential = this.credential;
        fragment.viewModel.repository.executeTransaction(new DeleteCredentialTransaction(credential));
        // Stops any dialog animation still running, so the return transitions start from a settled
        // state.
        TransitionManager.endTransitions(fragment.binding.dialogContainer);
        // Reads the card through fragment.dialog, so that field must be set when confirming, or
        // this throws NullPointerException.
        ConstraintLayout card = fragment.dialog.binding.content;
        Transition transition = new ToolbarBackgroundFadeTransition(1);
        FrameLayout dialogContainer = fragment.binding.dialogContainer;
        transition.addTarget(dialogContainer);
        transition.setDuration(200L);
        Transition transition1 = new Fade();
        transition1.addTarget(card);
        transition1.setDuration(200L);
        Transition transition2 = new ScaleFadeTransition();
        LinearLayout contentLayout = fragment.binding.contentLayout;
        transition2.addTarget(contentLayout);
        transition2.setDuration(500L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(transition, transition1, transition2);
        // Set before popBackStack so that the pop plays it. The backdrop and card take 200ms and
        // the item list takes 500ms.
        fragment.setReturnTransition(set);
        fragment.popBackStack();
    }
}
