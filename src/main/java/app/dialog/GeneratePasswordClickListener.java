package app.dialog;

import android.view.View;

import app.databinding.CredentialEditItemBinding;

public final class GeneratePasswordClickListener implements View.OnClickListener {
    public final PasswordGeneratorPanel panel;
    public final CredentialEditItemBinding view;

    public GeneratePasswordClickListener(PasswordGeneratorPanel panel, CredentialEditItemBinding credentialEditItemBinding) {
        this.panel = panel;
        this.view = credentialEditItemBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordGeneratorPanel panel = this.panel;
        CredentialEditItemBinding credentialEditItemBinding = this.view;
        // generate must return at least 16 chars, since setText reads indices 0 to 15 and throws
        // on a shorter array. Any extra chars are ignored.
        char[] generate = panel.generator.generate(16);
        credentialEditItemBinding.valueInput.setText(generate, 0, 16);
    }
}
