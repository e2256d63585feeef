package unnamed;

/** Stands for a track action handed to PlayerListener.handleTrackAction with its time. */
public interface TrackAction {
}
