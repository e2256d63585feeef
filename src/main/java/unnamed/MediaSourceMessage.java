package unnamed;

// Stands for the generated protobuf-lite sub-message that MediaSettings holds as its media source field (named MediaSource
// in the copy, a name the first-commit Media3 MediaSource copy holds in another meaning).
public abstract class MediaSourceMessage extends ProtoBase {
}
