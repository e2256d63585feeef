/*
 * Immutable holder of a playback owner and six Source references. It exposes the owner itself as
 * the status and the owner's source field as the source; neither accessor reads the six stored
 * sources.
 */
package unnamed;

public final class PlaybackState extends PlaybackStateBase {
    public final PlaybackOwner owner;
    public final Source leadingSource;
    public final Source preloadChain3LinkedSource;
    public final Source preloadChain2LinkedSource;
    public final Source middleSource;
    public final Source queuePreloadSource;
    public final Source trailingSource;

    public PlaybackState(PlaybackOwner playbackOwner, Source leadingSource, Source preloadChain3LinkedSource, Source preloadChain2LinkedSource, Source middleSource, Source queuePreloadSource, Source trailingSource) {
        this.owner = playbackOwner;
        this.leadingSource = leadingSource;
        this.preloadChain3LinkedSource = preloadChain3LinkedSource;
        this.preloadChain2LinkedSource = preloadChain2LinkedSource;
        this.middleSource = middleSource;
        this.queuePreloadSource = queuePreloadSource;
        this.trailingSource = trailingSource;
    }

    @Override // unnamed.PlaybackStateBase
    public final PlaybackStatus getStatus() {
        return this.owner;
    }

    /**
     * Read from the owner on each call instead of being stored at construction.
     */
    @Override // unnamed.PlaybackStateBase
    public final PlaybackSource getSource() {
        return this.owner.source;
    }
}
