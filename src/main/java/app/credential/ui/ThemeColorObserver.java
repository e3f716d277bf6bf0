/*
 * Recolors the subtitle, both toolbars and the random switch of the color-theme screen each time a
 * new ColorScheme is delivered. It keeps no state except the fragment.
 */
package app.credential.ui;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import app.analytics.ColorScheme;

/**
 * Observer that applies color scheme updates to the views of {@link ColorThemeFragment}.
 */
public final class ThemeColorObserver implements Observer {

    public final ColorThemeFragment fragment;

    public ThemeColorObserver(ColorThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Observer is used as a raw type, so the value arrives as Object. Anything other than a
        // ColorScheme makes this cast throw ClassCastException.
        ColorScheme scheme = (ColorScheme) value;
        
        fragment.binding.subtitleView.setTextColor(scheme.textDimColor);
        fragment.binding.leftToolbar.setColor(scheme.rippleDarkColor);
        fragment.binding.rightToolbar.setColor(scheme.rippleDarkColor);
        fragment.binding.randomSwitch.setTextColor(scheme.textLightColor);
        // The switch's button tint uses the same textLightColor as its label, wrapped in a
        // single-color ColorStateList.
        fragment.binding.randomSwitch.setButtonTintList(
            ColorStateList.valueOf(scheme.textLightColor)
        );
    }
}
