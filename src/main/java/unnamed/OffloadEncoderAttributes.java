// Stands for the encoder variant of Media3's AudioOffloadSupport as the copied builder creates it.
package unnamed;

public final class OffloadEncoderAttributes {
    public final boolean isFormatSupported;
    public final boolean isGaplessSupported;
    public final boolean isSpeedChangeSupported;
    public final int encoderDelay;

    public OffloadEncoderAttributes(OffloadAttributesBuilder builder) {
        this.isFormatSupported = builder.isFormatSupported;
        this.isGaplessSupported = builder.isGaplessSupported;
        this.isSpeedChangeSupported = builder.isSpeedChangeSupported;
        this.encoderDelay = builder.encoderDelay;
    }
}
