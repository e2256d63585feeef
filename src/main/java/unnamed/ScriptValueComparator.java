/*
 * Orders script values for sorting: undefined values go last, and the rest are compared either by
 * their string form or by a script ranking function called with the options scope.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class ScriptValueComparator implements Comparator {
    public final ScriptFunction ranker;
    public final ScriptScope options;

    public ScriptValueComparator(ScriptFunction ranker, ScriptScope options) {
        this.ranker = ranker;
        this.options = options;
    }

    @Override
    public final int compare(Object first, Object second) {
        ScriptValue left = (ScriptValue) first;
        boolean leftUndefined = left instanceof UndefinedValue;
        ScriptValue right = (ScriptValue) second;
        // undefined values sort after everything else
        if (leftUndefined) {
            if (!(right instanceof UndefinedValue)) {
                return 1;
            }
            return 0;
        }
        if (right instanceof UndefinedValue) {
            return -1;
        }
        ScriptFunction ranker = this.ranker;
        if (ranker == null) {
            // String comparison is lexical, so "10" sorts before "9".
            return left.asString().compareTo(right.asString());
        }
        List values = Arrays.asList(new ScriptValue[]{left, right});
        // Only the sign of the ranker's numeric result counts: 3.7 gives 1, -0.2 gives -1, and NaN
        // becomes 0 after signum and the int cast.
        return (int) Math.signum(ranker.call(this.options, values).asNumber());
    }
}
