package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

/**
 * A method handler that uses reflective parameter names and default-method support.
 */
public final class ReflectiveMethodHandler extends FallbackHandler {

    @Override
    public final String describeParameter(int parameter, Method method) {
        // An index outside the method's parameter count throws ArrayIndexOutOfBoundsException.
        // Names are present only when the class was compiled with -parameters.
        Parameter methodParameter = method.getParameters()[parameter];
        if (methodParameter.isNamePresent()) {
            // If the parameter name is available, report the parameter by name.
            return "parameter '" + methodParameter.getName() + "'";
        } else {
            // Fall back to default implementation
            return super.describeParameter(parameter, method);
        }
    }

    @Override
    public final boolean isDefaultMethod(Method method) {
        // True only for interface default methods. Static and abstract methods report false.
        return method.isDefault();
    }

    @Override
    public final Object invokeDefault(Method method, Class declaringClass, Object proxy, Object[] arguments) throws Throwable {
        return MethodInvoker.invokeDefault(method, declaringClass, proxy, arguments);
    }
}
