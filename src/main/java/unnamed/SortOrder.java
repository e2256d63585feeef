/*
 * Three sort orders, in declaration and ordinal order DEFAULT, ALPHABETICAL, DATE_ADDED.
 */
package unnamed;

public enum SortOrder {
    DEFAULT,
    ALPHABETICAL,
    DATE_ADDED;
}
