package unnamed;

// Stands for the base class PlaybackState extends (library unidentified).
public abstract class PlaybackStateBase {
    public abstract PlaybackStatus getStatus();

    public abstract PlaybackSource getSource();
}
