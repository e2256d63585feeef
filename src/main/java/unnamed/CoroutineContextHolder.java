/*
 * Holds a fixed snapshot of the device for telemetry: the constructor sets all eight final fields
 * once, so a profile never changes after it is built.
 */
package unnamed;

/** The device profile VlcTelemetry reports at VLC start-up (DeviceProfiles.collect()): Build fields and the process bitness. */
public final class CoroutineContextHolder {
    public final String brand;
    public final String manufacturer;
    public final String model;
    public final String device;
    public final String product;
    public final String hardware;
    public final int sdk;
    public final boolean process64Bit;

    /**
     * Values are stored as given, in field order, with no null checks, so readers must allow for
     * null strings.
     */
    public CoroutineContextHolder(String brand, String manufacturer, String model, String device, String product, String hardware, int sdk, boolean process64Bit) {
        this.brand = brand;
        this.manufacturer = manufacturer;
        this.model = model;
        this.device = device;
        this.product = product;
        this.hardware = hardware;
        this.sdk = sdk;
        this.process64Bit = process64Bit;
    }
}
