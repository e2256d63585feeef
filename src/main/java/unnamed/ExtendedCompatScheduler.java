// Stands for Retrofit's BuiltInFactories.Java8 (adds the Optional/CompletableFuture factories) as the copied Platform creates it.
package unnamed;

public class ExtendedCompatScheduler extends CompatScheduler {
    public ExtendedCompatScheduler(int minSdk) {
        super(minSdk);
    }
}
