package unnamed;

import java.util.NoSuchElementException;

/** Stands for the Kotlin stdlib's iteration failure (next() past the end) as SliceIterator calls it. */
public final class IterationErrors {

    private IterationErrors() {
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
