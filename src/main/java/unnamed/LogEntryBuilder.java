package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of LogEntryMessage (a protobuf-lite GeneratedMessageLite.Builder).
public final class LogEntryBuilder extends ProtoBuilder {
    public LogEntryBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
