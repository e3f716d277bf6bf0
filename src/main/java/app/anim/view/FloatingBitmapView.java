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
    public final LeafField leafField;
    public final SnowField snowField;
    public final SakuraField sakuraField;
    public final Paint spritePaint = new Paint();
    public final Paint petalPaint;

    public FloatingBitmapView(Context context) {
        super(context, null, 0, 0);
        this.spritePaint.setAntiAlias(true);
        this.spritePaint.setStyle(Paint.Style.FILL);
        this.petalPaint = new Paint();
        this.petalPaint.setAntiAlias(true);
        this.petalPaint.setStyle(Paint.Style.FILL);
        this.leafField = new LeafField(context);
        this.snowField = new SnowField(context);
        this.sakuraField = new SakuraField(context);
    }

    @Override
    public void advance(long elapsedMillis) {
        // Velocities and alpha steps are per second; 16 ms gives 0.016.
        float seconds = ((float) elapsedMillis) / 1000.0f;
        for (LeafField.Leaf leaf : leafField.leaves) {
            // x and y are the horizontal and vertical position, checked against width and
            // height below. driftX and driftY are their velocities in px per second.
            leaf.x += leaf.driftX * seconds;
            leaf.y += leaf.driftY * seconds;
            // alpha is the current value and alphaStep its step per second (+5 rising, -5 fading),
            // with maxAlpha as the target. A target of 50 takes 10 s up and 10 s down.
            leaf.alpha += leaf.alphaStep * seconds;
            float alpha = leaf.alpha;
            // Fade out again once the target alpha is reached
            if (alpha >= leaf.maxAlpha) {
                leaf.alphaStep = -5;
            }
            // Fully faded: respawn somewhere else with a new size and drift
            if (alpha <= 0.0f) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.minSize, leafField.random, leafField.minSize);
                leaf.maxAlpha = leafField.random.nextInt(90) + 10;
                // Restarts at alpha 0 and rising. onDraw skips it until the alpha is above 0.
                leaf.alpha = 0.0f;
                leaf.alphaStep = 5;
                leaf.x = leafField.random.nextInt(leafField.width);
                leaf.y = leafField.random.nextInt(leafField.height);
                int driftX = leafField.random.nextInt(leafField.maxDrift * 2) + ( - leafField.maxDrift);
                int driftY = leafField.random.nextInt(leafField.maxDrift * 2) + ( - leafField.maxDrift);
                // driftX lies in -maxDrift..maxDrift-1. A 0 would leave the leaf still, so it is
                // bumped to 1.
                if (driftX == 0) {
                    driftX = 1;
                }
                if (driftY == 0) {
                    driftY = 1;
                }
                leaf.driftX = driftX;
                leaf.driftY = driftY;
                leaf.scale = leaf.size / leafField.leafHalfWidth;
            }
            // Past an edge: put it back on that edge and reverse its drift
            if (leaf.x < 0.0f - leaf.size) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.minSize, leafField.random, leafField.minSize);
                // Restarts at its full target alpha and begins fading out at once.
                leaf.alpha = leaf.maxAlpha = leafField.random.nextInt(90) + 10;
                leaf.x = (int) (0.0f - leaf.size);
                leaf.y = leafField.random.nextInt(leafField.height);
                leaf.driftX = -leaf.driftX;
                leaf.alphaStep = -5;
                leaf.scale = leaf.size / leafField.leafHalfWidth;
            }
            if (leaf.x > leafField.width + leaf.size) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.minSize, leafField.random, leafField.minSize);
                leaf.alpha = leaf.maxAlpha = leafField.random.nextInt(90) + 10;
                leaf.x = (int) (leafField.width + leaf.size);
                leaf.y = leafField.random.nextInt(leafField.height);
                leaf.driftX = -leaf.driftX;
                leaf.alphaStep = -5;
                leaf.scale = leaf.size / leafField.leafHalfWidth;
            }
            // Vertical edges reverse driftY but choose a new random horizontal position.
            if (leaf.y < 0.0f - leaf.size) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.minSize, leafField.random, leafField.minSize);
                leaf.alpha = leaf.maxAlpha = leafField.random.nextInt(90) + 10;
                leaf.x = leafField.random.nextInt(leafField.width);
                leaf.y = (int) (0.0f - leaf.size);
                leaf.driftY = -leaf.driftY;
                leaf.alphaStep = -5;
                leaf.scale = leaf.size / leafField.leafHalfWidth;
            }
            if (leaf.y > leafField.height + leaf.size) {
                leaf.size = FragmentHelper.randomBetween(leafField.maxSize, leafField.minSize, leafField.random, leafField.minSize);
                leaf.alpha = leaf.maxAlpha = leafField.random.nextInt(90) + 10;
                leaf.x = leafField.random.nextInt(leafField.width);
                leaf.y = (int) (leafField.height + leaf.size);
                leaf.driftY = -leaf.driftY;
                leaf.alphaStep = -5;
                leaf.scale = leaf.size / leafField.leafHalfWidth;
            }
        }
        snowField.idleTime += seconds;
        // Relaunch all flakes from a new column once none has been active for 8 seconds
        if (snowField.idleTime > 8.0f) {
            int column = snowField.random.nextInt(snowField.width);
            snowField.updateDirection(column);
            for (SnowField.Flake flake : snowField.flakes) {
                flake.size = FragmentHelper.randomBetween(snowField.flakeMaxSize, snowField.flakeMinSize, snowField.random, snowField.flakeMinSize);
                flake.inset = flake.size / 3.0f;
                flake.innerSize = flake.size - flake.inset;
                flake.alpha = snowField.random.nextInt(60) + 140;
                // Spreads within edgeMargin of the chosen column, from column - edgeMargin to
                // column + edgeMargin - 1.
                flake.x = (float) ((snowField.random.nextInt(snowField.edgeMargin * 2) + column) - snowField.edgeMargin);
                flake.startX = flake.x;
                // Starts below the bottom edge by up to maxFallDistance so flakes enter one by
                // one; y decreases, so they rise.
                flake.y = (float) (snowField.height + snowField.random.nextInt(snowField.maxFallDistance));
                // Upward speed in px per second, proportional to size.
                flake.speed = (int) (snowField.flakeSpeed * flake.size);
                flake.finished = false;
            }
            snowField.idleTime = 0.0f;
        }
        // A flake with finished false is still rising and gets drawn; finished true means it has
        // left the top. Any active flake holds idleTime at 0, so the relaunch above fires only after
        // every flake has finished and 8 idle seconds have passed.
        for (SnowField.Flake flake : snowField.flakes) {
            if (!flake.finished) {
                snowField.idleTime = 0.0f;
                flake.y -= seconds * flake.speed;
                float progress = flake.y / snowField.height;
                float travelled = 1.0f - progress;
                // Damped sine wave around the starting column
                double amplitude = Math.pow(5.0d, -travelled) / 3.0d * snowField.fieldWidth;
                flake.x = flake.startX + (float) (Math.sin(snowField.windDirection * 1.5f * Math.PI * travelled) * amplitude);
                // inset plus innerSize equals the launch size, so a flake shrinks from full size
                // at the bottom to a third of it at the top.
                flake.size = flake.inset + (flake.innerSize * progress);
                // Speed follows the shrinking size only while size stays above flakeMinSize; after
                // that speed keeps its last value.
                if (flake.size > snowField.flakeMinSize) {
                    flake.speed = (int) (snowField.flakeSpeed * flake.size);
                }
                // Finished only once fully past the top, radius included.
                if (flake.y <= (-flake.size)) {
                    flake.finished = true;
                }
            }
        }
        sakuraField.idleTime += seconds;
        // Relaunch all petals once none has been active for 5 seconds
        if (sakuraField.idleTime > 5.0f) {
            for (SakuraField.Petal petal : sakuraField.petals) {
                // Here size holds the petal's width; scale = size / petalHalfWidth below is its draw
                // scale.
                petal.size = FragmentHelper.randomBetween(sakuraField.maxSize, sakuraField.minSize, sakuraField.random, sakuraField.minSize);
                petal.maxAlpha = sakuraField.random.nextInt(20) + 30;
                // x and y are the horizontal and vertical position: within the middle half
                // of the width, and from half height down by up to fieldHeight.
                petal.x = (sakuraField.width / 4.0f) + sakuraField.random.nextInt(sakuraField.width / 2);
                petal.y = (sakuraField.height / 2.0f) + sakuraField.random.nextInt(sakuraField.fieldHeight);
                int sign = sakuraField.random.nextBoolean() ? 1 : -1;
                // Horizontal velocity is minDrift up to maxDrift - 1 with a random sign.
                // nextInt needs maxDrift to be greater than minDrift.
                petal.driftX = ((sakuraField.random.nextInt(sakuraField.maxDrift - sakuraField.minDrift) + sakuraField.minDrift) * sign);
                petal.alphaStep = 20;
                petal.alpha = 0.0f;
                petal.sign = (petal.driftX > 0 ? 1 : -1);
                petal.scale = petal.size / sakuraField.petalHalfWidth;
                petal.finished = false;
            }
            sakuraField.idleTime = 0.0f;
        }
        for (SakuraField.Petal petal : sakuraField.petals) {
            // finished true means the petal has faded. Any unfinished petal holds idleTime at 0.
            if (!petal.finished) {
                sakuraField.idleTime = 0.0f;
                petal.x += petal.driftX * seconds;
                // alpha is the petal's opacity. It steps by alphaStep (±20 per second) up to the
                // target in maxAlpha (30..49) and back down, so with maxAlpha at 40 a petal lasts about 4 s.
                float alpha = petal.alpha + petal.alphaStep * seconds;
                petal.alpha = alpha;
                if (alpha >= petal.maxAlpha) {
                    petal.alphaStep = -20;
                }
                // Exactly 0 only turns the step around, so a first frame with no elapsed time does
                // not end the petal; only a negative alpha ends it.
                if (alpha <= 0.0f) {
                    petal.alphaStep = 20;
                }
                if (alpha < 0.0f) {
                    petal.finished = true;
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
        for (LeafField.Leaf leaf : leafField.leaves) {
            if (!(leaf.alpha <= 0.0f)) {
                spritePaint.setAlpha((int) leaf.alpha);
                // save and restoreToCount keep each item's translate and scale from carrying into
                // the next item.
                int save = canvas.save();
                canvas.translate(leaf.x - leaf.size, leaf.y - leaf.size);
                canvas.scale(leaf.scale, leaf.scale);
                canvas.drawBitmap(leafField.leafBitmap, 0.0f, 0.0f, spritePaint);
                canvas.restoreToCount(save);
            }
        }
        // spritePaint is the leaves' paint. Its alpha is reset for each flake, and setColor's filter
        // tints the circles too. A flake's alpha is 140..199.
        for (SnowField.Flake flake : snowField.flakes) {
            if (!flake.finished) {
                spritePaint.setAlpha((int) flake.alpha);
                canvas.drawCircle(flake.x, flake.y, flake.size, spritePaint);
            }
        }
        for (SakuraField.Petal petal : sakuraField.petals) {
            if (!petal.finished) {
                petalPaint.setAlpha((int) petal.alpha);
                int petalSave = canvas.save();
                canvas.translate(petal.x - petal.size, petal.y);
                // A negative x scale mirrors petals drifting to the left
                canvas.scale(petal.scale * petal.sign, petal.scale);
                canvas.drawBitmap(sakuraField.petalBitmap, 0.0f, 0.0f, petalPaint);
                canvas.restoreToCount(petalSave);
            }
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Fields take the new size before items are placed, because advance uses width and height
        // for bounds and respawns. Every item is recreated, so running effects restart. nextInt
        // needs width and height above 0, and width of at least 2 for the petal range.
        leafField.width = width;
        leafField.height = height;
        for (int i = 0; i < leafField.leaves.length; i++) {
            float size = FragmentHelper.randomBetween(leafField.maxSize, leafField.minSize, leafField.random, leafField.minSize);
            float maxAlpha = leafField.random.nextInt(90) + 10;
            int x = leafField.random.nextInt(width);
            int y = leafField.random.nextInt(height);
            int driftX = leafField.random.nextInt(leafField.maxDrift * 2) + ( - leafField.maxDrift);
            int driftY = leafField.random.nextInt(leafField.maxDrift * 2) + ( - leafField.maxDrift);
            // Keep the drift at least minDrift in each direction
            if (Math.abs(driftX) < leafField.minDrift) {
                driftX = driftX < 0 ? - leafField.minDrift : leafField.minDrift;
            }
            if (Math.abs(driftY) < leafField.minDrift) {
                driftY = driftY < 0 ? - leafField.minDrift : leafField.minDrift;
            }
            leafField.leaves[i] = new LeafField.Leaf(size, maxAlpha, -5, x, y, driftX, driftY);
            leafField.leaves[i].scale = size / leafField.leafHalfWidth;
        }
        snowField.width = width;
        snowField.height = height;
        int column = snowField.random.nextInt(width);
        snowField.updateDirection(column);
        for (int i = 0; i < snowField.flakes.length; i++) {
            float size = FragmentHelper.randomBetween(snowField.flakeMaxSize, snowField.flakeMinSize, snowField.random, snowField.flakeMinSize);
            float alpha = snowField.random.nextInt(60) + 140;
            int x = (snowField.random.nextInt(snowField.edgeMargin * 2) + column) - snowField.edgeMargin;
            int y = snowField.random.nextInt(snowField.maxFallDistance) + height;
            snowField.flakes[i] = new SnowField.Flake(size, alpha, (int) (snowField.flakeSpeed * size), x, y);
        }
        sakuraField.width = width;
        sakuraField.height = height;
        for (int i = 0; i < sakuraField.petals.length; i++) {
            float size = FragmentHelper.randomBetween(sakuraField.maxSize, sakuraField.minSize, sakuraField.random, sakuraField.minSize);
            float maxAlpha = sakuraField.random.nextInt(20) + 30;
            int quarterWidth = width / 4;
            int x = quarterWidth + sakuraField.random.nextInt(width / 2);
            int halfHeight = height / 2;
            int y = halfHeight + sakuraField.random.nextInt(sakuraField.fieldHeight);
            int sign = sakuraField.random.nextBoolean() ? 1 : -1;
            int driftX = (sakuraField.random.nextInt(sakuraField.maxDrift - sakuraField.minDrift) + sakuraField.minDrift) * sign;
            sakuraField.petals[i] = new SakuraField.Petal(size, maxAlpha, 20, x, y, driftX);
            sakuraField.petals[i].scale = size / sakuraField.petalHalfWidth;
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
