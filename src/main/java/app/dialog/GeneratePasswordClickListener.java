/*
 * Key-icon handler for a credential row built by SubmitClickListener: each click fills that row's
 * value field with 16 chars from the panel's generator.
 */
package app.dialog;

import android.view.View;

import app.databinding.CredentialEditItemBinding;

public final class GeneratePasswordClickListener implements View.OnClickListener {
    public final AddItemPanel panel;
    public final CredentialEditItemBinding binding;

    public GeneratePasswordClickListener(AddItemPanel panel, CredentialEditItemBinding binding) {
        this.panel = panel;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        char[] value = panel.generator.generate(16);
        // setText copies chars 0 to 15, so generate must return at least 16.
        binding.valueInput.setText(value, 0, 16);
    }
}
