package app.helper;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import java.util.Random;

import app.FragmentSwitcher;
import app.credential.ui.MainFragment;

/** Small shared helpers: strings, preferences, random numbers, the screen switch. */
public final class FragmentHelper {
  private FragmentHelper() {
  }

  public static String concat(String... parts) {
    StringBuilder builder = new StringBuilder();
    for (String part : parts) {
      builder.append(part);
    }
    return builder.toString();
  }

  public static String fileName(String name, String extension) {
    return name + extension;
  }

  public static StringBuilder newStringBuilder(String start) {
    return new StringBuilder(start);
  }

  public static String buildString(StringBuilder builder, String first, String second) {
    return builder.append(first).append(second).toString();
  }

  public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }

  /** A value in [offset, offset + max - min). */
  public static int randomBetween(int max, int min, Random random, int offset) {
    return random.nextInt(max - min) + offset;
  }

  public static float randomFloat(int max, int min, Random random, int offset) {
    return random.nextInt(max - min) + offset;
  }

  /** (end - start) * fraction + offset: with start == offset, the value between start and end at that fraction. */
  public static float interpolate(float end, float start, float fraction, float offset) {
    return (end - start) * fraction + offset;
  }

  /** Marks the list screen with the event and starts a transaction from the host. */
  public static FragmentSwitcher newSwitcher(MainFragment fragment, int event, Fragment host) {
    fragment.onEventChanged(event);
    return new FragmentSwitcher(host);
  }
}
