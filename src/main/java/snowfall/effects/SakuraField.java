package snowfall.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Random;

/**
 * Holds sakura petal positions, alpha, and the petal bitmap for the sakura animation.
 */
public class SakuraField {

    public final int minDrift;
    public final int maxDrift;
    public final int minSize;
    public final int maxSize;
    public final int fieldHeight;
    public final Random random;
    public final Bitmap petalBitmap;
    public final int petalHalfWidth;
    public final Petal[] petals;

    public int width, height;
    public float idleTime = 0;

    public SakuraField(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.random = new Random();
        // Sizes are converted from dp and truncated to whole pixels. For example, 10dp at density
        // 2.625 gives 26.
        this.minDrift = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
        this.maxDrift = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
        this.minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
        this.maxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, displayMetrics);
        this.fieldHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, displayMetrics);
        // Three empty slots; each stays null until a petal is created for it.
        this.petals = new Petal[3];

        // Drawable resource of the petal image
        this.petalBitmap = BitmapFactory.decodeResource(context.getResources(), 2131230869);
        // Integer half of the decoded bitmap width, so odd widths round down: 65 gives 32.
        this.petalHalfWidth = petalBitmap.getWidth() / 2;
    }

    public static class Petal {
        public float size, maxAlpha;
        public float scale;
        public float x;
        public float y;
        public int driftX;
        public boolean finished;
        public int sign;

        public Petal(float size, float maxAlpha, int alphaStep, float x, float y, int driftX) {
            this.size = size;
            this.scale = 0f;
            this.maxAlpha = maxAlpha;
            this.x = x;
            this.y = y;
            this.driftX = driftX;
            this.alphaStep = alphaStep;
            // A zero driftX counts as negative, so sign is always 1 or -1.
            this.sign = driftX > 0 ? 1 : -1;
        }

        /**
         * Declared after the constructor but still set there. Alpha is not set by the
         * constructor and starts at 0.
         */
        public int alphaStep;
        public float alpha;
    }
}
