/*
 * Collector that can also derive a child Collector from a coroutine context, an index and a parent
 * Job.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public interface ChildBinder extends Collector {
   Collector derive(CoroutineContext context, int index, Job parent);
}
