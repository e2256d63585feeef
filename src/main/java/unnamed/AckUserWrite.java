/*
 * A change from the user source that acknowledges or reverts a user write, carrying the tree of
 * affected paths; applyToPath narrows it by one path step at a time.
 */
package unnamed;

public final class AckUserWrite extends Change {
    public final AffectedTree affectedTree;
    public final boolean revert;

    public AckUserWrite(PathNode path, AffectedTree affectedTree, boolean revert) {
        super(3, EventSource.USER, path);
        this.affectedTree = affectedTree;
        this.revert = revert;
    }

    @Override
    public final Change applyToPath(ChangeEvent newPath) {
        PathNode path = (PathNode) this.path;
        // While path steps remain, the first step is consumed and the same tree and revert flag
        // move to the shorter path.
        if (!path.isEmpty()) {
            path.front().equals(newPath);
            return new AckUserWrite(path.popFront(), this.affectedTree, this.revert);
        }
        // At the target, a tree that holds a value applies whole and is returned unchanged;
        // otherwise only the subtree under newPath is kept.
        if (this.affectedTree.value != null) {
            this.affectedTree.children.isEmpty();
            return this;
        }
        AffectedTree newAffectedTree = this.affectedTree.subtree(new PathNode(newPath));
        return new AckUserWrite(PathNode.EMPTY, newAffectedTree, this.revert);
    }

    @Override
    public final String toString() {
        return "AckUserWrite { path=" + ((PathNode) this.path) + ", revert=" + this.revert + ", affectedTree=" + this.affectedTree + " }";
    }
}
