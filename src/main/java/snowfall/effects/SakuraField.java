package snowfall.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Random;

/**
 * Holds sakura petal positions, rotation, and the petal bitmap for the sakura animation.
 */
public class SakuraField {

    public final int smallSize;
    public final int mediumSize;
    public final int largeSize;
    public final int maxSize;
    public final int fieldHeight;
    public final Random random;
    public final Bitmap petalBitmap;
    public final int petalHalfWidth;
    public final Petal[] petals;

    public int width, height;
    public float sway = 0;

    public SakuraField(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.random = new Random();
        // Sizes are converted from dp and truncated to whole pixels. For example, 10dp at density
        // 2.625 gives 26.
        this.smallSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
        this.mediumSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
        this.largeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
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
        public float x, y;
        public float angle;
        public float speed;
        public float spin;
        public int direction;
        public boolean falling;
        public int sign;

        public Petal(float x, float y, int size, float speed, float spin, int direction) {
            this.x = x;
            this.angle = 0f;
            this.y = y;
            this.speed = speed;
            this.spin = spin;
            this.direction = direction;
            this.size = size;
            // A zero direction counts as negative, so sign is always 1 or -1.
            this.sign = direction > 0 ? 1 : -1;
        }

        /**
         * Declared after the constructor but still set there. Rotation is not set by the
         * constructor and starts at 0.
         */
        public int size;
        public float rotation;
    }
}
