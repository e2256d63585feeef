// Stands for the Mobile Ads signals query source that a CachedResult reports as its Source.
package unnamed;

public interface QuerySource extends Source {
}
