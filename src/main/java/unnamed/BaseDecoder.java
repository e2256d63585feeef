/*
 * Implements a Media3 Decoder by passing fixed pools of input and output buffers between the
 * caller's thread and a background decode thread, with one lock guarding all shared state. The
 * caller takes an empty input buffer with dequeueInputBuffer, fills it and hands it back through
 * queueInputBuffer. runDecodeLoop pairs the oldest queued input with a free output buffer and runs
 * the subclass's decode outside the lock. It then queues the output and returns the input to its
 * pool. Callers collect results with dequeueOutputBuffer and return them through
 * releaseOutputBuffer, and a stored decode failure is rethrown by the next dequeue or queue call.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.Decoder;
import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.decoder.DecoderOutputBuffer;

import java.util.ArrayDeque;

public abstract class BaseDecoder implements Decoder {
  public final Object lock = new Object();
  public final DecodeThread decodeThread;
  /**
   * Both arrays work as stacks: slots below the matching available count hold free buffers, which
   * are taken from and pushed back onto the top.
   */
  public final DecoderInputBuffer[] availableInputBuffers;
  public final DecoderOutputBuffer[] availableOutputBuffers;
  public int availableInputBufferCount;
  public int availableOutputBufferCount;
  /**
   * The buffer handed out by dequeueInputBuffer and not yet queued; there is at most one at a
   * time.
   */
  public DecoderInputBuffer currentInputBuffer;
  public final ArrayDeque<DecoderInputBuffer> queuedInputBuffers = new ArrayDeque<>();
  public final ArrayDeque<DecoderOutputBuffer> queuedOutputBuffers = new ArrayDeque<>();
  // -9223372036854775807L marks an unset output start time.
  public long outputStartTimeUs = -9223372036854775807L;
  /**
   * Set by runDecodeLoop when decoding fails; from then on every dequeue or queue call throws it,
   * and no method here clears it.
   */
  public DecoderException pendingException;
  /**
   * Set by flush and read by runDecodeLoop, which passes it to decode as reset and releases any
   * output that finishes while it is set.
   */
  public boolean flushed;
  public boolean released;
  /**
   * Counts outputs dropped for falling before the start time since the last delivered output; it
   * is copied onto the next queued output and then zeroed, and flush also zeroes it.
   */
  public int skippedOutputBufferCount;

  /**
   * The passed arrays are filled in place with subclass-made buffers, so createInputBuffer and
   * createOutputBuffer run before the subclass's own fields are initialised; the thread starts
   * only after both pools are full.
   */
  public BaseDecoder(DecoderInputBuffer[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
    availableInputBuffers = inputBuffers;
    availableInputBufferCount = inputBuffers.length;
    for (int i = 0; i < availableInputBufferCount; i++) {
      availableInputBuffers[i] = createInputBuffer();
    }
    availableOutputBuffers = outputBuffers;
    availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers[i] = createOutputBuffer();
    }
    decodeThread = new DecodeThread(this);
    decodeThread.start();
  }

  @Override
  public final void queueInputBuffer(Object inputBuffer) throws DecoderException {
    queueDecoderInputBuffer((DecoderInputBuffer) inputBuffer);
  }

  @Override
  public final Object dequeueInputBuffer() throws DecoderException {
    synchronized (lock) {
      if (pendingException != null) {
        throw pendingException;
      }
      // A second dequeue without queueing the first buffer fails this check.
      Assertions.checkState(currentInputBuffer == null);
      DecoderInputBuffer inputBuffer;
      // Returns null while every input buffer is queued or being decoded; the caller must try
      // again later.
      if (availableInputBufferCount == 0) {
        inputBuffer = null;
      } else {
        inputBuffer = availableInputBuffers[--availableInputBufferCount];
      }
      currentInputBuffer = inputBuffer;
      return inputBuffer;
    }
  }

  public final void queueDecoderInputBuffer(DecoderInputBuffer inputBuffer) throws DecoderException {
    synchronized (lock) {
      if (pendingException != null) {
        throw pendingException;
      }
      // Only the buffer last returned by dequeueInputBuffer may be queued.
      Assertions.checkArgument(inputBuffer == currentInputBuffer);
      queuedInputBuffers.addLast(inputBuffer);
      if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
        lock.notify();
      }
      currentInputBuffer = null;
    }
  }

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    synchronized (lock) {
      // Allowed only while no input buffer is out or pending, or after a flush.
      Assertions.checkState(availableInputBufferCount == availableInputBuffers.length || flushed);
      this.outputStartTimeUs = outputStartTimeUs;
    }
  }

  @Override
  public final DecoderOutputBuffer dequeueOutputBuffer() throws DecoderException {
    synchronized (lock) {
      if (pendingException != null) {
        throw pendingException;
      }
      // Outputs come out in decode order; null means nothing is ready yet.
      if (!queuedOutputBuffers.isEmpty()) {
        return queuedOutputBuffers.removeFirst();
      }
    }
    return null;
  }

  @Override
  public final void flush() {
    // Cleared inputs go back to the pool and queued outputs are released; an input being decoded
    // right now is handled by runDecodeLoop, which sees flushed and releases its output.
    synchronized (lock) {
      flushed = true;
      skippedOutputBufferCount = 0;
      if (currentInputBuffer != null) {
        currentInputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = currentInputBuffer;
        currentInputBuffer = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        DecoderInputBuffer inputBuffer = queuedInputBuffers.removeFirst();
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
      }
      while (!queuedOutputBuffers.isEmpty()) {
        queuedOutputBuffers.removeFirst().release();
      }
    }
  }

  @Override
  public void release() {
    synchronized (lock) {
      // Setting released and notifying ends the loop's wait so runDecodeLoop returns false; the
      // caller then blocks until the decode thread finishes.
      released = true;
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      // Propagate the interrupt.
      Thread.currentThread().interrupt();
    }
  }

  public abstract DecoderInputBuffer createInputBuffer();

  public abstract DecoderOutputBuffer createOutputBuffer();

  public abstract DecoderException createUnexpectedDecodeException(Throwable error);

  /**
   * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   * @param outputBuffer The output buffer, to which the decoded frames should be written.
   * @param reset Whether the decoder must be reset before decoding.
   * @return A decoder exception if an error occurred, or null if decoding was successful.
   */
  public abstract DecoderException decode(
      DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset);

  /**
   * An unset start time lets every timestamp through; with a start of 5000, 5000 passes and 4999
   * does not.
   */
  public final boolean isAtOrAfterOutputStart(long timeUs) {
    synchronized (lock) {
      long startTimeUs = outputStartTimeUs;
      return startTimeUs == -9223372036854775807L || timeUs >= startTimeUs;
    }
  }

  public final boolean runDecodeLoop() throws InterruptedException {
    DecoderInputBuffer inputBuffer;
    DecoderOutputBuffer outputBuffer;
    boolean resetDecoder;
    synchronized (lock) {
      // Waits until released or until a queued input and a free output buffer both exist; the loop
      // re-checks after each wakeup.
      while (!released && !(!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0)) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
      // Reading and clearing flushed under the lock gives reset=true to the first decode after a
      // flush and false to later ones.
      resetDecoder = flushed;
      flushed = false;
    }
    // Flag 4 marks the end of the stream.
    if (inputBuffer.isEndOfStream()) {
      outputBuffer.addFlag(4);
    } else {
      outputBuffer.timeUs = inputBuffer.timeUs;
      // Flag 134217728 marks the first sample.
      if (inputBuffer.isFirstSample()) {
        outputBuffer.addFlag(134217728);
      }
      // Early samples are still decoded, because later samples may depend on them, but their
      // output is dropped below.
      if (!isAtOrAfterOutputStart(inputBuffer.timeUs)) {
        outputBuffer.shouldBeSkipped = true;
      }
      DecoderException decodeError;
      // A RuntimeException or OutOfMemoryError from decode becomes a subclass-made
      // DecoderException, so it reaches the caller the same way as a returned error.
      try {
        decodeError = decode(inputBuffer, outputBuffer, resetDecoder);
      } catch (RuntimeException e) {
        decodeError = createUnexpectedDecodeException(e);
      } catch (OutOfMemoryError e) {
        decodeError = createUnexpectedDecodeException(e);
      }
      if (decodeError != null) {
        synchronized (lock) {
          pendingException = decodeError;
        }
        return false;
      }
    }
    synchronized (lock) {
      // A flush during decode makes this output stale, so it is released instead of queued.
      if (flushed) {
        outputBuffer.release();
      } else if (outputBuffer.shouldBeSkipped) {
        skippedOutputBufferCount++;
        outputBuffer.release();
      } else {
        // Three dropped early outputs followed by a kept one give the kept one a count of 3.
        outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
        skippedOutputBufferCount = 0;
        queuedOutputBuffers.addLast(outputBuffer);
      }
      inputBuffer.clear();
      availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }
    return true;
  }

  /**
   * Clears the buffer and pushes it back; the notify wakes a decode loop that may have been
   * waiting only for a free output buffer.
   */
  public final void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
    synchronized (lock) {
      outputBuffer.clear();
      availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
      if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
        lock.notify();
      }
    }
  }
}
