package unnamed;

// Stands for the listeners SessionEntry builds for itself (library unidentified): the entry and its role (0 or 1).
public final class SessionListener {
    public final SessionEntry entry;
    public final int role;

    public SessionListener(SessionEntry entry, int role) {
        this.entry = entry;
        this.role = role;
    }
}
