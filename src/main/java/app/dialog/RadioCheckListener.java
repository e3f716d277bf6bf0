/*
 * Maps the checked radio button to a position in RadioSelectionPanel's options and keeps
 * selectedIndex and selectedValue in step.
 */
package app.dialog;

import android.widget.RadioGroup;

import com.renneto.R;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioSelectionPanel panel;

    public RadioCheckListener(RadioSelectionPanel panel) {
        this.panel = panel;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.radioButton1) {
            panel.selectedIndex = 0;
        } else if (checkedId == R.id.radioButton2) {
            panel.selectedIndex = 1;
        } else if (checkedId == R.id.radioButton3) {
            panel.selectedIndex = 2;
        } else if (checkedId == R.id.radioButton4) {
            panel.selectedIndex = 3;
        }
        // Any other id, such as -1 when the group is cleared, keeps the previous index, and
        // options needs at least selectedIndex + 1 entries.
        panel.selectedValue = panel.options[panel.selectedIndex];
    }
}
