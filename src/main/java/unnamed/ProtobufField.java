package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Stands for firebase-encoders-proto's @Protobuf field annotation (its tag), the property key of the copied
// datatransport encoders' field descriptors.
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtobufField {
    int tag();
}
