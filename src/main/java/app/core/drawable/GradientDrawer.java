package app.core.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The activity background: a radial gradient of the theme's gradient colours from the centre to
 * the corners. ShaderUpdater swaps the colours and rebuilds the shader from the public fields.
 */
public class GradientDrawer extends Drawable {
  public int[] colors;
  public float[] positions;
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public float centerX;
  public float centerY;
  // Positive from the start, so a shader can be built before the first layout.
  public float radius = 1f;

  public GradientDrawer(int[] colors) {
    this.colors = colors;
    paint.setShader(new RadialGradient(centerX, centerY, radius, colors, positions, Shader.TileMode.CLAMP));
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    centerX = bounds.exactCenterX();
    centerY = bounds.exactCenterY();
    radius = Math.max(1f, (float) Math.hypot(bounds.width(), bounds.height()) / 2f);
    paint.setShader(new RadialGradient(centerX, centerY, radius, colors, positions, Shader.TileMode.CLAMP));
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawRect(getBounds(), paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }
}
