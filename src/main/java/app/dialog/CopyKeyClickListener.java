package app.dialog;

import android.view.View;
import android.widget.EditText;

public final class CopyKeyClickListener implements View.OnClickListener {
    public final TextInputPanel panel;
    public final EditText editText;

    public CopyKeyClickListener(TextInputPanel textInputPanel, EditText editText) {
        this.panel = textInputPanel;
        this.editText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextInputPanel textInputPanel = this.panel;
        // Overwrites editText with 16 fresh chars. generate must return at least 16, or setText
        // throws.
        editText.setText(textInputPanel.generator.generate(16), 0, 16);
    }
}
