/*
 * Lookup contract: a readiness check and a query-to-connection lookup.
 */
package unnamed;

public interface DataLookup {

    boolean isReady();

    DatabaseConnection findEntry(String query);
}
