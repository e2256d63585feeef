/*
 * Protobuf-lite builder for FieldsMessage. Every setter calls copyOnWrite before delegating to a
 * static FieldsMessage helper, so changes go to the builder's own instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.HashMap;

public final class FieldsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public FieldsBuilder(GeneratedMessageLite lite) {
        super(lite);
    }

    public final void putAllFields(HashMap values) {
        // copyOnWrite must run first so a message already built from this builder is not changed
        // by later edits.
        copyOnWrite();
        // Keys already present are overwritten by the entries of values; other keys are kept.
        FieldsMessage.getMutableFields((FieldsMessage) instance).putAll(values);
    }

    public final void setLabel(String label) {
        copyOnWrite();
        FieldsMessage.setLabel((FieldsMessage) instance, label);
    }

    public final void setPayload(ParamValue payload) {
        copyOnWrite();
        FieldsMessage.setPayload((FieldsMessage) instance, payload);
    }

    public final void setCount(int count) {
        copyOnWrite();
        FieldsMessage.setCount((FieldsMessage) instance, count);
    }
}
