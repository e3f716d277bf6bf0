/*
 * Key-icon handler set by SaveNameClickListener: each click replaces the given field's text with
 * 16 generated chars, read from the panel's generator at click time.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

public final class GenerateValueClickListener implements View.OnClickListener {
    public final TextInputPanel panel;
    public final EditText editText;

    public GenerateValueClickListener(TextInputPanel panel, EditText editText) {
        this.panel = panel;
        this.editText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextInputPanel panel = this.panel;
        editText.setText(panel.generator.generate(16), 0, 16);
    }
}
