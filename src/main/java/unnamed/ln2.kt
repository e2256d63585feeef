package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Stands for kotlinx.coroutines' main-dispatcher holder under its R8 name: a is the main-thread dispatcher. */
@Suppress("ClassName")
object ln2 {
    @JvmStatic val a: MainCoroutineDispatcher get() = Dispatchers.Main
}
