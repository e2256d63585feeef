package unnamed;

import com.google.protobuf.ByteString;

// Stands for protobuf's ByteString (immutable bytes) under the name ProtoMessage2 types a field with; it holds a real
// ByteString (whose constructor only com.google.protobuf may call).
public final class ProtoBytes {
    public static final ProtoBytes EMPTY = new ProtoBytes(ByteString.EMPTY);

    private final ByteString bytes;

    public ProtoBytes(ByteString bytes) {
        this.bytes = bytes;
    }

    public ByteString toByteString() {
        return bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProtoBytes && bytes.equals(((ProtoBytes) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
