/*
 * Click listener that opens the add fragment's edit sheet for the text field that was tapped.
 */
package app.credential.ui;

import android.view.View;
import android.widget.TextView;

public final class TextFieldClickListener implements View.OnClickListener {
    public final CredentialAddFragment fragment;

    @Override
    public void onClick(View view) {

        CredentialAddFragment fragment = this.fragment;
        // The cast means this listener must only be set on TextViews.
        fragment.showEditSheet((TextView) view);
    }

    public TextFieldClickListener(CredentialAddFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
