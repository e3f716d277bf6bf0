/*
 * Constant arrays of attribute resource ids, laid out as styleable arrays for
 * obtainStyledAttributes. Each id's position in its array is its index in the returned TypedArray.
 */
package app;

public final class StyleableAttrs {
  public static final int[] styleableSearch = new int[] {
    2130968667, 2130969151
  };
  public static final int[] styleableBorder = new int[] {
    2130968648, 2130968671
  };
  public static final int[] styleableTint = new int[] {
    2130969303, 2130969304
  };
  /**
   * Order matters, because readers index the TypedArray by position in this array.
   */
  public static final int[] Toolbar = new int[] {
    16842927, 16842931, 16843072, 2130968690, 2130968753, 2130968754, 2130968791,
    2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968872, 2130969117, 2130969118, 2130969149,
    2130969157, 2130969179, 2130969180, 2130969225, 2130969331, 2130969332, 2130969333, 2130969424, 2130969426,
    2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433
  };
  public static final int[] Toolbar_Layout = new int[] {
    16842931, 2130969090
  };
}
