package unnamed;

// Stands for the value type of the combined flows that IndexedFlowMapper tags (library unidentified); ItemListMessage
// names its repeated element message the same. Its callers use no members.
public interface Item {
}
