/*
 * Two process-wide pools, created when the class is first loaded, each constructed with 17.
 */
package unnamed;

public final class SharedPools {
    public static final PrimaryPool primaryPool = new PrimaryPool(17);
    public static final SecondaryPool secondaryPool = new SecondaryPool(17);
}
