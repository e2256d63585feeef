package unnamed;

// Stands for the item supertype of Labeled and NamedAction (library unidentified); its callers use no members.
public interface BaseItem {
}
