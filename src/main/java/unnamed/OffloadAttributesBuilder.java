/*
 * Collects offload capability flags and an encoder delay, then produces a playback or an encoder
 * attributes object; both pass the same consistency check.
 */
package unnamed;

public final class OffloadAttributesBuilder {

    public boolean isFormatSupported;
    public boolean isGaplessSupported;
    public boolean isSpeedChangeSupported;
    public int encoderDelay = 0;

    public OffloadAttributesBuilder() {
    }

    public OffloadAttributes build() {
        // Gapless or speed-change support without format support is rejected. For example, format
        // false with gapless true logs a warning and returns null, while all three false still
        // builds.
        if (!isFormatSupported && (isGaplessSupported || isSpeedChangeSupported)) {
            Preconditions.warn("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
            return null;
        }
        return new OffloadAttributes(this);
    }

    public OffloadEncoderAttributes buildForEncoder() {
        if (!isFormatSupported && (isGaplessSupported || isSpeedChangeSupported)) {
            Preconditions.warn("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
            return null;
        }
        return new OffloadEncoderAttributes(this);
    }

    /**
     * Ignores its argument; field initializers still run, so encoderDelay starts at zero.
     */
    public OffloadAttributesBuilder(int i) {
    }
}
