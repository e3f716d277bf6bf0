/*
 * Observer that recolours the activity when the ColorScheme changes. It copies the scheme's
 * gradient colours into the background drawer and rebuilds its radial shader with the drawer's
 * existing centre, radius and positions, then redraws it. It also sets the content inset to the
 * overlay colour. Each part is skipped while its target is null.
 */
package app;

import android.graphics.RadialGradient;
import android.graphics.Shader;

import androidx.lifecycle.Observer;

import com.renneto.AppActivity;

import app.analytics.ColorScheme;
import app.core.drawable.GradientDrawer;
import app.databinding.InsetDialogBinding;

public final class ShaderUpdater implements Observer<ColorScheme> {
  public final AppActivity activity;

  public ShaderUpdater(AppActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(ColorScheme scheme) {
    final GradientDrawer drawer = activity.backgroundDrawable;
    if (drawer != null) {
      drawer.colors = scheme.gradientColors;
      // A RadialGradient keeps the colours it was built with, so changing drawer.colors alone
      // would not change the paint.
      drawer.paint.setShader(new RadialGradient(drawer.centerX, drawer.centerY, drawer.radius, drawer.colors,
          drawer.positions, Shader.TileMode.CLAMP));
      drawer.invalidateSelf();
    }
    final InsetDialogBinding binding = activity.binding;
    if (binding != null) {
      binding.contentInset.setColor(scheme.overlayColor);
    }
  }
}
