package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

// Stands for protobuf's ExtensionRegistryLite as ProtoMessage2 takes it when parsing; it holds the real registry.
public final class ProtoExtensionRegistry {
    public final ExtensionRegistryLite registry;

    public ProtoExtensionRegistry(ExtensionRegistryLite registry) {
        this.registry = registry;
    }

    public static ProtoExtensionRegistry getEmptyRegistry() {
        return new ProtoExtensionRegistry(ExtensionRegistryLite.getEmptyRegistry());
    }
}
