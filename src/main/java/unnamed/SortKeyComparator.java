/*
 * Orders SortableItem objects by an array of sort keys, applied in array order. For each key, both
 * items' values are extracted through the resolver and compared, and the first non-zero result
 * decides. That result is negated when the key's order is not ASCENDING. Items equal on every key
 * compare as 0, as does any pair when the array is empty.
 */
package unnamed;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
    public final SortKey[] keys;
    public final Resolver resolver;

    public SortKeyComparator(SortKey[] sortKeyArray, Resolver resolver) {
        this.keys = sortKeyArray;
        this.resolver = resolver;
    }

    @Override
    public final int compare(Object object, Object object2) {
        SortableItem first = (SortableItem) object;
        SortableItem second = (SortableItem) object2;
        for (SortKey key : this.keys) {
            SortField field = key.extractor;
            Resolver resolver = this.resolver;
            // A fresh extractor is built for each item, on every key and every call, and its
            // result is cast to MatchOutcome.
            ValueExtractor firstExtractor = field.createExtractor(resolver);
            MatchOutcome firstOutcome = (MatchOutcome) firstExtractor.invoke(first);
            ValueExtractor secondExtractor = field.createExtractor(resolver);
            MatchOutcome secondOutcome = (MatchOutcome) secondExtractor.invoke(second);
            MatchGroupValue firstValue;
            // An empty or failed outcome becomes DEFAULT_VALUE instead of throwing, so two items
            // that both fail tie on this key and the next key decides.
            if (!firstOutcome.isEmpty() && !firstOutcome.isError()) {
                firstValue = firstOutcome.getValue();
            } else {
                firstValue = MatchGroupFactory.DEFAULT_VALUE;
            }
            MatchGroupValue secondValue;
            if (!secondOutcome.isEmpty() && !secondOutcome.isError()) {
                secondValue = secondOutcome.getValue();
            } else {
                secondValue = MatchGroupFactory.DEFAULT_VALUE;
            }
            int result = MatchGroupFactory.compare(firstValue, secondValue);
            if (result == 0) continue;
            // Any order other than ASCENDING flips the sign: a result of 1 becomes -1, which puts
            // the larger value first.
            if (key.order != SortOrder.ASCENDING) {
                result = -result;
            }
            return result;
        }
        return 0;
    }
}
