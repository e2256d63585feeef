package unnamed;

import com.google.protobuf.Internal;

// Stands for the generated protobuf-lite enum verifier LogEntryMessage lists in its message info. The enum's values are not in
// the copy, so every number counts as known (as for an open enum).
public enum LogFields implements Internal.EnumVerifier {
    EVENT_TYPE;

    @Override
    public boolean isInRange(int number) {
        return true;
    }
}
