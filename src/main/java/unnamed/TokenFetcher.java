/*
 * Single-method interface for requesting a token from a string, a database function and a
 * continuation source.
 */
package unnamed;

public interface TokenFetcher {
    Object requestToken(String str, DatabaseFunction function, ContinuationSource continuation);
}
