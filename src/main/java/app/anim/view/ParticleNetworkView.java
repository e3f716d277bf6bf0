/*
 * Animates 28 dots that drift, bounce off the view's edges and are joined by lines that fade with
 * distance. onSizeChanged fills or refills the particle array with random positions, speeds, radii
 * and alphas for the new size. advance is driven by TimedAnimationView's per-frame callback and
 * moves each particle by its velocity times the elapsed seconds. onDraw then renders lines and
 * circles from that same array. Sizes and speeds are converted from dp to pixels once, in the
 * constructor.
 */
package app.anim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import app.helper.FragmentHelper;

import java.util.Random;

public
class ParticleNetworkView extends TimedAnimationView {
    public final Random random = new Random();
    public final Paint circlePaint = new Paint();
    public final Paint linePaint = new Paint();
    /**
     * Lines are drawn only between particles closer than this, which is 120 dp in pixels; at
     * density 2 that is 240 px.
     */
    public final float connectDistance;
    public final int minSpeed;
    public final int maxSpeed;
    public final int minRadius;
    public final int maxRadius;
    /**
     * Slots stay null until the first onSizeChanged. advance and onDraw read every slot without a
     * null check, so they rely on sizing having happened first.
     */
    public final Particle[] particles;

    public ParticleNetworkView(Context context) {
        super(context, null, 0, 0);

        final int shadowColor = Color.parseColor("#20000000");

        this.connectDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setShadowLayer(4, 0, 4, shadowColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(4);

        minSpeed = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        maxSpeed = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        minRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        maxRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        particles = new Particle[28];

    }

    @Override
    public void advance(long deltaMS) {
        // Velocities are per second, so motion follows elapsed time rather than frame count: at vx
        // 8 and a 16 ms frame, x moves 0.128 px.
        final float seconds = deltaMS / 1000f;
        for (int i = 0; i < particles.length; i++) {
            particles[i].x += particles[i].vx * seconds;
            particles[i].y += particles[i].vy * seconds;

            // A particle that crosses an edge is pinned to it and its velocity on that axis is
            // negated, so it heads back inward on the next frame.
            if (particles[i].x < 0) {
                particles[i].x = 0;
                particles[i].vx = -particles[i].vx;
            } else if (particles[i].x > getWidth()) {
                particles[i].x = getWidth();
                particles[i].vx = -particles[i].vx;
            }

            if (particles[i].y < 0) {
                particles[i].y = 0;
                particles[i].vy = -particles[i].vy;
            } else if (particles[i].y > getHeight()) {
                particles[i].y = getHeight();
                particles[i].vy = -particles[i].vy;
            }
        }
    }

    /**
     * Scratch values for onDraw, overwritten for each particle pair on every draw.
     */
    public float dx;
    public float dy;
    public float distance;
    public int alpha;
    public int currentIndex;
    public int otherIndex;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (currentIndex = 0; currentIndex < particles.length; currentIndex++) {
            // Starting at currentIndex + 1 visits each pair once, so 28 particles give 378
            // distance checks per frame.
            for (otherIndex = currentIndex + 1; otherIndex < particles.length; otherIndex++) {
                dx = particles[currentIndex].x - particles[otherIndex].x;
                dy = particles[currentIndex].y - particles[otherIndex].y;

                distance = (float) Math.hypot(dx, dy);

                if (distance < connectDistance) {
                    // Line opacity falls linearly from 120 at zero distance to 0 at
                    // connectDistance. With connectDistance 120 px, a 60 px gap gives 60, while a
                    // 116 px gap gives 4, which the next check drops.
                    alpha = (int) (120f * (1f - distance / connectDistance));
                    if (alpha > 5) {
                        linePaint.setAlpha(alpha);
                        canvas.drawLine(particles[currentIndex].x, particles[currentIndex].y, particles[otherIndex].x, particles[otherIndex].y, linePaint);
                    }
                }
            }
            // Each circle is drawn after every line touching it: lines to earlier particles were
            // drawn in previous rows, and lines to later ones just above. Dots therefore sit on
            // top of their lines.
            circlePaint.setAlpha(particles[currentIndex].alpha);
            canvas.drawCircle(particles[currentIndex].x, particles[currentIndex].y, particles[currentIndex].radius, circlePaint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        for (int i = 0; i < particles.length; i++) {
            // nextInt(maxSpeed * 2) - maxSpeed spans -maxSpeed to maxSpeed - 1; at density 1 that
            // is -8 to 7. The clamp below then turns 2 into 4, -3 into -4 and 0 into 4.
            int vx = random.nextInt(maxSpeed * 2) + -maxSpeed;
            int vy = random.nextInt(maxSpeed * 2) + -maxSpeed;
            // keep each speed at least minSpeed in magnitude
            if (Math.abs(vx) < minSpeed) {
                if (vx < 0) {
                    vx = -minSpeed;
                } else {
                    vx = minSpeed;
                }
            }
            if (Math.abs(vy) < minSpeed) {
                if (vy < 0) {
                    vy = -minSpeed;
                } else {
                    vy = minSpeed;
                }
            }

            // A zero width or height puts every particle at 0 on that axis; nextInt throws on zero.
            int x = random.nextInt(Math.max(w, 1));
            int y = random.nextInt(Math.max(h, 1));


            // Existing particles are reset in place rather than replaced, so every resize
            // re-randomizes the whole field.
            if (particles[i] == null) {
                // Alpha falls in 160 to 199, and the radius comes from FragmentHelper.randomFloat
                // with the min and max radii.
                particles[i] = new Particle(
                        FragmentHelper.randomFloat(maxRadius, minRadius, random, minRadius),
                        x, y, vx, vy, random.nextInt(40) + 160
                );
            } else {
                Particle particle = particles[i];
                float radius = FragmentHelper.randomFloat(maxRadius, minRadius, random, minRadius);
                int particleAlpha = random.nextInt(40) + 160;
                particle.radius = radius;
                particle.x = x;
                particle.y = y;
                particle.vx = vx;
                particle.vy = vy;
                particle.alpha = particleAlpha;
            }

        }
    }

    /**
     * Paint.setColor also takes the alpha from the color, but onDraw sets each paint's alpha
     * before every draw, so only the RGB part of color shows.
     */
    @Override
    public void setColor(int color) {
        circlePaint.setColor(color);
        linePaint.setColor(color);
    }

    public static class Particle {
        public float radius;
        public float x, y;
        public int vx, vy;
        public int alpha;

        public Particle(float radius, float x, float y, int vx, int vy, int alpha) {
            this.radius = radius;
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.alpha = alpha;
        }
    }
}
