// Stands for the Mobile Ads signals configuration a CachedResult keeps.
package unnamed;

public abstract class SignalsProvider {
}
