// Stands for Media3's AudioOffloadSupport as the copied AudioOffloadSupport.Builder creates it (Media3's constructor is private).
package unnamed;

public final class OffloadAttributes {
    public final boolean isFormatSupported;
    public final boolean isGaplessSupported;
    public final boolean isSpeedChangeSupported;

    public OffloadAttributes(OffloadAttributesBuilder builder) {
        this.isFormatSupported = builder.isFormatSupported;
        this.isGaplessSupported = builder.isGaplessSupported;
        this.isSpeedChangeSupported = builder.isSpeedChangeSupported;
    }
}
