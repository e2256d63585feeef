/*
 * Finds an installed package that can serve custom tabs, and opens sessions on a tabs service.
 * findCustomTabsPackage is static and needs only a Context. bindSession uses the service and
 * component name fixed at construction, so a helper must wrap a service that has already been
 * obtained.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class CustomTabsSessionHelper {
    public final TabsService service;
    public final ComponentName componentName;

    public CustomTabsSessionHelper(TabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    public static String findCustomTabsPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList packages = new ArrayList();
        // Only the activity that resolves a plain http VIEW intent is considered, so the candidate
        // list holds at most that one package.
        ResolveInfo info = packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")), 0);
        if (info != null) {
            String packageName = info.activityInfo.packageName;
            packages = new ArrayList(packages.size() + 1);
            packages.add(packageName);
        }

        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        int size = packages.size();
        int i = 0;
        while (i < size) {
            String packageName = (String) packages.get(i);
            i++;
            intent.setPackage(packageName);
            // A null result means the candidate exports no service for the custom tabs action; if
            // nothing matches, the method returns null.
            if (packageManager.resolveService(intent, 0) != null) {
                return packageName;
            }
        }
        return null;
    }

    public final TabsSession bindSession(TabsCallback callback) {
        TabsService service = this.service;
        SessionCallbackStub stub = new SessionCallbackStub(callback);
        try {
            // A refused session and a RemoteException both yield null, so callers get a
            // TabsSession only when the service accepted the stub.
            if (!((TabsServiceProxy) service).newSession(stub)) {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
        return new TabsSession(service, stub, this.componentName);
    }
}
