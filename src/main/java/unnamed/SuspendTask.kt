/*
 * Suspends on holder.worker.execute() when variant is 0, otherwise on holder.process().
 */
package unnamed

// Helper do uruchamiania suspendowanego zadania
class SuspendTask(private val variant: Int, private val holder: EpgSource) {
    suspend fun run() {
        when (variant) {
            0 -> holder.worker.execute()
            else -> holder.process()
        }
    }
}
