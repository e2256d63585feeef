/*
 * Builds a Typeface by calling Typeface.createFromFamiliesWithDefault through reflection, using
 * familyClass and createMethod inherited from the base class.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceBuilder extends TypefaceBuilderBase {
    @Override // unnamed.TypefaceBuilderBase
    public final Typeface createTypeface(Object obj) {
        Typeface typeface = null;
        try {
            // The method takes an array of the family class, so a one-element array of that
            // runtime type is built around obj, with sans-serif passed as the default family.
            Object newInstance = Array.newInstance(this.familyClass, 1);
            Array.set(newInstance, 0, obj);
            typeface = (Typeface) this.createMethod.invoke(null, newInstance, "sans-serif", -1, -1);
            return typeface;
        } catch (IllegalAccessException | InvocationTargetException e) {
            ErrorReporter.report(e);
            // Reflection failures are reported, and null is returned.
            return typeface;
        }
    }

    @Override // unnamed.TypefaceBuilderBase
    public final Method findCreateMethod(Class cls) throws NoSuchMethodException {
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        // Found with getDeclaredMethod, which can return non-public methods; setAccessible lets
        // invoke reach it.
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
