package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite.Builder as SelectionController2 uses it under R8 names:
// ensureWritable() is copyOnWrite(), after which message is the builder's own (writable) instance.
@SuppressWarnings("rawtypes")
public abstract class SelectionBuilderBase extends ProtoBuilder {
    protected Object message;

    protected SelectionBuilderBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
        this.message = instance;
    }

    protected final void ensureWritable() {
        copyOnWrite();
        this.message = instance;
    }
}
