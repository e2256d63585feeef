/*
 * A Change holding an event type, a source and a path. Stepping it up yields a new ListenComplete
 * of type 4 with the path's tail(), or with EMPTY when the path is already empty.
 */
package unnamed;

/**
 * Operation signalling that listening on a path has completed.
 */
public final class ListenComplete extends Change {

    public ListenComplete(int eventType, EventSource source, PathNode path) {
        super(eventType, source, path);
    }

    @Override
    public Change stepUp(ChangeEvent child) {
        PathNode p = (PathNode) this.path;
        // An empty path maps straight to PathNode.EMPTY without calling tail(), so stepping up
        // repeatedly stays at EMPTY.
        if (p.isEmpty()) {
            return new ListenComplete(4, (EventSource) this.source, PathNode.EMPTY);
        } else {
            return new ListenComplete(4, (EventSource) this.source, p.tail());
        }
    }

    @Override
    public String toString() {
        return "ListenComplete { path=" + this.path + ", source=" + this.source + " }";
    }
}
