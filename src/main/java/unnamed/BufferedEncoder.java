/*
 * Bundles a channel handle, a sink handle and a fixed 64-byte buffer with three public mutable
 * flags, all false after construction, for finished, closed and errored states.
 */
package unnamed;

public final class BufferedEncoder {

    public final ChannelHandle channel;
    public final SinkHandle sink;
    public final BufferHolder buffer;
    public boolean finished;
    public boolean closed;
    public boolean errored;

    public BufferedEncoder(ChannelHandle channel, SinkHandle sink) {
        this.channel = channel;
        this.sink = sink;
        // 64-byte internal buffer
        this.buffer = new BufferHolder(64, new byte[64]);
    }
}
