// Stands for Retrofit's DefaultMethodSupport: calls an interface default method on a proxy through a private method-handle lookup.
package unnamed;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MethodInvoker {
    private MethodInvoker() {
    }

    public static Object invokeDefault(Method method, Class declaringClass, Object proxy, Object[] arguments) throws Throwable {
        return MethodHandles.privateLookupIn(declaringClass, MethodHandles.lookup())
                .unreflectSpecial(method, declaringClass)
                .bindTo(proxy)
                .invokeWithArguments(arguments);
    }
}
