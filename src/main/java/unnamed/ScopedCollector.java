package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/** The collector a flow builder block runs on (kotlinx FlowCollector), as SuspendMapCollector's scan extends it. */
public interface ScopedCollector<T> extends FlowCollector<T> {
}
