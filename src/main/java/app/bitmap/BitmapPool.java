package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Reuses the ARGB_8888 bitmaps the transitions draw snapshots into, up to a byte budget, and holds
 * the colour-wheel cache.
 */
public final class BitmapPool {
  public static BitmapPool instance;

  public final BitmapCache cache = new BitmapCache();
  private final int maxBytes;
  private final ArrayDeque<Bitmap> free = new ArrayDeque<>();
  private int freeBytes;

  public BitmapPool(int maxBytes) {
    this.maxBytes = maxBytes;
  }

  public static synchronized BitmapPool getInstance() {
    if (instance == null) {
      instance = new BitmapPool(30 << 20);
    }
    return instance;
  }

  /** A cleared bitmap of this size, from the pool when one fits. */
  public static Bitmap obtain(int width, int height) {
    BitmapPool pool = getInstance();
    synchronized (pool) {
      for (Iterator<Bitmap> it = pool.free.iterator(); it.hasNext(); ) {
        Bitmap bitmap = it.next();
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
          it.remove();
          pool.freeBytes -= bitmap.getAllocationByteCount();
          bitmap.eraseColor(Color.TRANSPARENT);
          return bitmap;
        }
      }
    }
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
  }

  /** Gives a bitmap back for reuse; it is recycled when the pool is full. */
  public static void release(Bitmap bitmap) {
    if (bitmap == null || bitmap.isRecycled()) {
      return;
    }
    BitmapPool pool = getInstance();
    synchronized (pool) {
      int bytes = bitmap.getAllocationByteCount();
      if (bitmap.isMutable() && pool.freeBytes + bytes <= pool.maxBytes && !pool.free.contains(bitmap)) {
        pool.free.push(bitmap);
        pool.freeBytes += bytes;
        return;
      }
    }
    bitmap.recycle();
  }
}
