/*
 * Drawable that paints a fixed bitmap at a fixed offset chosen at construction. It uses an
 * anti-aliased, dithered Paint whose alpha and colour filter can be changed. onDestroy passes the
 * bitmap to BitmapPool.release.
 */
package com.renneto.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import app.bitmap.BitmapPool;

public class TextDrawable extends Drawable {

    public final Bitmap bitmap;
    public final Paint paint = new Paint();
    public final float offsetX;
    public final float offsetY;

    public TextDrawable(Bitmap bitmap, float offsetX, float offsetY) {
        this.bitmap = bitmap;
        paint.setAntiAlias(true);
        paint.setDither(true);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore around the translate so offsetX and offsetY affect only this bitmap,
        // not later drawing on the canvas.
        int saveCount = canvas.save();
        
        canvas.translate(offsetX, offsetY);

        canvas.drawBitmap(bitmap, 0f, 0f, paint);

        canvas.restoreToCount(saveCount);
    }

    @Override
    @Keep
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void onDestroy() {
        BitmapPool.release(bitmap);
    }

    @Override
    @Keep
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Requests a redraw so the new alpha takes effect. An alpha of 0 hides the bitmap and 255
        // draws it fully opaque.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
