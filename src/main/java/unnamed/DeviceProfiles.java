package unnamed;

import android.os.Build;
import android.os.Process;

/** Reads the device profile that VlcTelemetry reports (collect) and CurrentDeviceProfileRef hands on (currentDeviceProfile). */
public final class DeviceProfiles {
    private DeviceProfiles() {
    }

    public static CoroutineContextHolder collect() {
        return new CoroutineContextHolder(Build.BRAND, Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.PRODUCT, Build.HARDWARE, Build.VERSION.SDK_INT, Process.is64Bit());
    }

    public static CoroutineContextHolder currentDeviceProfile() {
        return collect();
    }
}
