package app.credential.ui;

import android.view.View;

/**
 * ClickListener to persist the selected theme color.
 * Writes the selected color, when one is set, to the preferences under the key "theme_color",
 * then calls popBackStack.
 */
public final class ThemeSaveClickListener implements View.OnClickListener {

    public final ColorThemeFragment fragment;

    public ThemeSaveClickListener(ColorThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 means no color was chosen: nothing is written and the stored theme_color stays.
        if (fragment.initialColor != 0) {
            fragment.preferences.prefs.edit()
                .putInt("theme_color", fragment.initialColor)
                .apply();
        }
        // apply() writes asynchronously, and the screen closes whether or not a color was saved.
        fragment.popBackStack();
    }
}
