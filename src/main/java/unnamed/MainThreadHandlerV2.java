// Stands for Retrofit's Reflection.Android24: default methods are known from API 24 and can be called from API 26.
package unnamed;

import android.os.Build;
import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public class MainThreadHandlerV2 extends FallbackHandler {
    @Override
    public boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }

    @Override
    public Object invokeDefault(Method method, Class declaringClass, Object proxy, Object[] arguments) throws Throwable {
        if (Build.VERSION.SDK_INT < 26) {
            throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not supported");
        }
        return MethodInvoker.invokeDefault(method, declaringClass, proxy, arguments);
    }
}
