/*
 * Immutable description of an injectable component: the interfaces it is exported under, its
 * dependencies, scope, type, instance factory and registrars, with static entry points for
 * builders and for wrapping a ready instance.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ComponentDefinition {
    public final String name;
    public final Set exportedInterfaces;
    public final Set dependencies;
    public final int scope;
    public final int type;
    public final InstanceFactory factory;
    public final Set registrars;

    public ComponentDefinition(String name, Set exportedInterfaces, Set dependencies, int scope, int type, InstanceFactory factory, Set registrars) {
        this.name = name;
        // Sets are stored behind unmodifiable wrappers, so holders of the definition cannot change
        // them through these fields.
        this.exportedInterfaces = DesugarCollections.unmodifiableSet(exportedInterfaces);
        this.dependencies = DesugarCollections.unmodifiableSet(dependencies);
        this.scope = scope;
        this.type = type;
        this.factory = factory;
        this.registrars = DesugarCollections.unmodifiableSet(registrars);
    }

    public static ComponentBuilder builderOf(QualifiedType interfaceType) {
        // Starts a builder with no extra interfaces beyond the given one.
        return new ComponentBuilder(interfaceType, new QualifiedType[0]);
    }

    public static ComponentBuilder builderOfClass(Class iface) {
        return new ComponentBuilder(iface, new Class[0]);
    }

    // Exposes the given instance under the main interface and every extra one.
    public static ComponentDefinition create(Object implementation, Class iface, Class... extraInterfaces) {
        HashSet exported = new HashSet<>();
        HashSet deps = new HashSet<>();
        HashSet registrarSet = new HashSet<>();
        exported.add(QualifiedType.of(iface));
        for (Class extra : extraInterfaces) {
            ByteFormatter.checkNotNull(extra, "Null interface");
            exported.add(QualifiedType.of(extra));
        }
        ConstantFactory factoryInstance = new ConstantFactory(implementation, 1);
        // The result has no name, scope 0, type 0, no dependencies or registrars, and fresh set
        // copies under the wrappers.
        return new ComponentDefinition(null, new HashSet<>(exported), new HashSet<>(deps), 0, 0, factoryInstance, registrarSet);
    }

    @Override
    public final String toString() {
        // For scope 0 and type 0 with no dependencies this yields Component<[...]>{0, type=0,
        // deps=[]}.
        return "Component<" + Arrays.toString(exportedInterfaces.toArray()) + ">{" + scope + ", type=" + type + ", deps=" + Arrays.toString(dependencies.toArray()) + "}";
    }
}
