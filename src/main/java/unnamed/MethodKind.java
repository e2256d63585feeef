package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite.MethodToInvoke as MethodSwitchMap indexes it (the seven
// positions of its switch map are the enum's seven constants).
public final class MethodKind {
    private MethodKind() {
    }

    public static GeneratedMessageLite.MethodToInvoke[] all() {
        return GeneratedMessageLite.MethodToInvoke.values();
    }
}
