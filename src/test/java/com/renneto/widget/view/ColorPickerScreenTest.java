/*
 * Builds a colour-theme screen in a bare Activity at a fixed 360x640dp xhdpi size and draws it
 * with native graphics, so rendered bitmaps hold real pixels. showScreen places a toolbar with a
 * coloured bar, back button and two labels, an HSL colour wheel and a checked toggle, and keeps
 * references to them in fields. One test maps a touch to an HSL colour and a colour back to a
 * thumb position. The other writes the whole screen to a PNG under target/screenshots and samples
 * pixels where the bar, the wheel centre and the toggle thumb sit.
 */
package com.renneto.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.renneto.R;
import com.renneto.widget.viewgroup.ToggleLayout;
import com.renneto.widget.viewgroup.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The colour theme screen's custom views: the HSL wheel, the toolbar bar and the toggle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ColorPickerScreenTest {
    /**
     * Bar and checked-toggle colours, later compared pixel for pixel against the rendered screen.
     */
    private static final int BAR = 0xFF37474F;
    private static final int ON = 0xFFFFC107;

    private Activity activity;
    private Toolbar toolbar;
    private ColorPickerHsl picker;
    private ToggleLayout toggle;

    private View showScreen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0xFF102027);
        // room for the status bar that the toolbar tucks under (Robolectric's window has none)
        root.setPadding(0, 48, 0, 0);
        // Lets children draw into the top padding instead of being clipped at it.
        root.setClipToPadding(false);

        // Toolbar: a START bar under a back button and a stacked title and subtitle
        toolbar = new Toolbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_gravity, "start")
                .addAttribute(R.attr.elementSpacing, "16dp").build());
        AttributeSet inset = Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_gravity, "start")
                .addAttribute(R.attr.layout_inset, "4dp").addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "match_parent").build();
        ToolbarBackground bar = new ToolbarBackground(activity, inset);
        bar.setColor(BAR);
        toolbar.addView(bar, new Toolbar.ToolbarLayoutParams(activity, inset));
        View back = new View(activity);
        back.setBackgroundColor(Color.WHITE);
        toolbar.addView(back, new Toolbar.ToolbarLayoutParams(48, 48));
        toolbar.addView(label("Colour theme", 20), new Toolbar.ToolbarLayoutParams(-2, -2));
        toolbar.addView(label("Pick a hue", 14), new Toolbar.ToolbarLayoutParams(-2, -2));
        root.addView(toolbar, new FrameLayout.LayoutParams(-1, 240));

        picker = new ColorPickerHsl(activity, null);
        picker.setColor(0xFF2196F3);
        root.addView(picker, new FrameLayout.LayoutParams(560, 560, Gravity.CENTER));

        toggle = new ToggleLayout(activity, null);
        toggle.addView(label("Random colour", 16), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_VERTICAL));
        toggle.addView(new ToggleSwitch(activity, null), new FrameLayout.LayoutParams(96, 48, Gravity.END | Gravity.CENTER_VERTICAL));
        // Views built in code never get onFinishInflate from an inflater, so it is called by hand
        // once both children are added.
        toggle.onFinishInflate();
        toggle.setColors(ON, Color.GRAY);
        toggle.setChecked(true);
        FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(-1, 96, Gravity.BOTTOM);
        toggleParams.setMargins(48, 0, 48, 48);
        root.addView(toggle, toggleParams);

        activity.setContentView(root);
        // Idling the main looper runs layout, so views have non-zero sizes before render creates a
        // bitmap from them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView();
    }

    private TextView label(String text, int sp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        return view;
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN in the picker's own coordinates, passed straight to onTouchEvent
        // without going through dispatch.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        picker.onTouchEvent(down);
        down.recycle();
    }

    @Test
    public void wheelPositionAndHslColourMapBothWays() {
        showScreen();
        int c = picker.center;
        int r = picker.wheelRadius;

        // touch -> colour: straight below the centre, half way out, is hue 270 at half saturation
        touch(c, c + r / 2f);
        assertEquals(270f, picker.hsl[0], 0.5f);
        assertEquals(0.5f, picker.hsl[1], 0.01f);
        // The resulting colour is the touched hue and saturation at lightness 0.5.
        assertEquals(ColorUtils.HSLToColor(new float[] {270f, 0.5f, 0.5f}), picker.getColor());

        // colour -> position: cyan (hue 180, full saturation) puts the thumb on the right rim,
        // where the wheel itself is drawn cyan
        picker.setColor(Color.CYAN);
        assertEquals(180f, picker.hsl[0], 0.5f);
        Bitmap screen = render(picker);
        float thumbX = picker.thumbBounds.centerX();
        // Hue 180 at full saturation lies on the rim at angle 0, so the thumb's centre is (c + r,
        // c) within 2 px.
        assertEquals(c + r, thumbX, 2f);
        assertEquals(c, picker.thumbBounds.centerY(), 2f);
        // Sampled one ring width inside the rim on the centre's horizontal line; the 15 degree hue
        // tolerance allows for blending at the edge.
        int rim = screen.getPixel(c + r - picker.ringWidth, c);
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(rim, hsl);
        assertEquals(180f, hsl[0], 15f);
    }

    @Test
    public void rendersColourThemeScreenToPng() throws Exception {
        View root = showScreen();
        Bitmap bitmap = render(root);
        File out = new File("target/screenshots/colour_theme.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false if the PNG cannot be encoded, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }

        // the bar, the wheel's centre (grey wash over the hues) and the checked thumb show
        View bar = toolbar.getChildAt(0);
        int[] at = new int[2];
        // Window coordinates line up with the bitmap because the rendered view is the decor view
        // itself.
        bar.getLocationInWindow(at);
        assertEquals(BAR, bitmap.getPixel(at[0] + bar.getWidth() / 2, at[1] + bar.getHeight() / 2));
        picker.getLocationInWindow(at);
        int mid = bitmap.getPixel(at[0] + picker.center, at[1] + picker.center);
        // A grey centre has red close to blue; the picker's blue starting colour would give a gap
        // far above 40.
        assertTrue(Math.abs(Color.red(mid) - Color.blue(mid)) < 40);
        ToggleSwitch thumb = toggle.toggleSwitch;
        thumb.getLocationInWindow(at);
        assertEquals(ON, bitmap.getPixel(at[0] + (int) thumb.thumbBounds.centerX(), at[1] + (int) thumb.thumbBounds.centerY()));
        // The thumb's left edge sits past 0 in the switch, as the checked state set in showScreen
        // requires.
        assertTrue(thumb.thumbBounds.left > 0);
    }
}
