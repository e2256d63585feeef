package unnamed;

// Stands for the owner OwnerKey compares by identity (library unidentified); its callers use no members.
public interface OwnerType {
}
