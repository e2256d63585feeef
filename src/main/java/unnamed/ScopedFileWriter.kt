package unnamed

import java.io.File
import java.io.FileOutputStream

/** Writes a value through [writer] into [file] and syncs the file to disk. */
internal class ScopedFileWriter(
    scopedFile: File,
    writer: Writer,
) : ScopedWriter(
        scopedFile = scopedFile,
        writer = writer,
    ) {
    suspend fun write(payload: Any?) {
        // Writing after close fails with IllegalStateException. FileOutputStream also truncates
        // any existing content.
        check(!closed.get()) { "This scope has already been closed." }
        FileOutputStream(file).use { fileOutput ->
            val sink = OutputSink(fileOutput)
            writer.writeTo(payload, sink)
            // Synced before the stream closes, so the bytes reach storage before write returns.
            fileOutput.fd.sync()
        }
    }
}
