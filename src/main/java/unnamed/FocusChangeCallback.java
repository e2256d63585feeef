package unnamed;

// Stands for the focus callback FrameTickController implements (library unidentified).
public interface FocusChangeCallback {
    void onFocusChanged(boolean hasFocus);
}
