/*
 * Wraps a MediaCodec so that input queueing and parameter changes are posted as messages to a
 * handler on a dedicated HandlerThread instead of reaching the codec on the caller's thread. Each
 * queue or parameter call first rethrows any error parked in pendingError, then fills a pooled
 * BufferHolder or passes the Bundle, and posts it with a message code: 1 for plain input, 2 for
 * secure input, 4 for parameters. start must run before those calls, because the handler exists
 * only after it. stop flushes queued messages, posts code 3 and blocks until the condition flag
 * opens; release stops and then quits the thread.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncCodecWrapper implements CodecAdapter {
    /**
     * Pool of BufferHolder objects shared by every wrapper in the process; obtainHolder takes its
     * lock before touching it.
     */
    public static final ArrayDeque POOL = new ArrayDeque();
    public static final Object POOL_SYNC = new Object();

    /**
     * Null until start runs, so queue and parameter calls made earlier fail with a
     * NullPointerException.
     */
    public HandlerThreadRegistry handler;
    public final ConditionFlag condition;
    public final MediaCodec codec;
    /**
     * Holds at most one RuntimeException waiting to be rethrown on the caller's thread by
     * maybeThrowPendingError.
     */
    public final AtomicReference pendingError;
    public final HandlerThread thread;
    public boolean started;

    public AsyncCodecWrapper(MediaCodec mediaCodec, HandlerThread handlerThread, ConditionFlag conditionFlag) {
        this.codec = mediaCodec;
        this.thread = handlerThread;
        this.condition = conditionFlag;
        this.pendingError = new AtomicReference();
    }

    /**
     * Reuses the first pooled holder or allocates a new one when the pool is empty. A reused
     * holder keeps its CryptoInfo arrays, which the secure path below writes into.
     */
    public static BufferHolder obtainHolder() {
        ArrayDeque pool = POOL;
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return (BufferHolder) pool.removeFirst();
            }
            return new BufferHolder();
        }
    }

    @Override
    public final void queueSecureInputBuffer(int pos, CryptoData cryptoData, long timeUs, int flags) {
        maybeThrowPendingError();
        BufferHolder holder = obtainHolder();
        holder.index = pos;
        holder.offset = 0;
        holder.presentationTimeUs = timeUs;
        holder.flags = flags;
        MediaCodec.CryptoInfo cryptoInfo = holder.cryptoInfo;
        cryptoInfo.numSubSamples = cryptoData.numSubSamples;
        // Existing arrays are reused when they are large enough.
        int[] clearSource = cryptoData.numBytesOfClearData;
        int[] clearTarget = cryptoInfo.numBytesOfClearData;
        if (clearSource != null) {
            if (clearTarget != null) {
                int length = clearSource.length;
                // Example: a 4-element source into a pooled 8-element target fills the first 4
                // slots and keeps the 8-element array; into a 2-element target it allocates a new
                // 4-element copy. A null source leaves the target array as it was.
                if (clearTarget.length >= length) {
                    System.arraycopy(clearSource, 0, clearTarget, 0, length);
                } else {
                    clearTarget = Arrays.copyOf(clearSource, clearSource.length);
                }
            } else {
                clearTarget = Arrays.copyOf(clearSource, clearSource.length);
            }
        }
        cryptoInfo.numBytesOfClearData = clearTarget;
        int[] encryptedSource = cryptoData.numBytesOfEncryptedData;
        int[] encryptedTarget = cryptoInfo.numBytesOfEncryptedData;
        if (encryptedSource != null) {
            if (encryptedTarget != null) {
                int length = encryptedSource.length;
                if (encryptedTarget.length >= length) {
                    System.arraycopy(encryptedSource, 0, encryptedTarget, 0, length);
                } else {
                    encryptedTarget = Arrays.copyOf(encryptedSource, encryptedSource.length);
                }
            } else {
                encryptedTarget = Arrays.copyOf(encryptedSource, encryptedSource.length);
            }
        }
        cryptoInfo.numBytesOfEncryptedData = encryptedTarget;
        byte[] keySource = cryptoData.key;
        byte[] keyTarget = cryptoInfo.key;
        if (keySource != null) {
            if (keyTarget != null) {
                int length = keySource.length;
                if (keyTarget.length >= length) {
                    System.arraycopy(keySource, 0, keyTarget, 0, length);
                } else {
                    keyTarget = Arrays.copyOf(keySource, keySource.length);
                }
            } else {
                keyTarget = Arrays.copyOf(keySource, keySource.length);
            }
        }
        // getClass acts as a null check: when both the source and the pooled key are null, this
        // throws NullPointerException before anything is posted.
        keyTarget.getClass();
        cryptoInfo.key = keyTarget;
        byte[] ivSource = cryptoData.iv;
        byte[] ivTarget = cryptoInfo.iv;
        if (ivSource != null) {
            if (ivTarget != null) {
                int length = ivSource.length;
                if (ivTarget.length >= length) {
                    System.arraycopy(ivSource, 0, ivTarget, 0, length);
                } else {
                    ivTarget = Arrays.copyOf(ivSource, ivSource.length);
                }
            } else {
                ivTarget = Arrays.copyOf(ivSource, ivSource.length);
            }
        }
        ivTarget.getClass();
        cryptoInfo.iv = ivTarget;
        cryptoInfo.mode = cryptoData.mode;
        // Encryption block patterns exist only from API 24, so older devices get the mode without
        // a pattern.
        if (Build.VERSION.SDK_INT >= 24) {
            cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(cryptoData.encryptBlocks, cryptoData.skipBlocks));
        }
        Handler handler = this.handler;
        String label = MediaConstants.LABEL;
        // Code 2 separates this secure input from plain input, which is posted with code 1.
        handler.obtainMessage(2, holder).sendToTarget();
    }

    @Override
    public final void setParameters(Bundle params) {
        maybeThrowPendingError();
        Handler handler = this.handler;
        String label = MediaConstants.LABEL;
        // Parameters go through the same handler, so they keep their order relative to queued
        // buffers.
        handler.obtainMessage(4, params).sendToTarget();
    }

    @Override
    public final void queueInputBuffer(int pos, int offset, int flags, long timeUs) {
        maybeThrowPendingError();
        BufferHolder holder = obtainHolder();
        holder.index = pos;
        holder.offset = offset;
        holder.presentationTimeUs = timeUs;
        holder.flags = flags;
        Handler handler = this.handler;
        String label = MediaConstants.LABEL;
        handler.obtainMessage(1, holder).sendToTarget();
    }

    @Override
    public final void start() {
        // A second start returns at once; a HandlerThread can be started only once.
        if (this.started) {
            return;
        }
        HandlerThread handlerThread = this.thread;
        handlerThread.start();
        this.handler = new HandlerThreadRegistry(this, handlerThread.getLooper(), 3);
        this.started = true;
    }

    @Override
    public final void stop() {
        if (this.started) {
            try {
                Handler handler = this.handler;
                handler.getClass();
                // Drops every message still queued, so the code-3 message posted below is handled
                // next.
                handler.removeCallbacksAndMessages(null);
                ConditionFlag conditionFlag = this.condition;
                // The flag is closed before code 3 is posted; closing it afterwards could undo an
                // opening that already happened and leave the wait below blocked for good.
                conditionFlag.close();
                Handler handler2 = this.handler;
                handler2.getClass();
                handler2.obtainMessage(3).sendToTarget();
                synchronized (conditionFlag) {
                    // Waits on the flag's own monitor in a loop, which also covers spurious
                    // wakeups, until opened becomes true.
                    while (!conditionFlag.opened) {
                        conditionFlag.wait();
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt status so callers can still see it, then reports the
                // exception instead of rethrowing it.
                Thread.currentThread().interrupt();
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public final void release() {
        if (this.started) {
            stop();
            // The thread is quit only after stop has drained its messages; a wrapper that was
            // never started skips both steps.
            this.thread.quit();
        }
        this.started = false;
    }

    @Override
    public final void maybeThrowPendingError() {
        // getAndSet clears the slot in the same step, so each parked error is thrown exactly once.
        RuntimeException error = (RuntimeException) this.pendingError.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }
}
