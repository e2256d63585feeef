/*
 * Mutable holder of cue properties: callers assign the public fields, then build passes them all
 * to the wi7 constructor with a trailing constant 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/** Builder for cue objects. */
public final class CueBuilder {

  /**
   * Not set in the constructor, so it starts at 0.0 like any float field.
   */
  public float shearDegrees;
  public CharSequence text;
  public Bitmap bitmap;
  public Layout.Alignment textAlignment;
  public Layout.Alignment multiRowAlignment;
  public float line;
  public int lineType;
  public int lineAnchor;
  public float position;
  public int positionAnchor;
  public int textSizeType;
  public float textSize;
  public float bitmapHeight;
  /**
   * Final and assigned only in the constructor, so every cue built from this class carries the
   * sentinel width.
   */
  public final float width;
  public int windowColor;

  public CueBuilder() {
    text = null;
    bitmap = null;
    textAlignment = null;
    multiRowAlignment = null;
    // Each numeric field starts at a sentinel, -Float.MAX_VALUE for floats and Integer.MIN_VALUE
    // for ints. A field the caller never assigns reaches build as that sentinel.
    line = -3.4028235E38F;
    lineType = Integer.MIN_VALUE;
    lineAnchor = Integer.MIN_VALUE;
    position = -3.4028235E38F;
    positionAnchor = Integer.MIN_VALUE;
    textSizeType = Integer.MIN_VALUE;
    textSize = -3.4028235E38F;
    bitmapHeight = -3.4028235E38F;
    width = -3.4028235E38F;
    windowColor = Integer.MIN_VALUE;
  }

  /** Creates a cue from the current builder values. */
  public final wi7 build() {
    // The argument order differs from the field order: both alignments come before bitmap. A
    // reorder here would silently swap values of the same type.
    return new wi7(
        text,
        textAlignment,
        multiRowAlignment,
        bitmap,
        line,
        lineType,
        lineAnchor,
        position,
        positionAnchor,
        textSizeType,
        textSize,
        bitmapHeight,
        width,
        windowColor,
        shearDegrees,
        0);
  }
}
