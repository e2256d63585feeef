/*
 * Wraps DeviceProfiles.currentDeviceProfile as a no-argument function object, and invoke calls it
 * afresh on each use. The shared INSTANCE passes the owner class, name and signature to its
 * superclass.
 */
package unnamed;

public final class CurrentDeviceProfileRef extends KotlinFunctionReference implements ProviderFunction {
    public static final CurrentDeviceProfileRef INSTANCE = new CurrentDeviceProfileRef(0, DeviceProfiles.class, "currentDeviceProfile", "currentDeviceProfile()Lcom/garrobex/app/utils/DeviceProfile;", 1);

    public CurrentDeviceProfileRef(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        return DeviceProfiles.currentDeviceProfile();
    }
}
