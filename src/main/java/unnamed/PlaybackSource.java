package unnamed;

// Stands for the source PlaybackStateBase.getSource returns (library unidentified); its callers use no members.
public interface PlaybackSource {
}
