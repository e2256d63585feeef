// Stands for Guava's Optional as the copied Optional.Present extends it (Guava's constructor is package-private).
package unnamed;

import java.io.Serializable;

public abstract class OptionalBase implements Serializable {
    public abstract Object get();

    public abstract OptionalBase transform(ValueFunction function);
}
