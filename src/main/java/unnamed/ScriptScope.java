package unnamed;

// Stands for the scope a ScriptFunction is called with (engine unidentified); its callers use no members.
public interface ScriptScope {
}
