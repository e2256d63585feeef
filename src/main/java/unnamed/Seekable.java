package unnamed;

// Stands for the supertype of SeekableStream (library unidentified); its callers use no members of it.
public interface Seekable {
}
