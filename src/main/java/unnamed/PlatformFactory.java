/*
 * Chooses the platform helpers once, at class load, from the java.vm.name system property, and
 * stores them in three public static fields. On Dalvik it also builds a DalvikHelper and picks the
 * other two by SDK level 24; RoboVM and any other VM get fixed pairs.
 */
package unnamed;

import android.os.Build;

public abstract class PlatformFactory {
    public static DalvikHelper primaryHelper;
    public static FallbackHandler secondaryHelper;
    public static CompatScheduler tertiaryHelper;

    static {
        String property = System.getProperty("java.vm.name");
        if (property.equals("Dalvik")) {
            primaryHelper = new DalvikHelper(0);
            if (Build.VERSION.SDK_INT >= 24) {
                secondaryHelper = new MainThreadHandlerV2();
                tertiaryHelper = new ExtendedCompatScheduler(21);
            } else {
                secondaryHelper = new FallbackHandler();
                tertiaryHelper = new CompatScheduler(21);
            }
        } else if (property.equals("RoboVM")) {
            // Outside Dalvik primaryHelper stays null, so callers must check it before use.
            primaryHelper = null;
            secondaryHelper = new FallbackHandler();
            tertiaryHelper = new CompatScheduler(21);
        } else {
            primaryHelper = null;
            secondaryHelper = new ReflectiveMethodHandler();
            tertiaryHelper = new ExtendedCompatScheduler(21);
        }
    }
}
