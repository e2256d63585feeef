/*
 * Decodes an image source into a BitmapDrawable that follows its EXIF orientation and a requested
 * size. Each decode holds the supplied lock and runs decodeImage in a separate coroutine context.
 * decodeImage works over one buffered source: it peeks at the bounds and the orientation, picks a
 * bitmap config, and computes a power-of-two sample size plus a density-based fine scale. It then
 * decodes the bitmap and redraws it rotated or mirrored. IO errors that the tracking wrapper
 * records are rethrown after each read step.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import kotlin.math.max
import kotlin.math.min

class ExifBitmapDecoder(
    val source: ImageSource,
    val decodeOptions: DecodeOptions,
    val lock: SuspendLock,
    val sourceType: SourceType,
) : ImageDecoder {
    /**
     * The lock covers the context switch and the whole decode, and finally releases it even when
     * the decode throws.
     */
    suspend fun decodeSuspend(): DecodeResult? {
        lock.acquire()
        try {
            return switchContext(DecodeContext) { decodeImage(this@ExifBitmapDecoder) }
        } finally {
            lock.release()
        }
    }

    companion object {
        /**
         * Returns null only from the guard branches for an unexpected source type or scale type;
         * decode failures throw, either a recorded IO exception or the IllegalStateException from
         * checkNotNull.
         */
        fun decodeImage(decoder: ExifBitmapDecoder): DecodeResult? {
            val options = BitmapFactory.Options()
            val decodeOptions = decoder.decodeOptions
            val source = decoder.source
            val rawSource = source.open()
            // Read errors are kept in this wrapper's exception field rather than lost inside
            // BitmapFactory, so each decode call below is followed by a check of that field.
            val trackingSource = ErrorTrackingSource(rawSource)
            val buffered = SourceBuffer(trackingSource)

            // Read only the bounds, from a peek so the buffered data stays available
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(SourceInputStream(SourceBuffer(PeekingSource(buffered)), 2), null, options)
            val justBoundsIOException = trackingSource.exception
            if (justBoundsIOException != null) throw justBoundsIOException
            options.inJustDecodeBounds = false

            val inputMimeType = options.outMimeType

            // Ordinal 0 never reads EXIF, ordinal 1 reads it only for MIME types in
            // ExifMimeTypes.SUPPORTED (a null MIME type counts as unsupported), and ordinal 2
            // always reads it.
            val orientationInfo = when (decoder.sourceType.ordinal) {
                0 -> OrientationInfo.DEFAULT
                1, 2 ->
                    // The second policy reads EXIF only for MIME types that can carry it
                    if (decoder.sourceType.ordinal == 1 &&
                        (inputMimeType == null || !ExifMimeTypes.SUPPORTED.contains(inputMimeType))
                    ) {
                        OrientationInfo.DEFAULT
                    } else {
                        // EXIF is also read through a peek, so the full decode still starts at the
                        // first byte.
                        val exif = ExifReader(
                            ExifStream(SourceInputStream(SourceBuffer(PeekingSource(buffered)), 2))
                        )
                        val exifOrientation = exif.readOrientation()
                        // Orientation values map to a mirror plus a turn: 2 is mirror only, 3 is
                        // 180, 4 is mirror plus 180, 5 is mirror plus 270, 6 is 90, 7 is mirror
                        // plus 90, 8 is 270, anything else is neither; e.g. 6 gives
                        // OrientationInfo(false, 90).
                        val flipped = exifOrientation == 2 || exifOrientation == 7 ||
                            exifOrientation == 4 || exifOrientation == 5
                        val degrees = when (exif.readOrientation()) {
                            3, 4 -> 180
                            5, 8 -> 270
                            6, 7 -> 90
                            else -> 0
                        }
                        OrientationInfo(flipped, degrees)
                    }
                else -> {
                    UnreachableGuard.fail()
                    return null
                }
            }
            val exifOrientationDegrees = orientationInfo.degrees
            val exifIsFlipped = orientationInfo.flipped
            val exifIOException = trackingSource.exception
            if (exifIOException != null) {
                throw exifIOException
            }

            options.inMutable = false
            if (Build.VERSION.SDK_INT >= 26) {
                decodeOptions.colorSpace?.let { options.inPreferredColorSpace = it }
            }
            options.inPremultiplied = decodeOptions.premultiplied
            val context = decodeOptions.context
            val targetSize = decodeOptions.size

            // Rotating or flipping needs a software bitmap
            var config = decodeOptions.config
            if ((exifIsFlipped || exifOrientationDegrees > 0) &&
                (config == null || config.isHardware)
            ) {
                config = Bitmap.Config.ARGB_8888
            }

            // Use RGB_565 for JPEGs when allowed, and keep 16 bit sources at RGBA_F16
            if (decodeOptions.rgb565 &&
                config == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                config = Bitmap.Config.RGB_565
            }
            // This runs after the RGB_565 step, so a source reported as RGBA_F16 keeps that depth
            // even over RGB_565, unless a hardware bitmap was requested.
            if (Build.VERSION.SDK_INT >= 26 &&
                options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                config = Bitmap.Config.RGBA_F16
            }

            options.inPreferredConfig = config

            val errorReporter = source.errorReporter()
            var scale = 1.0
            // For a density-tagged resource at original size, BitmapFactory scales from the
            // resource density to the screen density itself, and the sample and scale math below
            // is skipped.
            if (errorReporter is DensityResource && targetSize == TargetSize.ORIGINAL) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = errorReporter.density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else if (options.outWidth <= 0 || options.outHeight <= 0) {
                options.inSampleSize = 1
                options.inScaled = false
            } else {
                var srcWidth = options.outWidth
                var srcHeight = options.outHeight

                // The target applies to the image as shown, so quarter turns swap the source
                // sides; a 3000x4000 decode turned 90 degrees is measured as 4000x3000.
                if (exifOrientationDegrees == 90 || exifOrientationDegrees == 270) {
                    srcWidth = options.outHeight
                    srcHeight = options.outWidth
                }

                val dstScaleType = decodeOptions.scaleType
                val dstWidth =
                    if (targetSize == TargetSize.ORIGINAL) srcWidth
                    else targetSize.width.computeDimension(dstScaleType)
                val dstHeight =
                    if (targetSize == TargetSize.ORIGINAL) srcHeight
                    else targetSize.height.computeDimension(dstScaleType)

                // Calculate the input sample size
                val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                // Each ratio is floored to a power of two; e.g. 4000x3000 into 1000x1000 gives 4
                // and 2, and FIT takes 4 so the image fits, while FILL takes 2 so both sides stay
                // at least the target.
                var inSampleSize =
                    when (dstScaleType) {
                        ScaleType.FIT -> max(widthInSampleSize, heightInSampleSize)
                        ScaleType.FILL -> min(widthInSampleSize, heightInSampleSize)
                        else -> {
                            UnreachableGuard.fail()
                            return null
                        }
                    }
                // A target larger than the source makes the ratio 0, and highestOneBit(0) is 0, so
                // this keeps the sample size at least 1.
                if (inSampleSize < 1) {
                    inSampleSize = 1
                }
                options.inSampleSize = inSampleSize

                // Apply any additional scaling
                val widthPostSampledSize = srcWidth / inSampleSize.toDouble()
                val heightPostSampledSize = srcHeight / inSampleSize.toDouble()
                val widthScale = dstWidth.toDouble() / widthPostSampledSize
                val heightScale = dstHeight.toDouble() / heightPostSampledSize
                // Continuing 4000x3000 into 1000x1000, FIT sampled to 1000x750 gives min(1.0,
                // 1.33) = 1.0, so no extra scaling, while FILL sampled to 2000x1500 gives max(0.5,
                // 0.667) = 0.667.
                scale =
                    when (dstScaleType) {
                        ScaleType.FIT -> min(widthScale, heightScale)
                        ScaleType.FILL -> max(widthScale, heightScale)
                        else -> {
                            UnreachableGuard.fail()
                            return null
                        }
                    }

                // Limit the scaling factor to 1 if requested
                if (decodeOptions.limitScale && scale > 1) {
                    scale = 1.0
                }

                if (scale != 1.0) {
                    // Set the inScaled and density options if the scale is not 1
                    options.inScaled = true
                    // BitmapFactory scales by inTargetDensity / inDensity, so one side is fixed at
                    // Integer.MAX_VALUE and the other derived from scale; with scale 0.667 the
                    // target density becomes about two thirds of MAX_VALUE.
                    if (scale > 1) {
                        options.inDensity = MathUtils.roundToInt(Integer.MAX_VALUE / scale)
                        options.inTargetDensity = Integer.MAX_VALUE
                    } else {
                        options.inDensity = Integer.MAX_VALUE
                        options.inTargetDensity = MathUtils.roundToInt(Integer.MAX_VALUE * scale)
                    }
                } else {
                    options.inScaled = false
                }
            }

            // Decode the bitmap
            var bitmap: Bitmap? = buffered.use { BitmapFactory.decodeStream(SourceInputStream(it, 2), null, options) }
            val justDecodeIOException = trackingSource.exception
            if (justDecodeIOException != null) {
                throw justDecodeIOException
            }
            checkNotNull(bitmap) {
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not " +
                    "decode the image data read from the input source (e.g. network, disk, or " +
                    "memory) as it's not encoded as a valid image format."
            }
            // With the display density on the bitmap, the BitmapDrawable built from the same
            // resources draws it at its pixel size without rescaling it again.
            bitmap.density = context.resources.displayMetrics.densityDpi

            // Apply any EXIF orientations
            if (exifIsFlipped || exifOrientationDegrees > 0) {
                // Rotate/flip around the center of the bitmap and then translate it such that it's
                // top left corner is still at (0, 0)
                val matrix = Matrix()
                val exifDx = bitmap.width / 2f
                val exifDy = bitmap.height / 2f
                if (exifIsFlipped) {
                    matrix.postScale(-1f, 1f, exifDx, exifDy)
                }
                if (exifOrientationDegrees > 0) {
                    matrix.postRotate(exifOrientationDegrees.toFloat(), exifDx, exifDy)
                }

                // A turn about the center can move the bounds off the origin; e.g. a 400x200
                // bitmap turned 90 degrees about (200, 100) maps to left 100, top -100, so
                // translating by (-100, 100) places it at the corner of the 200x400 output.
                val boundingRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(boundingRect)
                if (boundingRect.left != 0f ||
                    boundingRect.top != 0f
                ) {
                    matrix.postTranslate(-boundingRect.left, -boundingRect.top)
                }
                val outBitmap =
                    if (exifOrientationDegrees == 90 || exifOrientationDegrees == 270) {
                        Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }
                val canvas = Canvas(outBitmap)
                canvas.drawBitmap(bitmap, matrix, BitmapPaints.DEFAULT)
                // Only the redrawn copy is returned, so the decoded bitmap is recycled here to
                // free its pixels.
                bitmap.recycle()
                bitmap = outBitmap
            }

            // isSampled is true after any subsampling or density scaling, so the drawable may not
            // be at source resolution.
            return DecodeResult(
                drawable = BitmapDrawable(context.resources, bitmap),
                isSampled = options.inSampleSize > 1 || options.inScaled,
            )
        }
    }
}
