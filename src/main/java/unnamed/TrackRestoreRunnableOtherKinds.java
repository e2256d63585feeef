// Kinds 0 and 2 of the first commit's TrackRestoreRunnable (crash-reporter telemetry and Media3 player
// internals, not the app's: the real libraries do this work), moved out unchanged; not built.
package unnamed;

/**
 * Runs one of three behaviours chosen by kind, which the constructor fixes. What sessionId and
 * payload mean depends on kind.
 */
public final class TrackRestoreRunnable implements Runnable {
    public final int kind;
    public final long sessionId;
    public final Object owner;
    public final Object payload;
    /**
     * kind 0: payload is the string that is handed to the transport with sessionId.
     */
    public TrackRestoreRunnable(TelemetryCore owner, long sessionId, String result) {
        this.kind = 0;
        this.owner = owner;
        this.sessionId = sessionId;
        this.payload = result;
    }
    /**
     * kind 2: payload is the key, later compared by identity with the engine's current output, and
     * sessionId carries the long result.
     */
    public TrackRestoreRunnable(PlaybackHolder owner, Object key, long result) {
        this.kind = 2;
        this.owner = owner;
        this.payload = key;
        this.sessionId = result;
    }
    public final void run() {
        switch (kind) {
        case 0: {
            TelemetryCore core = (TelemetryCore) owner;
            long uid = sessionId;
            String result = (String) payload;
            TelemetryState state = core.state;
            Session session = state.activeSession;
            // Runs the task unless a session is present and flagged.
            if (session == null || !session.active.get()) {
                Transport transport = (Transport) state.transportManager.transport;
                transport.executeTask(uid, result);
            }
            break;
        }
        default: {
            // Handles kind 2 and any other kind value.
            PlaybackHolder holder = (PlaybackHolder) owner;
            Object trackInfo = payload;
            long trackType = sessionId;

            EngineRef engineRef = (EngineRef) holder.engineRef;
            String tag = MediaConstants.TAG;
            PlayerEngine engine = ((PlayerHolder) engineRef).playerEngine;
            EventCollector collector = engine.eventCollector;
            EventContext context = collector.createEventContext();
            // Dispatch happens for every report, before the current-output check.
            collector.dispatch(context, 26, new OutputEventAction(context, trackInfo, trackType));
            // Listeners are told only when the reported output is the current one.
            if (engine.currentOutput == trackInfo) {
                engine.listenerSet.send(26, new ListenerEvent(28));
            }
            break;
        }
    }
    }
}