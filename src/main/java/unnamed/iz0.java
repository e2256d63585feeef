package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * Stands for the distinctUntilChanged flow of kotlinx.coroutines (DistinctFlowImpl) under the name
 * DistinctUntilChangedCollector's owner parameter has: a Flow that creates one such collector per
 * collection.
 */
public interface iz0 extends Flow {
}
