package unnamed;

// Stands for the item IndexedSource pairs with an index (library unidentified); its callers use no members.
public interface SourceItem {
}
