package unnamed;

/**
 * The text a favourite's info dialog falls back to (its title and "no description"), which the
 * info-fetch callbacks of ComponentHolder kinds 3 and 4 show when no description comes.
 */
public interface SeriesFallbackSupplier extends ProviderFunction<String> {
}
