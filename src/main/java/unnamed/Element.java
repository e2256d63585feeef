package unnamed;

// Stands for the element Transformer.transform maps (library unidentified); its callers use no members.
public interface Element {
}
