package unnamed;

// Stands for the owner of a PlaybackState (library unidentified): serves as the status and holds the source.
public class PlaybackOwner implements PlaybackStatus {
    public PlaybackSource source;
}
