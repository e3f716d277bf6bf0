/*
 * Derives a palette of UI colors from one base color. setColor splits the color into red, green
 * and blue, stores those channels in static fields and fills each public color from them. Because
 * the channel fields are static, darken and every instance read whatever the last setColor call on
 * any instance stored, so setColor must run before darken.
 */
package app.analytics;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ColorScheme {

    public static int redChannel;
    public static int greenChannel;
    public static int blueChannel;

    public int[] gradientColors = new int[2];

    public int backgroundColor;
    public int solidColor;
    public int softColor;
    public int darkColor;
    public int dimColor;
    public int dimDarkColor;
    public int textLightColor;
    public int textDimColor;
    public int lightAccent;
    public int overlayColor;
    public int tintColor;
    public int rippleColor;
    public int rippleDarkColor;

    public int whiteColor;
    public int baseColor;
    public int savedColor;

    /**
     * The fields are still zero here, so the first palette is derived from color 0 until setColor
     * is called again.
     */
    public ColorScheme() {
        setColor(baseColor);
    }

    /**
     * Scales the last setColor channels by 1 - amount. Example: (200,100,50) at 0.3 gives
     * (140,70,35).
     */
    public static int darken(float amount) {
        final float factor = 1 - amount;
        return Color.rgb((int) (redChannel * factor), (int) (greenChannel * factor), (int) (blueChannel * factor));
    }

    public void setColor(int color) {
        baseColor = color;
        redChannel = Color.red(color);
        greenChannel = Color.green(color);
        blueChannel = Color.blue(color);

        gradientColors[0] = darken(0.3f);
        gradientColors[1] = darken(0.8f);

        backgroundColor = color;
        darkColor = ColorUtils.setAlphaComponent(color, 80);
        lightAccent = ColorUtils.setAlphaComponent(color, 120);

        solidColor = color;
        // Halves each channel and lifts it by 64, so the results stay within 64..191. Example: red
        // 200 becomes 164.
        softColor = Color.rgb((int) (64 + 0.5f * redChannel), (int) (64 + 0.5f * greenChannel), (int) (64 + 0.5f * blueChannel));

        whiteColor = Color.WHITE;
        // Example: red 200 gives 63.75 + 150 = 213.75, which truncates to 213.
        textLightColor = Color.rgb((int) (63.75f + 0.75f * redChannel), (int) (63.75f + 0.75f * greenChannel), (int) (63.75f + 0.75f * blueChannel));
        textDimColor = Color.WHITE;

        tintColor = darken(0.3f);
        rippleColor = darken(0.15f);
        rippleDarkColor = darken(0.05f);
        rippleDarkColor = ColorUtils.setAlphaComponent(rippleDarkColor, 180);
        overlayColor = darken(0.35f);
        dimColor = darken(0.8f);
        // dimDarkColor copies the 0.8 darkening and gets alpha 32 before dimColor is overwritten
        // with the lighter 0.2 darkening, so these three lines must keep this order.
        dimDarkColor = dimColor;
        dimDarkColor = ColorUtils.setAlphaComponent(dimDarkColor, 32);
        dimColor = darken(0.2f);
        savedColor = baseColor;
    }

}
