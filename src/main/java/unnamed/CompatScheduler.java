// Stands for Retrofit's BuiltInFactories (package-private in Retrofit) as the copied Platform creates it; minSdk is the level it was made for.
package unnamed;

public class CompatScheduler {
    public final int minSdk;

    public CompatScheduler(int minSdk) {
        this.minSdk = minSdk;
    }
}
