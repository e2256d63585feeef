// Stands for the parsed-header state the copied image header parsers fill in: reader, header size, frame count and callback.
package unnamed;

public abstract class BaseHeader {
    public HeaderReader reader;
    public int headerSize;
    public int frameCount;
    public HeaderCallback callback;
}
