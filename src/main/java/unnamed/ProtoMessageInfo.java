package unnamed;

import com.google.protobuf.MessageLite;

// Stands for protobuf-lite's raw message info (default instance, field info string, field objects) as the copied
// generated messages build it; ProtoLiteBase/ProtoBase hand it to GeneratedMessageLite.newMessageInfo.
public class ProtoMessageInfo {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
