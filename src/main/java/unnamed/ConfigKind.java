package unnamed;

import com.google.protobuf.Internal;

// Stands for the generated protobuf-lite enum ConfigMessage names; the copy keeps none of its named values, so only
// UNRECOGNIZED exists and forNumber finds no value.
public enum ConfigKind implements Internal.EnumLite {
    UNRECOGNIZED;

    @Override
    public int getNumber() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static ConfigKind forNumber(int value) {
        return null;
    }
}
