package unnamed;

import com.google.protobuf.MessageLite;

// Stands for protobuf-lite's raw message info under the name some copied generated messages use.
public class ProtoRawInfoLegacy extends ProtoMessageInfo {
    public ProtoRawInfoLegacy(MessageLite defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
