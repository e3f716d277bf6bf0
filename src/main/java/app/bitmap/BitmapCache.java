package app.bitmap;

import android.graphics.Bitmap;

/** One cached bitmap (the colour wheel), keyed by its size. */
public final class BitmapCache {
  public final Object lock = new Object();
  public int currentKey;
  public Bitmap bitmap;

  /** A key for a bitmap of this size, 0 when such a bitmap is not to be cached. */
  public int sizeKey(int width, int height) {
    if (width <= 0 || height <= 0 || width > 0x7fff || height > 0x7fff) {
      return 0;
    }
    return (width << 16) | height;
  }

  public void clear() {
    synchronized (lock) {
      if (bitmap != null) {
        bitmap.recycle();
      }
      bitmap = null;
      currentKey = 0;
    }
  }
}
