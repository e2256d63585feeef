// Stands for Retrofit's Reflection (package-private in Retrofit) as the copied Platform picks it: how parameters are named
// in errors and whether/how interface default methods are called. This base knows no default methods.
package unnamed;

import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public class FallbackHandler {
    public String describeParameter(int parameter, Method method) {
        return "parameter #" + (parameter + 1);
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }

    public Object invokeDefault(Method method, Class declaringClass, Object proxy, Object[] arguments) throws Throwable {
        throw new AssertionError();
    }
}
