/*
 * Builds a ProtobufField annotation instance for a field tag at run time, with the equality, hash
 * and text an annotation's contract calls for.
 */
package unnamed;

import java.lang.annotation.Annotation;

// Stands for firebase-encoders-proto's AtProtobuf annotation instance: a @Protobuf field tag made at run time.
public final class IntAnnotation implements ProtobufField {
    private final int tag;

    public IntAnnotation(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtobufField.class;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another IntAnnotation carrying the same tag.
        return other instanceof IntAnnotation && ((IntAnnotation) other).tag == tag;
    }

    @Override
    public int hashCode() {
        // The annotation hash rule is 127 times the member name's hash, XOR the value's hash; an
        // int hashes to itself.
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        // Tag 3 gives "@" plus ProtobufField's full class name plus "(tag=3)".
        return "@" + ProtobufField.class.getName() + "(tag=" + tag + ")";
    }
}
