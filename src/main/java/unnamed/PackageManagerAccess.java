/*
 * Builds the Play services package manager wrapper for a context and reads application info
 * through it: of creates the instance and applicationInfo forwards each lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

// Stands for Play services' PackageManagerWrapper (through Wrappers.packageManager) as the copied classes call it.
public final class PackageManagerAccess {
    private final PackageManagerWrapper wrapper;

    private PackageManagerAccess(PackageManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public static PackageManagerAccess of(Context context) {
        return new PackageManagerAccess(Wrappers.packageManager(context));
    }

    /**
     * Takes flags before the package name and passes them to the wrapper in its own order; an
     * unknown package comes back as NameNotFoundException.
     */
    public ApplicationInfo applicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return wrapper.getApplicationInfo(packageName, flags);
    }
}
