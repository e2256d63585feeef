/*
 * Creates SharedState objects and classifies image formats. The constructor taking an int stores
 * the context; for any int other than 2 it throws NullPointerException on a null context. The
 * no-argument constructor used for INSTANCE leaves context null. getImageSupport maps an image
 * MIME type to a StringFormatter value that depends on the Android API level.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

public final class SharedStateFactory implements SharedStateProvider {

  public Context context;

  public static final SharedStateFactory INSTANCE = new SharedStateFactory();

  public SharedStateFactory(final Context context, int i) {
    switch (i) {
      case 2:
        this.context = context;
        break;
      default:
        if (context == null) {
          throw new NullPointerException();
        }
        this.context = context;
    }
  }

  public SharedStateFactory() {
    super();
  }

  public static int getImageSupport(Format format) {
    // A null or non-image MIME type yields create(0, 0, 0, 0).
    if (format.sampleMimeType == null || !MimeUtil.isImage(format.sampleMimeType)) {
      return StringFormatter.create(0, 0, 0, 0);
    }
    String mediaValue = MediaConstants.value;
    switch (format.sampleMimeType) {
      case "image/png":
      case "image/bmp":
      case "image/jpeg":
      case "image/webp":
        // PNG, BMP, JPEG and WebP give 4 on every API level.
        return StringFormatter.create(4, 0, 0, 0);
      case "image/heic":
      case "image/heif":
        // HEIC/HEIF give 4 from API 26 and 1 below it; on API 25, for example, image/heic returns
        // create(1, 0, 0, 0).
        if (Build.VERSION.SDK_INT < 26) {
          return StringFormatter.create(1, 0, 0, 0);
        } else {
          return StringFormatter.create(4, 0, 0, 0);
        }
      case "image/avif":
        // AVIF gives 4 only from API 34; other image types give 1.
        if (Build.VERSION.SDK_INT < 34) {
          return StringFormatter.create(1, 0, 0, 0);
        } else {
          return StringFormatter.create(4, 0, 0, 0);
        }
      default:
        return StringFormatter.create(1, 0, 0, 0);
    }
  }

  @Override
  public Object createSharedState() {
    int version = Version.CURRENT;
    new ProtoBuilder();
    // Reads the stored context and calls getApplicationContext on it, so a factory with a null
    // context throws here. A new SharedState(26) is returned.
    Context context = this.context;
    new CacheConfig(6);
    context.getApplicationContext();
    SharedState sharedState = new SharedState(26);
    HashMap map = new HashMap();
    HashMap map2 = new HashMap();
    map.clear();
    map2.clear();
    return sharedState;
  }
}
