/*
 * Keeps a size-capped text log in a file through a RingBufferFile that is opened on first use.
 * append writes one timestamped line per message and trims old entries, readAll returns the whole
 * content decoded as UTF-8, and close releases the handle. After close, both reading and appending
 * reopen the file on demand. I/O errors are swallowed, so callers get null or a lost entry rather
 * than an exception.
 */
package unnamed;

import j$.util.Objects;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

public final class FileLogStore implements LogStorage {
    public final File file;
    public RingBufferFile queueFile;
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public FileLogStore(File logFile) {
        this.file = logFile;
    }

    @Override
    public final void close() {
        // Forgets the handle after closing, so the next read or append opens the file again.
        ViewModelScopes.closeQuietly(this.queueFile);
        this.queueFile = null;
    }

    @Override
    public final String readAll() {
        File logFile = this.file;
        LogBytes logData = null;

        // Returns null when the file does not exist or cannot be opened. Reading never creates the
        // file.
        if (logFile.exists()) {
            if (this.queueFile == null) {
                try {
                    //open
                    RingBufferFile ringBufferFileq = new RingBufferFile(logFile);
                    this.queueFile = ringBufferFileq;
                } catch (IOException e) {
                    Objects.toString(logFile);
                }
            }

            RingBufferFile ringBufferFile2 = this.queueFile;
            if (ringBufferFile2 != null) {
                // A single-element array lets the BufferCopier callback report how many bytes it
                // copied. A read failure is ignored, and whatever count was recorded is used.
                int[] byteCountHolder = new int[]{0};

                int maxSize = ringBufferFile2.usedBytes();

                byte[] buffer = new byte[maxSize];

                try {
                    this.queueFile.forEach(new BufferCopier(26, buffer, byteCountHolder));
                } catch (IOException e) {
                }

                int actualByteCount = byteCountHolder[0];
                LogBytes logDataq = new LogBytes();


                logDataq.bytes = buffer;
                logDataq.length = actualByteCount;
                logData = logDataq;
            }
        }

        byte[] finalBytes = null;

        if (logData != null) {
            int size = logData.length;
            byte[] resultBytes = new byte[size];
            // Copies only the recorded number of bytes, so any unfilled tail of the buffer is not
            // decoded.
            System.arraycopy(logData.bytes, 0, resultBytes, 0, size);
            finalBytes = resultBytes;
        }

        if (finalBytes != null) {
            return new String(finalBytes, UTF8_CHARSET);
        }

        return null;
    }

    @Override
    public final void append(long timestamp, String message) {
        File file = this.file;
        if (this.queueFile == null) {
            try {
                RingBufferFile queueFileq = new RingBufferFile(file);
                this.queueFile = queueFileq;
            } catch (IOException e) {
                Objects.toString(file);
            }
        }

        RingBufferFile ringBuffer = this.queueFile;
        if (ringBuffer != null) {

            try {
                String msg;
                // Keeps the last 16384 characters and marks the cut. For example, a
                // 20000-character message becomes "..." followed by its final 16384 characters.
                if (message.length() > 16384) {
                    msg = message.substring(message.length() - 16384);
                    msg = "..." + msg;
                } else {
                    msg = message;
                }

                // Carriage returns and newlines become spaces, so an entry ends only at the line
                // separator that %n adds below.
                msg = msg.replaceAll("\r", " ");
                msg = msg.replaceAll("\n", " ");

                String formatted = String.format(Locale.US, "%d %s%n", Long.valueOf(timestamp), msg);
                byte[] data = formatted.getBytes(UTF8_CHARSET);

                ringBuffer.add(data);

                // Drop the oldest entries while the file exceeds 64 KiB
                while (!queueFile.isEmpty() && queueFile.usedBytes() > 65536) {
                    queueFile.remove();
                }
            } catch (IOException e) {
            }
        }
    }
}
