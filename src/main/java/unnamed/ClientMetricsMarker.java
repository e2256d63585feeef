package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Stands for firebase-encoders-proto's @Protobuf field annotation under the name ClientMetricsEncoder keys its field
// descriptors' properties with.
@Retention(RetentionPolicy.RUNTIME)
public @interface ClientMetricsMarker {
    int tag();
}
