/*
 * Holds one session's id, source, task-executor sink and mutable state, plus two SessionListener
 * objects built with this entry and the ids 0 and 1.
 */
package unnamed;

public final class SessionEntry {
    /**
     * Field initializers run before the constructor body, so both listeners receive this entry
     * while its final fields are still unset.
     */
    public final SessionListener firstListener = new SessionListener(this, 0);
    public final SessionListener secondListener = new SessionListener(this, 1);
    public final String sessionId;
    public final TaskExecutor sink;
    public SessionState state;
    public final Source source;

    public SessionEntry(String str, Source source, TaskExecutor taskExecutor) {
        this.sessionId = str;
        this.source = source;
        this.sink = taskExecutor;
    }
}
