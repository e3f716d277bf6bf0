package app.credential.ui;

import android.widget.CompoundButton;

import app.helper.FragmentHelper;

public final class RandomColorListener implements CompoundButton.OnCheckedChangeListener {
    public final ColorThemeFragment owner;

    public RandomColorListener(ColorThemeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Saves theme_color_rand on every change, so the switch state is stored at once.
        FragmentHelper.putBoolean(owner.preferences.prefs, "theme_color_rand", checked);
    }
}
