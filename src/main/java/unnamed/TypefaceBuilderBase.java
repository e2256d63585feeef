// Stands for AndroidX Core's TypefaceCompatApi26Impl as the copied TypefaceCompat classes extend it: the FontFamily class and
// the reflected create method, looked up once.
package unnamed;

import android.graphics.Typeface;
import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public abstract class TypefaceBuilderBase {
    public final Class familyClass;
    public final Method createMethod;

    public TypefaceBuilderBase() {
        Class family;
        Method create;
        try {
            family = Class.forName("android.graphics.FontFamily");
            create = findCreateMethod(family);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            family = null;
            create = null;
        }
        this.familyClass = family;
        this.createMethod = create;
    }

    public abstract Typeface createTypeface(Object family);

    public abstract Method findCreateMethod(Class familyClass) throws NoSuchMethodException;
}
