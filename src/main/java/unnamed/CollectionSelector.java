/*
 * Selects the documents of one collection. It turns the collection into a single path target,
 * filters change entries down to existing documents whose parent collection matches, and defines
 * equality by collection, options value and context.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;

public final class CollectionSelector extends SelectorBase {
    public final CollectionRef collection;
    public final QueryOptions options;

    public CollectionSelector(CollectionRef collectionRef, QueryOptions queryOptions, SelectorContext selectorContext) {
        super("collection", selectorContext);
        this.collection = collectionRef;
        this.options = queryOptions;
    }

    @Override
    public final RequestPayload toTargets(ProxyHolder proxyHolder) {
        GeneratedMessageLite[] lites = new MatchGroupValue[1];
        MatchGroupValueBuilder builder = MatchGroupValue.newBuilder();
        // A leading slash is added, so a collection path "rooms" becomes "/rooms".
        builder.setPath("/".concat(this.collection.path()));
        lites[0] = builder.build();
        return ArrayUtil.wrap(lites);
    }

    @Override
    public final String describe() {
        return this.kind + "(" + this.collection.path() + ")";
    }

    @Override
    public final List filter(QueryScope queryScope, List list) {
        // Forces a NullPointerException on a null list before any work is done.
        list.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            ChangeEntry entry = (ChangeEntry) obj;
            // The parent must equal the collection exactly, so entries that do not exist and
            // entries in collections nested below it are dropped.
            if (entry.exists() && ((CollectionRef) entry.reference.path.parent()).equals(this.collection)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CollectionSelector) {
                CollectionSelector other = (CollectionSelector) obj;
                if (this.collection.equals(other.collection) && this.options.value.equals(other.options.value) && KotlinChecks.areEqual(this.context, other.context)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the collection and the options value with a multiplier of 31, plus a fixed term
        // from SelectorDefaults.DEFAULT; context is left out, so selectors that are equal under
        // equals always hash alike.
        return SelectorDefaults.DEFAULT.hashCode() + ((this.options.value.hashCode() + (this.collection.hashCode() * 31)) * 31);
    }
}
