package snowfall.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Random;

public class LeafField {

    public final int leafSize;
    public final int leafHalfSize;
    public final int spacing;
    public final int maxSize;
    public final Leaf[] leaves;
    public final Random random;

    public int width, height;
    public final Bitmap leafBitmap;
    public final int leafHalfWidth;

    public LeafField(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.random = new Random();
        this.leafSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);
        // Halved after truncation to whole pixels. For example, 8dp at density 2.625 is 21px,
        // giving 10.
        this.leafHalfSize = leafSize / 2;
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
        this.maxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, displayMetrics);
        // Twelve empty slots; each stays null until a leaf is created for it.
        this.leaves = new Leaf[12];

        // Drawable resource of the leaf image
        this.leafBitmap = BitmapFactory.decodeResource(context.getResources(), 2131230935);
        this.leafHalfWidth = leafBitmap.getWidth() / 2;
    }

    public static class Leaf {
        public float size, y;
        public float angle;
        public float speed;
        public float startAngle;
        public float scale;
        public int swayDirection;
        public int spin;
        public int kind;

        /**
         * Argument order differs from field order: angle and kind come before y and speed, so
         * check callers against this signature.
         */
        public Leaf(float size, float angle, int kind, int y, int speed, int swayDirection, int spin) {
            this.size = size;
            this.y = y;
            this.speed = speed;
            this.swayDirection = swayDirection;
            this.spin = spin;
            this.angle = angle;
            // startAngle keeps the angle passed in, apart from angle, which is public and can be
            // changed.
            this.startAngle = angle;
            this.kind = kind;
        }
    }
}
