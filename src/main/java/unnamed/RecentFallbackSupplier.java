package unnamed;

/**
 * The text a recently watched item's info dialog falls back to (its title and "no description"),
 * which the info-fetch callbacks of ComponentHolder kinds 6 and 7 show when no description comes.
 */
public interface RecentFallbackSupplier extends ProviderFunction<String> {
}
