/*
 * Single-method contract for collecting into a FlowCollector as a suspending call.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface Collector {
    Object collect(FlowCollector flowCollector, Continuation continuation);
}
