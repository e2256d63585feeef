package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Stands for kotlinx.coroutines' IO dispatcher object as the compiled callers reach it (b, instance). */
object IoDispatcher {
    @JvmStatic val b: CoroutineDispatcher get() = Dispatchers.IO
    @JvmStatic val instance: CoroutineDispatcher get() = Dispatchers.IO
}
