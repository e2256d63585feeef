package unnamed;

// Stands for the generated protobuf-lite message that SelectionController2 builds (not in the first commit): only
// its select(position) setter is called.
public interface SelectionModel {
    void select(int position);
}
