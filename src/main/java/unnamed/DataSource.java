package unnamed;

// Stands for the data source UriResolver.open returns and InactiveHolder wraps (library unidentified); a Source,
// as InactiveHolder returns it from SourceProvider.getSource.
public interface DataSource extends Source {
}
