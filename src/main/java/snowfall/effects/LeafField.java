package snowfall.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Random;

public class LeafField {

    public final int maxDrift;
    public final int minDrift;
    public final int minSize;
    public final int maxSize;
    public final Leaf[] leaves;
    public final Random random;

    public int width, height;
    public final Bitmap leafBitmap;
    public final int leafHalfWidth;

    public LeafField(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.random = new Random();
        this.maxDrift = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);
        // Halved after truncation to whole pixels. For example, 8dp at density 2.625 is 21px,
        // giving 10.
        this.minDrift = maxDrift / 2;
        this.minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
        this.maxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, displayMetrics);
        // Twelve empty slots; each stays null until a leaf is created for it.
        this.leaves = new Leaf[12];

        // Drawable resource of the leaf image
        this.leafBitmap = BitmapFactory.decodeResource(context.getResources(), 2131230935);
        this.leafHalfWidth = leafBitmap.getWidth() / 2;
    }

    public static class Leaf {
        public float size, x;
        public float maxAlpha;
        public float y;
        public float alpha;
        public float scale;
        public int driftX;
        public int driftY;
        public int alphaStep;

        /**
         * Argument order differs from field order: maxAlpha and alphaStep come before x and y, so
         * check callers against this signature.
         */
        public Leaf(float size, float maxAlpha, int alphaStep, int x, int y, int driftX, int driftY) {
            this.size = size;
            this.x = x;
            this.y = y;
            this.driftX = driftX;
            this.driftY = driftY;
            this.maxAlpha = maxAlpha;
            // alpha keeps the maxAlpha passed in, apart from maxAlpha, which is public and can be
            // changed.
            this.alpha = maxAlpha;
            this.alphaStep = alphaStep;
        }
    }
}
