/*
 * Callbacks a player uses to report time, track changes and track actions.
 */
package unnamed;

public interface PlayerListener {
    void onTimeChanged(long time);
    boolean handleTrackAction(TrackAction action, long time);
    void onTrackChanged(int index, long time);
}
