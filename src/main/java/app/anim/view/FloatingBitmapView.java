package app.anim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import snowfall.effects.LeafField;
import snowfall.effects.SakuraField;
import snowfall.effects.SnowField;
import app.helper.FragmentHelper;

public class FloatingBitmapView extends TimedAnimationView {
    public final LeafField sprites;
    public final SnowField circles;
    public final SakuraField bubbles;
    public final Paint spritePaint = new Paint();
    public final Paint bubblePaint;

    public FloatingBitmapView(Context context) {
        super(context, null, 0, 0);
        this.spritePaint.setAntiAlias(true);
        this.spritePaint.setStyle(Paint.Style.FILL);
        this.bubblePaint = new Paint();
        this.bubblePaint.setAntiAlias(true);
        this.bubblePaint.setStyle(Paint.Style.FILL);
        this.sprites = new LeafField(context);
        this.circles = new SnowField(context);
        this.bubbles = new SakuraField(context);
    }

    @Override
    public void advance(long elapsedMillis) {
        // Velocities and alpha steps are per second; 16 ms gives 0.016.
        float seconds = ((float) elapsedMillis) / 1000.0f;
        LeafField leafField = this.sprites;
        LeafField.Leaf[] leaves = leafField.leaves;
        for (LeafField.Leaf leaf : leaves) {
            // y and speed are the horizontal and vertical position, checked against width and
            // height below. swayDirection and spin are their velocities in px per second.
            float oldY = leaf.y;
            float drift = leaf.swayDirection;
            leaf.y = oldY + (drift * seconds);
            leaf.speed += leaf.spin * seconds;
            // startAngle is the current alpha and kind its step per second (+5 rising, -5 fading),
            // with angle as the target. A target of 50 takes 10 s up and 10 s down.
            float oldAlpha = leaf.startAngle;
            float alphaStep = leaf.kind;
            leaf.startAngle = oldAlpha + (alphaStep * seconds);
            float alpha = leaf.startAngle;
            // Fade out again once the target alpha is reached
            if (alpha >= leaf.angle) {
                leaf.kind = -5;
            }
            // Fully faded: respawn somewhere else with a new size and drift
            if (alpha <= 0.0f) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.spacing, leafField.random, leafField.spacing);
                leaf.angle = leafField.random.nextInt(90) + 10;
                // Restarts at alpha 0 and rising. onDraw skips it until the alpha is above 0.
                leaf.startAngle = 0.0f;
                leaf.kind = 5;
                leaf.y = leafField.random.nextInt(leafField.width);
                leaf.speed = leafField.random.nextInt(leafField.height);
                int driftX = leafField.random.nextInt(leafField.leafSize * 2) + ( - leafField.leafSize);
                int driftY = leafField.random.nextInt(leafField.leafSize * 2) + ( - leafField.leafSize);
                // driftX lies in -leafSize..leafSize-1. A 0 would leave the leaf still, so it is
                // bumped to 1.
                if (driftX == 0) {
                    driftX = 1;
                }
                if (driftY == 0) {
                    driftY = 1;
                }
                leaf.swayDirection = driftX;
                leaf.spin = driftY;
                leaf.scale = leaf.size / leafField.leafHalfWidth;
            }
            // Past an edge: put it back on that edge and reverse its drift
            if (leaf.y < 0.0f - leaf.size) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.spacing, leafField.random, leafField.spacing);
                // Restarts at its full target alpha and begins fading out at once.
                leaf.startAngle = leaf.angle = leafField.random.nextInt(90) + 10;
                leaf.y = (int) (0.0f - leaf.size);
                leaf.speed = leafField.random.nextInt(leafField.height);
                leaf.swayDirection = -leaf.swayDirection;
                leaf.kind = -5;
                leaf.scale = leaf.size / leafField.leafHalfWidth;
            }
            if (leaf.y > leafField.width + leaf.size) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.spacing, leafField.random, leafField.spacing);
                leaf.startAngle = leaf.angle = leafField.random.nextInt(90) + 10;
                leaf.y = (int) (leafField.width + leaf.size);
                leaf.speed = leafField.random.nextInt(leafField.height);
                leaf.swayDirection = -leaf.swayDirection;
                leaf.kind = -5;
                leaf.scale = leaf.size / leafField.leafHalfWidth;
            }
            // Vertical edges reverse spin but choose a new random horizontal position.
            if (leaf.speed < 0.0f - leaf.size) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.spacing, leafField.random, leafField.spacing);
                leaf.startAngle = leaf.angle = leafField.random.nextInt(90) + 10;
                leaf.y = leafField.random.nextInt(leafField.width);
                float size = leaf.size;
                leaf.speed = (int) (0.0f - size);
                leaf.spin = -leaf.spin;
                leaf.kind = -5;
                leaf.scale = size / leafField.leafHalfWidth;
            }
            if (leaf.speed > leafField.height + leaf.size) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.spacing, leafField.random, leafField.spacing);
                leaf.startAngle = leaf.angle = leafField.random.nextInt(90) + 10;
                leaf.y = leafField.random.nextInt(leafField.width);
                float size = leaf.size;
                leaf.speed = (int) (leafField.height + size);
                leaf.spin = -leaf.spin;
                leaf.kind = -5;
                leaf.scale = size / leafField.leafHalfWidth;
            }
        }
        SnowField snowField = this.circles;
        snowField.sway += seconds;
        // Relaunch all flakes from a new column once none has been active for 8 seconds
        if (snowField.sway > 8.0f) {
            int column = snowField.random.nextInt(snowField.width);
            snowField.updateDirection(column);
            SnowField.Flake[] flakes = snowField.flakes;
            for (SnowField.Flake flake : flakes) {
                flake.size = FragmentHelper.randomBetween(snowField.flakeMaxSize, snowField.flakeSize, snowField.random, snowField.flakeSize);
                flake.inset = flake.size / 3.0f;
                flake.innerSize = flake.size - flake.inset;
                flake.swaySpeed = snowField.random.nextInt(60) + 140;
                // Spreads within edgeMargin of the chosen column, from column - edgeMargin to
                // column + edgeMargin - 1.
                flake.x = (float) ((snowField.random.nextInt(snowField.edgeMargin * 2) + column) - snowField.edgeMargin);
                flake.startX = flake.x;
                // Starts below the bottom edge by up to maxFallDistance so flakes enter one by
                // one; y decreases, so they rise.
                flake.y = (float) (snowField.height + snowField.random.nextInt(snowField.maxFallDistance));
                // Upward speed in px per second, proportional to size.
                flake.variant = (int) (snowField.flakeSpeed * flake.size);
                flake.visible = false;
            }
            snowField.sway = 0.0f;
        }
        // A flake with visible false is still rising and gets drawn; visible true means it has
        // left the top. Any active flake holds sway at 0, so the relaunch above fires only after
        // every flake has finished and 8 idle seconds have passed.
        for (SnowField.Flake flake : snowField.flakes) {
            if (!flake.visible) {
                snowField.sway = 0.0f;
                flake.y -= seconds * flake.variant;
                float progress = flake.y / snowField.height;
                float travelled = 1.0f - progress;
                // Damped sine wave around the starting column
                double amplitude = Math.pow(5.0d, -travelled) / 3.0d * snowField.fieldWidth;
                flake.x = flake.startX + (float) (Math.sin(snowField.windDirection * 1.5f * 3.141592653589793d * travelled) * amplitude);
                // inset plus innerSize equals the launch size, so a flake shrinks from full size
                // at the bottom to a third of it at the top.
                flake.size = flake.inset + (flake.innerSize * progress);
                // Speed follows the shrinking size only while size stays above flakeSize; after
                // that variant keeps its last value.
                if (flake.size > snowField.flakeSize) {
                    flake.variant = (int) (snowField.flakeSpeed * flake.size);
                }
                // Finished only once fully past the top, radius included.
                if (flake.y <= (-flake.size)) {
                    flake.visible = true;
                }
            }
        }
        SakuraField sakuraField = this.bubbles;
        sakuraField.sway += seconds;
        // Relaunch all petals once none has been active for 5 seconds
        if (sakuraField.sway > 5.0f) {
            for (SakuraField.Petal petal : sakuraField.petals) {
                // Here x holds the petal's size; angle = x / petalHalfWidth below is its draw
                // scale.
                petal.x = FragmentHelper.randomBetween(sakuraField.maxSize, sakuraField.largeSize, sakuraField.random, sakuraField.largeSize);
                petal.y = sakuraField.random.nextInt(20) + 30;
                // speed and spin are the horizontal and vertical position: within the middle half
                // of the width, and from half height down by up to fieldHeight.
                petal.speed = (sakuraField.width / 4.0f) + sakuraField.random.nextInt(sakuraField.width / 2);
                petal.spin = (sakuraField.height / 2.0f) + sakuraField.random.nextInt(sakuraField.fieldHeight);
                int sign = sakuraField.random.nextBoolean() ? 1 : -1;
                // Horizontal velocity is smallSize up to mediumSize - 1 with a random sign.
                // nextInt needs mediumSize to be greater than smallSize.
                petal.direction = ((sakuraField.random.nextInt(sakuraField.mediumSize - sakuraField.smallSize) + sakuraField.smallSize) * sign);
                petal.size = 20;
                petal.rotation = 0.0f;
                int direction = petal.direction;
                petal.sign = (direction > 0 ? 1 : -1);
                petal.angle = petal.x / sakuraField.petalHalfWidth;
                petal.falling = false;
            }
            sakuraField.sway = 0.0f;
        }
        for (SakuraField.Petal petal : sakuraField.petals) {
            // falling true means the petal has finished. Any unfinished petal holds sway at 0.
            if (!petal.falling) {
                sakuraField.sway = 0.0f;
                petal.speed += petal.direction * seconds;
                // rotation is the petal's alpha. It steps by size (±20 per second) up to the
                // target in y (30..49) and back down, so with y at 40 a petal lasts about 4 s.
                float alpha = petal.rotation + petal.size * seconds;
                petal.rotation = alpha;
                if (alpha >= petal.y) {
                    petal.size = -20;
                }
                // Exactly 0 only turns the step around, so a first frame with no elapsed time does
                // not end the petal; only a negative alpha ends it.
                if (alpha <= 0.0f) {
                    petal.size = 20;
                }
                if (alpha < 0.0f) {
                    petal.falling = true;
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LeafField leafField = this.sprites;
        Paint paint = this.spritePaint;
        for (LeafField.Leaf leaf : leafField.leaves) {
            if (!(leaf.startAngle <= 0.0f)) {
                paint.setAlpha((int) leaf.startAngle);
                // save and restoreToCount keep each item's translate and scale from carrying into
                // the next item.
                int save = canvas.save();
                canvas.translate(leaf.y - leaf.size, leaf.speed - leaf.size);
                canvas.scale(leaf.scale, leaf.scale);
                canvas.drawBitmap(leafField.leafBitmap, 0.0f, 0.0f, paint);
                canvas.restoreToCount(save);
            }
        }
        SnowField snowField = this.circles;
        // This is the leaves' paint. Its alpha is reset for each flake, and setColor's filter
        // tints the circles too. swaySpeed serves as alpha, 140..199.
        Paint circlePaint = this.spritePaint;
        for (SnowField.Flake flake : snowField.flakes) {
            if (!flake.visible) {
                circlePaint.setAlpha((int) flake.swaySpeed);
                canvas.drawCircle(flake.x, flake.y, flake.size, circlePaint);
            }
        }
        SakuraField sakuraField = this.bubbles;
        Paint petalPaint = this.bubblePaint;
        for (SakuraField.Petal petal : sakuraField.petals) {
            if (!petal.falling) {
                petalPaint.setAlpha((int) petal.rotation);
                int petalSave = canvas.save();
                canvas.translate(petal.speed - petal.x, petal.spin);
                // A negative x scale mirrors petals drifting to the left
                canvas.scale(petal.angle * petal.sign, petal.angle);
                canvas.drawBitmap(sakuraField.petalBitmap, 0.0f, 0.0f, petalPaint);
                canvas.restoreToCount(petalSave);
            }
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        LeafField leafField = this.sprites;
        // Fields take the new size before items are placed, because advance uses width and height
        // for bounds and respawns. Every item is recreated, so running effects restart. nextInt
        // needs width and height above 0, and width of at least 2 for the petal range.
        leafField.width = width;
        leafField.height = height;
        for (int i = 0; i < leafField.leaves.length; i++) {
            float size = FragmentHelper.randomBetween(leafField.maxSize, leafField.spacing, leafField.random, leafField.spacing);
            float maxAlpha = leafField.random.nextInt(90) + 10;
            int x = leafField.random.nextInt(width);
            int y = leafField.random.nextInt(height);
            int driftX = leafField.random.nextInt(leafField.leafSize * 2) + ( - leafField.leafSize);
            int driftY = leafField.random.nextInt(leafField.leafSize * 2) + ( - leafField.leafSize);
            // Keep the drift at least leafHalfSize in each direction
            if (Math.abs(driftX) < leafField.leafHalfSize) {
                driftX = driftX < 0 ? - leafField.leafHalfSize : leafField.leafHalfSize;
            }
            if (Math.abs(driftY) < leafField.leafHalfSize) {
                driftY = driftY < 0 ? - leafField.leafHalfSize : leafField.leafHalfSize;
            }
            leafField.leaves[i] = new LeafField.Leaf(size, maxAlpha, -5, x, y, driftX, driftY);
            leafField.leaves[i].scale = size / leafField.leafHalfWidth;
        }
        SnowField snowField = this.circles;
        snowField.width = width;
        snowField.height = height;
        int column = snowField.random.nextInt(width);
        snowField.updateDirection(column);
        for (int i = 0; i < snowField.flakes.length; i++) {
            float size = FragmentHelper.randomBetween(snowField.flakeMaxSize, snowField.flakeSize, snowField.random, snowField.flakeSize);
            float alpha = snowField.random.nextInt(60) + 140;
            int x = (snowField.random.nextInt(snowField.edgeMargin * 2) + column) - snowField.edgeMargin;
            int y = snowField.random.nextInt(snowField.maxFallDistance) + height;
            snowField.flakes[i] = new SnowField.Flake(size, alpha, (int) (snowField.flakeSpeed * size), x, y);
        }
        SakuraField sakuraField = this.bubbles;
        sakuraField.width = width;
        sakuraField.height = height;
        for (int i = 0; i < sakuraField.petals.length; i++) {
            float size = FragmentHelper.randomBetween(sakuraField.maxSize, sakuraField.largeSize, sakuraField.random, sakuraField.largeSize);
            float maxAlpha = sakuraField.random.nextInt(20) + 30;
            int quarterWidth = width / 4;
            int x = quarterWidth + sakuraField.random.nextInt(width / 2);
            int halfHeight = height / 2;
            int y = halfHeight + sakuraField.random.nextInt(sakuraField.fieldHeight);
            int sign = sakuraField.random.nextBoolean() ? 1 : -1;
            int direction = (sakuraField.random.nextInt(sakuraField.mediumSize - sakuraField.smallSize) + sakuraField.smallSize) * sign;
            SakuraField.Petal[] petals = sakuraField.petals;
            petals[i] = new SakuraField.Petal(size, maxAlpha, 20, x, y, direction);
            petals[i].angle = size / sakuraField.petalHalfWidth;
        }
    }

    @Override
    public void setColor(int color) {
        // Only spritePaint is filtered, so leaves and snow circles take this color while petals
        // keep their bitmap colors. SRC_IN keeps each item's shape and alpha and replaces its
        // color.
        this.spritePaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
