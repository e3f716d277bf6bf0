/*
 * Shows or masks the value of a single credential row on the detail screen when its checkable icon
 * is toggled. Each row gets its own listener bound to that row's binding.
 */
package app.credential.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.renneto.widget.view.CheckableImageView;

import app.databinding.ItemCredentialDetailBinding;

public final class DetailPasswordVisibilityListener 
implements CheckableImageView.OnToggleListener {
    public final CredentialDetailFragment fragment;
    public final ItemCredentialDetailBinding row;

    @Override
    public final void onToggled(View view, boolean checked) {
        TextView valueText = this.row.valueText;
        // A null transformation draws the stored text as it is, while the password transformation
        // draws each character as a dot.
        if (checked) {
            valueText.setTransformationMethod(null);
        } else {
            valueText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public DetailPasswordVisibilityListener(CredentialDetailFragment fragment, ItemCredentialDetailBinding row) {
        this.fragment = fragment;
        this.row = row;
    }
}
