// Stands for Guava's AggregateFutureState.AtomicHelper as the copied Guava futures pick one at class init;
// also Guava's Strings.isNullOrEmpty as other copied classes call it under this name.
package unnamed;

public abstract class ConsentInformations {
    public static boolean isNullOrEmpty(String string) {
        return com.google.common.base.Strings.isNullOrEmpty(string);
    }
}
