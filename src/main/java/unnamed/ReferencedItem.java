package unnamed;

// Stands for the item WeakHolder references weakly (library unidentified); its callers use no members.
public interface ReferencedItem {
}
