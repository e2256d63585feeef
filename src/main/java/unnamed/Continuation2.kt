/*
 * Continuation-shaped contract exposing a coroutine context and an untyped resumeWith entry point.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface jg0<T> {
  val context: CoroutineContext
  fun resumeWith(result: Any?)
}
