package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs a list query on the connection Room hands it and keeps only its first row (null when there
 * is none): the by-name finders of the DAOs (voice "play <name>") over the name searches.
 */
public final class FirstRowQuery implements Function1 {
    public final Function1 listQuery;

    public FirstRowQuery(Function1 listQuery) {
        this.listQuery = listQuery;
    }

    @Override
    public Object invoke(Object connection) {
        List rows = (List) listQuery.invoke(connection);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }
}
