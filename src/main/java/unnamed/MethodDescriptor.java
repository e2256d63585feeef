/*
 * Holds a class name, method name and parameter types in final fields; the varargs array is stored
 * by reference.
 */
package unnamed;

public final class MethodDescriptor {
    public final String className;
    public final String methodName;
    public final Class[] parameterTypes;

    public MethodDescriptor(String className, String methodName, Class... parameterTypes) {
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }
}
