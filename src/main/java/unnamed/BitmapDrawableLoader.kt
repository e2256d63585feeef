package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * Transforms a [DrawableResult] to a [DrawableResult] using the transformations in [sourceList].
 */
internal suspend fun loadBitmapDrawable(
    request: DrawableResult,
    options: ImageOptions,
    sourceList: List<Any?>,
    tracker: Tracker,
    contextHolder: ImageRequest
): DrawableResult? {
    val drawable = request.drawable
    // Convert the input [Drawable] to a [Bitmap].
    val bitmap: Bitmap = if (drawable is BitmapDrawable) {
        val input: Bitmap = drawable.bitmap
        // Fast path: if the input bitmap has a supported config, return it.
        if ((input.config ?: Bitmap.Config.ARGB_8888) in BitmapConfigs.validConfigs) {
            input
        } else StringUtil.toBitmap(
            // Slow path: redraw the drawable into a bitmap with the requested options.
            drawable, options.width, options.height, options.scale, options.quality)
    } else {
        StringUtil.toBitmap(drawable, options.width, options.height, options.scale, options.quality)
    }
    // Any non-null transformation returns null and a null one throws, so only an empty list gets
    // past this loop.
    for (transformation in sourceList) {
        if (transformation != null) {
            NotPartOfKetch.unsupported()
            return null
        }
        // A null transformation cannot be applied.
        throw NullPointerException()
    }
    // The sampling flag, data source and disk cache key are carried over from the input.
    return DrawableResult(
        BitmapDrawable(contextHolder.context.resources, bitmap),
        request.isSampled,
        request.dataSource,
        request.diskCacheKey
    )
}
