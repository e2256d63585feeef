// Stands for Media3's Cue as the copied Cue.Builder creates it; the values are handed to the real Cue.Builder.
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;
import androidx.media3.common.text.Cue;

public final class wi7 {
    public final Cue cue;

    /**
     * The Cue is built once here; lineType and textSizeType go in with line and textSize, because
     * the builder's setLine and setTextSize take them in pairs.
     */
    public wi7(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
            float textSize, float bitmapHeight, float size, int windowColor, float shearDegrees, int verticalType) {
        Cue.Builder builder = new Cue.Builder()
                .setTextAlignment(textAlignment)
                .setMultiRowAlignment(multiRowAlignment)
                .setLine(line, lineType)
                .setLineAnchor(lineAnchor)
                .setPosition(position)
                .setPositionAnchor(positionAnchor)
                .setTextSize(textSize, textSizeType)
                .setBitmapHeight(bitmapHeight)
                .setSize(size)
                .setShearDegrees(shearDegrees)
                .setVerticalType(verticalType);
        // Text and bitmap are set only when non-null; otherwise the builder's defaults stay.
        if (text != null) {
            builder.setText(text);
        }
        if (bitmap != null) {
            builder.setBitmap(bitmap);
        }
        // Integer.MIN_VALUE means no window color: any other value is set, while this one leaves
        // the builder's default in place.
        if (windowColor != Integer.MIN_VALUE) {
            builder.setWindowColor(windowColor);
        }
        // Every cue value is fixed at construction, and the object holds only the built Cue.
        this.cue = builder.build();
    }
}
