package unnamed;

// Stands for the status PlaybackStateBase.getStatus returns (library unidentified); its callers use no members.
public interface PlaybackStatus {
}
