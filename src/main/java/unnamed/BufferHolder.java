// Two meanings share this name in the copied code: the queued-input parameters of Media3's codec enqueuer (index, size as
// "offset", time, flags and a reusable MediaCodec.CryptoInfo), and a fixed-size byte buffer (capacity, data).
package unnamed;

import android.media.MediaCodec;

public final class BufferHolder {
    public int index;
    public int offset;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final int capacity;
    public final byte[] data;

    public BufferHolder() {
        this.cryptoInfo = new MediaCodec.CryptoInfo();
        this.capacity = 0;
        this.data = null;
    }

    public BufferHolder(int capacity, byte[] data) {
        this.cryptoInfo = null;
        this.capacity = capacity;
        this.data = data;
    }
}
