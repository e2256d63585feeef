// Stands for kotlinx.coroutines' delay as the Kotlin files call it under the name Delay (join: import unnamed.SuspendDelay as Delay).
package unnamed

object SuspendDelay {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
