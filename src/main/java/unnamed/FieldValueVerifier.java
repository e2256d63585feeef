package unnamed;

import com.google.protobuf.Internal;

// Stands for the generated protobuf-lite enum verifier MediaSettings lists in its message info. The enum's values are not
// in the copy, so every number counts as known (as for an open enum), as ValueVerifier does for ProtoMessage6.
public enum FieldValueVerifier implements Internal.EnumVerifier {
    INSTANCE;

    @Override
    public boolean isInRange(int number) {
        return true;
    }
}
