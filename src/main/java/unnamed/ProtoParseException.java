package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

// Stands for protobuf's InvalidProtocolBufferException under the name ProtoMessage2 declares.
public class ProtoParseException extends InvalidProtocolBufferException {
    public ProtoParseException(InvalidProtocolBufferException cause) {
        super(cause.getMessage(), cause);
        setUnfinishedMessage(cause.getUnfinishedMessage());
    }
}
