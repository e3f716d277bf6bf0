package app.credential.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Listener for the fields of {@link CredentialEditFragment}.
 * Passes the clicked field to the edit sheet defined in {@link CredentialFormFragment}.
 */
public final class CredentialFieldClickListener implements View.OnClickListener {

    public final CredentialEditFragment fragment;

    public CredentialFieldClickListener(CredentialEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Attach only to TextView instances. Any other view throws ClassCastException before the
        // sheet opens.
        fragment.showEditSheet((TextView) view);
    }
}
