/*
 * Saves a switch's checked state under the theme_color_rand preference each time it changes,
 * writing through FragmentHelper.putBoolean into the fragment's shared preferences.
 */
package app.credential.ui;

import android.widget.CompoundButton;

import app.helper.FragmentHelper;

public final class RandomColorListener implements CompoundButton.OnCheckedChangeListener {
    public final ColorThemeFragment fragment;

    public RandomColorListener(ColorThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        FragmentHelper.putBoolean(fragment.preferences.prefs, "theme_color_rand", checked);
    }
}
