// Stands for the buffer enqueuer interface of Media3's asynchronous MediaCodec adapter as the copied enqueuer implements it.
// The shrunk code dropped the always-zero offset argument: queueInputBuffer's second int is the sample size.
package unnamed;

import android.os.Bundle;

public interface CodecAdapter {
    void queueInputBuffer(int index, int size, int flags, long presentationTimeUs);

    void queueSecureInputBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

    void setParameters(Bundle parameters);

    void start();

    void stop();

    void release();

    void maybeThrowPendingError();
}
