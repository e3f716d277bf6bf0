package app.zalrevan;

import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import retrofit2.Retrofit;

/**
 * Small app-wide helpers: error logging, screen metrics, power-save state, the shared Retrofit
 * instance.
 */
public final class AppLogger {
  private static final String TAG = "Renneto";

  /** The app's one Retrofit instance, created by ApiClient under this class's lock. */
  public static Retrofit retrofit;

  private AppLogger() {
  }

  public static void logException(Throwable throwable) {
    Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
  }

  public static int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  /** The view's position in its window, {x, y}. */
  public static int[] getLocation(View view) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    return location;
  }

  /** Tints the scroll view's over-scroll glow. */
  public static void applyColor(ScrollView scrollView, int color) {
    scrollView.setEdgeEffectColor(color);
  }

  public static boolean isPowerSaveMode(Context context) {
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    return powerManager != null && powerManager.isPowerSaveMode();
  }
}
