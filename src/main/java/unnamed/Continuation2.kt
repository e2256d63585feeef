package unnamed

import kotlin.coroutines.CoroutineContext as tg0

interface jg0<T> {
  val context: tg0
  /**
   * The outcome arrives as one untyped value rather than a typed result.
   */
  fun resumeWith(result: Any?)
}
