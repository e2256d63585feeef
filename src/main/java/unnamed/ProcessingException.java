/*
 * Checked exception with no fields or constructors beyond the default.
 */
package unnamed;

public final class ProcessingException extends Exception {
}
