package unnamed;

// Stands for the message-info kind that FieldKind names only by its class literal (StreamSession also only passes a
// MessageInfo along).
public interface MessageInfo {
}
