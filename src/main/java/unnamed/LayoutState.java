/*
 * Holds the working values of a layout pass as mutable public fields and has no logic of its own.
 * toString labels six of the int fields and leaves out infinite, recycle and stopOnFocusable.
 */
package unnamed;

public final class LayoutState {
    public int available;
    public int currentPosition;
    public int endLine;
    public boolean infinite;
    public int itemDirection;
    public int layoutDirection;
    public boolean recycle;
    public int startLine;
    public boolean stopOnFocusable;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LayoutState{mAvailable=");
        sb.append(this.available);
        sb.append(", mCurrentPosition=");
        sb.append(this.currentPosition);
        sb.append(", mItemDirection=");
        sb.append(this.itemDirection);
        sb.append(", mLayoutDirection=");
        sb.append(this.layoutDirection);
        sb.append(", mStartLine=");
        sb.append(this.startLine);
        sb.append(", mEndLine=");
        // endLine and the '}' character are passed to StringBuilders.finish, which produces the
        // returned text.
        return StringBuilders.finish(sb, this.endLine, '}');
    }
}
