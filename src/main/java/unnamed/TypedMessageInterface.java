/*
 * Marker interface extending protobuf MessageLite, adding no methods of its own.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public interface TypedMessageInterface extends MessageLite {
}
