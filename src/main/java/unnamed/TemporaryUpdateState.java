package unnamed;

import java.util.Iterator;

// Stands for the iterable serializer SerializerRegistry2 keeps per key (library unidentified): writes every element
// of the iterator to the sink in order.
public class TemporaryUpdateState {
    public final int kind;

    public TemporaryUpdateState(int kind) {
        this.kind = kind;
    }

    public void serializeAll(FieldKey key, Iterator iterator, SerializationSink sink) {
        while (iterator.hasNext()) {
            sink.write(key, iterator.next());
        }
    }
}
