package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

// Stands for Play services' IObjectWrapper (an object passed across a binder) as the copied binder proxies name it.
public interface ObjectWrapper extends IObjectWrapper {
}
