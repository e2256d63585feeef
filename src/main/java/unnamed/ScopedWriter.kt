package unnamed

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stands for DataStore's file scope as ScopedFileWriter extends it: the file the scope works on, the [Writer] it
 * serializes with and the flag telling whether the scope has been closed.
 */
open class ScopedWriter(
    scopedFile: File,
    writer: Writer,
) {
    protected val file: File = scopedFile
    protected val writer: Writer = writer
    protected val closed: AtomicBoolean = AtomicBoolean(false)
}
