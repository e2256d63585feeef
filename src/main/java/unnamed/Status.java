package unnamed;

import com.google.protobuf.Internal;

// Stands for the generated protobuf-lite enum StatusMessage names; the copy keeps none of its named values, so only
// UNRECOGNIZED exists and forNumber finds no value.
public enum Status implements Internal.EnumLite {
    UNRECOGNIZED;

    @Override
    public int getNumber() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static Status forNumber(int value) {
        return null;
    }
}
