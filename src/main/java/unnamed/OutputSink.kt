package unnamed

import java.io.OutputStream

/**
 * Stands for the stream ScopedFileWriter hands to its writer: it passes every write on to [out] and leaves closing
 * to the owner, which syncs and closes the file after the writer returns.
 */
class OutputSink(private val out: OutputStream) : OutputStream() {
    override fun write(b: Int) = out.write(b)

    override fun write(b: ByteArray) = out.write(b)

    override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

    override fun flush() = out.flush()

    override fun close() {
        // The owner closes the underlying stream.
    }
}
