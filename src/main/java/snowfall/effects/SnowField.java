/*
 * Holds snowfall animation state: size and distance limits converted once from dp to pixels, the
 * field size, a wind direction and an array of twenty flake slots that start null. updateDirection
 * reads width, so width must be set before it is called.
 */
package snowfall.effects;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Random;

/**
 * Holds snowflake positions, sizes, and wind direction for the snowfall animation.
 */
public class SnowField {

    public final float flakeSpeed;
    public final int flakeMinSize;
    public final int flakeMaxSize;
    public final int fieldWidth;
    public final int edgeMargin;
    public final int maxFallDistance;
    public int windDirection;
    public final Random random;
    public Flake[] flakes;

    public int width, height;
    public float idleTime = 0;

    public SnowField(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.random = new Random();
        // Kept as a float rather than truncated like the others: at density 2.75, 5 dp stays 13.75
        // px.
        this.flakeSpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        // The int cast truncates: at density 2.75, 5 dp gives 13 px and 11 dp gives 30 px.
        this.flakeMinSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        this.flakeMaxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, displayMetrics);
        this.fieldWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, displayMetrics);
        this.edgeMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
        this.maxFallDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, displayMetrics);
        flakes = new Flake[20];
    }

    // Picks a random horizontal direction, turning back when x is near either edge.
    public void updateDirection(int x) {
        windDirection = random.nextBoolean() ? -1 : 1;
        // The edge checks override the random pick, and the left check runs last, so it wins when
        // both match. Example: width 1080, edgeMargin 82: x 1000 gives -1 and x 50 gives 1.
        if (x > width - edgeMargin) windDirection = -1;
        if (x < edgeMargin) windDirection = 1;
    }

    public static class Flake {
        public float size;
        public float inset;
        public float innerSize;
        public float x, y;
        public float startX;
        public float alpha;
        public boolean finished;
        public int speed;

        public Flake(float size, float alpha, int speed, int x, int y) {
            this.size = size;
            // inset is a third of size and innerSize the other two thirds; size 12 gives inset 4
            // and innerSize 8.
            this.inset = size / 3.0f;
            this.innerSize = size - inset;
            this.x = x;
            this.startX = x;
            this.y = y;
            this.alpha = alpha;
            this.speed = speed;
        }
    }
}
