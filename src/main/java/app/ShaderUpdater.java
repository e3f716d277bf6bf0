package app;

import android.graphics.RadialGradient;
import android.graphics.Shader;

import c.o.s;

import com.renneto.AppActivity;

import app.analytics.ColorScheme;
import app.databinding.ActivityAppBinding;
import app.drawable.GradientDrawer;

/**
 * Receives a ColorScheme and pushes its colors into the gradient background and the accent color
 * view.
 */
public final class ShaderUpdater implements s {
  public final AppActivity activity;

  public ShaderUpdater(AppActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(Object object) {
    final AppActivity host = activity;
    final ColorScheme settings = (ColorScheme) object;
    final GradientDrawer drawer = host.gradientDrawer;
    // The drawer and the binding are checked separately, so either one alone can be updated.
    if (drawer != null) {
      drawer.colors = settings.gradientColors;
      // A shader's colors are fixed when it is built, so a new RadialGradient is needed for the
      // new colors to show.
      drawer.paint.setShader(new RadialGradient(drawer.centerX, drawer.centerY, drawer.radius, drawer.colors,
          drawer.positions, Shader.TileMode.CLAMP));
      drawer.invalidateSelf();
    }
    final ActivityAppBinding binding = host.binding;
    if (binding != null) {
      binding.colorView.setColor(settings.accentColor);
    }
  }
}
