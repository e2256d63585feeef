package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Stands for Kotlin's Reflection.getOrCreateKotlinClass (a Java class as a KClass) as the copied classes call it. */
public final class ClassRef {

    private ClassRef() {
    }

    public static <T> KClass<T> of(Class<T> cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }
}
