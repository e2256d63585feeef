// Stands for Guava's Function as the copied Guava Optional calls it.
package unnamed;

import com.google.common.base.Function;

public interface ValueFunction extends Function<Object, Object> {
    @Override
    Object apply(Object input);
}
