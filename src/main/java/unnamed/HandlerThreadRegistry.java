// The handler of the copied Media3 codec enqueuer, on the enqueuer's own thread: 1 queues an input buffer, 2 a secure one,
// 3 opens the stop condition, 4 sets codec parameters. A codec failure is kept in pendingError for the caller's next call.
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class HandlerThreadRegistry extends Handler {
    public final AsyncCodecWrapper wrapper;
    public final int kind;

    public HandlerThreadRegistry(AsyncCodecWrapper wrapper, Looper looper, int kind) {
        super(looper);
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        BufferHolder holder = null;
        try {
            switch (msg.what) {
                case 1:
                    holder = (BufferHolder) msg.obj;
                    wrapper.codec.queueInputBuffer(holder.index, 0, holder.offset, holder.presentationTimeUs, holder.flags);
                    break;
                case 2:
                    holder = (BufferHolder) msg.obj;
                    wrapper.codec.queueSecureInputBuffer(holder.index, 0, holder.cryptoInfo, holder.presentationTimeUs, holder.flags);
                    break;
                case 3:
                    wrapper.condition.open();
                    break;
                case 4:
                    wrapper.codec.setParameters((Bundle) msg.obj);
                    break;
                default:
                    wrapper.pendingError.compareAndSet(null, new IllegalStateException(String.valueOf(msg.what)));
                    break;
            }
        } catch (RuntimeException e) {
            wrapper.pendingError.compareAndSet(null, e);
        }
        if (holder != null) {
            synchronized (AsyncCodecWrapper.POOL) {
                AsyncCodecWrapper.POOL.add(holder);
            }
        }
    }
}
