/*
 * Evaluates each operand against the same context and combines the resulting outcomes by kind.
 * Every kind except 2 turns a failed operand outcome into MatchFailureFactory.FAILURE; kind 2
 * instead fails on any operand with no value. Absent or null-case values usually give
 * MatchOutcome.NULL_RESULT, while kinds 4 and 5 skip them and return it only when nothing is left.
 * Value cases are sorted through per-operator lookup tables indexed by StringBuilderUtils.kindOf,
 * and exceptions raised while building a result in kinds 2 to 8 and the default become FAILURE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates its operands and combines their values according to kind:
 * 0 any shared array element, 1 every right array element present in the left array,
 * 2 array of all values, 3 boolean xor, 4 maximum, 5 minimum,
 * 6 to 8 string predicates, any other kind string concatenation.
 */
public final class OperatorEvaluator implements DatabaseFunction {
    /**
     * Selects the branch in invoke; values 0 to 8 have their own case and any other value
     * concatenates strings.
     */
    public final int kind;
    /**
     * Order matters: kinds 0, 1 and 6 to 8 read only indices 0 and 1 as left and right, so they
     * need at least two operands and ignore the rest; the other kinds use all operands in list
     * order.
     */
    public final List<DatabaseFunction> operands;

    /** Creates an evaluator of kind 2. */
    public OperatorEvaluator(List<DatabaseFunction> operands) {
        this.kind = 2;
        this.operands = operands;
    }

    /**
     * Takes the kind explicitly; the operand list is stored as given.
     */
    public OperatorEvaluator(List<DatabaseFunction> operands, int kind) {
        this.kind = kind;
        this.operands = operands;
    }

    @Override
    public Object invoke(Object context) {
        // Every branch casts the context to EvaluationContext and every operand result to
        // MatchOutcome, so other types raise ClassCastException.
        switch (kind) {
            // Any-overlap test: each left element is compared with every right element and the
            // first equal pair returns SUCCESS. Example: left [1, 2], right [3, 2] compares 1-3,
            // 1-2, 2-3, then 2-2 and succeeds; an empty list on either side gives NO_MATCH.
            case 0: {
                EvaluationContext ctx = (EvaluationContext) context;
                MatchOutcome leftResult = (MatchOutcome) operands.get(0).invoke(ctx);
                if (leftResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome left = leftResult;
                MatchGroupValue lv = left.getValue();
                // The right operand is evaluated only after the left one has not failed, so a
                // failing left side returns before the right runs.
                MatchOutcome rightResult = (MatchOutcome) operands.get(1).invoke(ctx);
                if (rightResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome right = rightResult;
                MatchGroupValue rv = right.getValue();
                List<MatchGroupValue> lValues, rValues;
                int lKind = lv != null ? lv.getValueCase() : 0;
                // A null value or value case 0 gives -1 without a table lookup; -1 and table entry
                // 1 count as null, entry 2 as an array, and any other entry fails the whole
                // operator.
                int lCase = lKind == 0 ? -1 : ArrayValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(lKind)];
                if (lCase == -1 || lCase == 1) lValues = null;
                else if (lCase == 2) lValues = lv.getArrayValue().getValuesList();
                else return MatchFailureFactory.FAILURE;
                int rKind = rv != null ? rv.getValueCase() : 0;
                int rCase = rKind == 0 ? -1 : ArrayValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(rKind)];
                if (rCase == -1 || rCase == 1) rValues = null;
                else if (rCase == 2) rValues = rv.getArrayValue().getValuesList();
                else return MatchFailureFactory.FAILURE;
                // Both sides are classified before this check, so a non-array right side returns
                // FAILURE even when the left is null.
                if (lValues == null || rValues == null) return MatchOutcome.NULL_RESULT;
                for (MatchGroupValue l : lValues) {
                    for (MatchGroupValue r : rValues) {
                        ValueComparator cmp = MatchOrdering.COMPARATOR;
                        boolean eq = MatchGroupFactory.equalValues(l, r);
                        if (eq) return MatchOutcome.SUCCESS;
                    }
                }
                return MatchOutcome.NO_MATCH;
            }
            // Containment test: every right element must equal some left element. Example: left
            // [1, 2, 3], right [2, 4]: 2 is found and 4 is not, so NO_MATCH; an empty right list
            // returns SUCCESS without any comparison, and an empty left with a non-empty right
            // gives NO_MATCH.
            case 1: {
                EvaluationContext ctx = (EvaluationContext) context;
                MatchOutcome leftResult = (MatchOutcome) operands.get(0).invoke(ctx);
                if (leftResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome left = leftResult;
                MatchGroupValue lv = left.getValue();
                MatchOutcome rightResult = (MatchOutcome) operands.get(1).invoke(ctx);
                if (rightResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome right = rightResult;
                MatchGroupValue rv = right.getValue();
                List<MatchGroupValue> lValues, rValues;
                int lKind = lv != null ? lv.getValueCase() : 0;
                int lCase = lKind == 0 ? -1 : ArrayValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(lKind)];
                if (lCase == -1 || lCase == 1) lValues = null;
                else if (lCase == 2) lValues = lv.getArrayValue().getValuesList();
                else return MatchFailureFactory.FAILURE;
                int rKind = rv != null ? rv.getValueCase() : 0;
                int rCase = rKind == 0 ? -1 : ArrayValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(rKind)];
                if (rCase == -1 || rCase == 1) rValues = null;
                else if (rCase == 2) rValues = rv.getArrayValue().getValuesList();
                else return MatchFailureFactory.FAILURE;
                if (lValues == null || rValues == null) return MatchOutcome.NULL_RESULT;
                // Right elements drive the outer loop, so duplicates do not matter: right [2, 2]
                // with left [2] still succeeds.
                List<MatchGroupValue> outer = rValues;
                List<MatchGroupValue> inner = lValues;
                outerLoop:
                for (MatchGroupValue o : outer) {
                    for (MatchGroupValue i : inner) {
                        ValueComparator cmp = MatchOrdering.COMPARATOR;
                        boolean eq = MatchGroupFactory.equalValues(i, o);
                        // A match moves straight to the next right element; leaving the inner loop
                        // without one means that element has no partner, which ends the test.
                        if (eq) continue outerLoop;
                    }
                    return MatchOutcome.NO_MATCH;
                }
                return MatchOutcome.SUCCESS;
            }
            // Evaluates every operand first, then copies their values in order into one list for
            // CodecHelper.fromList; any operand without a value fails the whole result.
            case 2: {
                EvaluationContext ctx = (EvaluationContext) context;
                List<MatchOutcome> results = new ArrayList<>(a90.t0(operands, 10));
                for (DatabaseFunction op : operands) {
                    results.add((MatchOutcome) op.invoke(ctx));
                }
                try {
                    List<MatchGroupValue> values = new ArrayList<>(a90.t0(results, 10));
                    for (MatchOutcome r : results) {
                        MatchGroupValue value = r.getValue();
                        if (value == null) return MatchFailureFactory.FAILURE;
                        values.add(value);
                    }
                    return CodecHelper.fromList(values);
                } catch (Exception e) {
                    return MatchFailureFactory.FAILURE;
                }
            }
            // Xor of all boolean operands; a null operand only sets a flag, so later operands
            // still run and a later non-boolean one returns FAILURE before NULL_RESULT is
            // considered.
            case 3: {
                EvaluationContext ctx = (EvaluationContext) context;
                boolean[] boolValues = new boolean[operands.size()];
                boolean hasNull = false;
                for (int idx = 0; idx < operands.size(); idx++) {
                    MatchOutcome r = (MatchOutcome) operands.get(idx).invoke(ctx);
                    if (r.hasFailed()) return MatchFailureFactory.FAILURE;
                    MatchGroupValue v = r.getValue();
                    int vKind = v != null ? v.getValueCase() : 0;
                    int vCase = vKind == 0 ? -1 : BooleanValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(vKind)];
                    if (vCase == -1 || vCase == 1) hasNull = true;
                    else if (vCase == 2) boolValues[idx] = v.getBoolValue();
                    else return MatchFailureFactory.FAILURE;
                }
                if (hasNull) return MatchOutcome.NULL_RESULT;
                try {
                    // Folding from false gives true exactly when an odd number of operands are
                    // true. Example: [true, true, false] goes false, true, false, false; with no
                    // operands the result is false.
                    Boolean result = Boolean.FALSE;
                    for (boolean n : boolValues) result = result ^ n;
                    return CodecHelper.fromBoolean(result);
                } catch (Exception e) {
                    return MatchFailureFactory.FAILURE;
                }
            }
            // All operands are evaluated before any check, so each one runs even when an earlier
            // one failed.
            case 4: {
                EvaluationContext ctx = (EvaluationContext) context;
                List<MatchOutcome> results = new ArrayList<>(a90.t0(operands, 10));
                for (DatabaseFunction op : operands) {
                    results.add((MatchOutcome) op.invoke(ctx));
                }
                try {
                    // Fewer than two operands return FAILURE, even when the single value is valid.
                    if (results.size() < 2) return MatchFailureFactory.FAILURE;
                    MatchGroupValue max = null;
                    for (MatchOutcome r : results) {
                        // A failed outcome anywhere fails the result, even after a maximum has
                        // been found.
                        if (r.hasFailed()) return MatchFailureFactory.FAILURE;
                        MatchGroupValue v = r.getValue();
                        int vKind = v != null ? v.getValueCase() : 0;
                        // Any table entry other than -1 and 1 is compared; this kind has no
                        // failure branch for unexpected cases.
                        int vCase = vKind == 0 ? -1 : CompareWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(vKind)];
                        // null values are skipped
                        if (vCase == -1 || vCase == 1) continue;
                        MatchGroupValue val = v;
                        if (max == null) { max = val; continue; }
                        // COMPARATOR is called as (current max, candidate) and only a negative
                        // result replaces the max, so ties keep the earlier value. Example: 3,
                        // null, 7, 7 takes 3, skips null, takes the first 7, then keeps it on the
                        // tie.
                        int result = ((Number) MatchOrdering.COMPARATOR.invoke(max, val)).intValue();
                        if (result == 0 || result > 0) continue;
                        max = val;
                    }
                    // Still null only when every operand value was absent or null.
                    if (max == null) return MatchOutcome.NULL_RESULT;
                    return new MatchResultImpl(max);
                } catch (Exception e) {
                    return MatchFailureFactory.FAILURE;
                }
            }
            // Same operand handling, two-operand minimum and failure checks as kind 4, with the
            // comparison reversed.
            case 5: {
                EvaluationContext ctx = (EvaluationContext) context;
                List<MatchOutcome> results = new ArrayList<>(a90.t0(operands, 10));
                for (DatabaseFunction op : operands) {
                    results.add((MatchOutcome) op.invoke(ctx));
                }
                try {
                    if (results.size() < 2) return MatchFailureFactory.FAILURE;
                    MatchGroupValue min = null;
                    for (MatchOutcome r : results) {
                        if (r.hasFailed()) return MatchFailureFactory.FAILURE;
                        MatchGroupValue v = r.getValue();
                        int vKind = v != null ? v.getValueCase() : 0;
                        int vCase = vKind == 0 ? -1 : CompareWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(vKind)];
                        // null values are skipped
                        if (vCase == -1 || vCase == 1) continue;
                        MatchGroupValue val = v;
                        if (min == null) { min = val; continue; }
                        // Only a positive result replaces the current minimum, so ties keep the
                        // earlier value. Example: 5, 2, 2 takes 5, then the first 2, then keeps
                        // it.
                        int result = ((Number) MatchOrdering.COMPARATOR.invoke(min, val)).intValue();
                        if (result == 0 || result <= 0) continue;
                        min = val;
                    }
                    if (min == null) return MatchOutcome.NULL_RESULT;
                    return new MatchResultImpl(min);
                } catch (Exception e) {
                    return MatchFailureFactory.FAILURE;
                }
            }
            // Both operands are evaluated and checked for failure before either value is
            // inspected; the left side is then fully classified first, so a null left returns
            // NULL_RESULT even when the right is not a string.
            case 6: {
                EvaluationContext ctx = (EvaluationContext) context;
                MatchOutcome leftResult = (MatchOutcome) operands.get(0).invoke(ctx);
                if (leftResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome left = leftResult;
                MatchGroupValue lv = left.getValue();
                MatchOutcome rightResult = (MatchOutcome) operands.get(1).invoke(ctx);
                if (rightResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome right = rightResult;
                MatchGroupValue rv = right.getValue();
                int lKind = lv != null ? lv.getValueCase() : 0;
                int lCase = lKind == 0 ? -1 : StringValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(lKind)];
                if (lCase == -1 || lCase == 1) return MatchOutcome.NULL_RESULT;
                // Only value case 6 is accepted and read through getStringValue; other non-null
                // cases fail.
                if (lKind != 6) return MatchFailureFactory.FAILURE;
                int rKind = rv != null ? rv.getValueCase() : 0;
                int rCase = rKind == 0 ? -1 : StringValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(rKind)];
                if (rCase == -1 || rCase == 1) return MatchOutcome.NULL_RESULT;
                if (rKind != 6) return MatchFailureFactory.FAILURE;
                try {
                    String leftVal = lv.getStringValue();
                    String rightVal = rv.getStringValue();
                    // Both strings go to the helper with a third argument of false, and its
                    // boolean answer is wrapped by CodecHelper.fromBoolean.
                    return CodecHelper.fromBoolean(vm4.n0(leftVal, rightVal, false));
                } catch (Exception e) {
                    return MatchFailureFactory.FAILURE;
                }
            }
            // Same operand order, null handling and string check as kind 6; only the helper called
            // on the two strings differs.
            case 7: {
                EvaluationContext ctx = (EvaluationContext) context;
                MatchOutcome leftResult = (MatchOutcome) operands.get(0).invoke(ctx);
                if (leftResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome left = leftResult;
                MatchGroupValue lv = left.getValue();
                MatchOutcome rightResult = (MatchOutcome) operands.get(1).invoke(ctx);
                if (rightResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome right = rightResult;
                MatchGroupValue rv = right.getValue();
                int lKind = lv != null ? lv.getValueCase() : 0;
                int lCase = lKind == 0 ? -1 : StringValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(lKind)];
                if (lCase == -1 || lCase == 1) return MatchOutcome.NULL_RESULT;
                if (lKind != 6) return MatchFailureFactory.FAILURE;
                int rKind = rv != null ? rv.getValueCase() : 0;
                int rCase = rKind == 0 ? -1 : StringValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(rKind)];
                if (rCase == -1 || rCase == 1) return MatchOutcome.NULL_RESULT;
                if (rKind != 6) return MatchFailureFactory.FAILURE;
                try {
                    String leftVal = lv.getStringValue();
                    String rightVal = rv.getStringValue();
                    return CodecHelper.fromBoolean(dn4.m0(leftVal, rightVal, false));
                } catch (Exception e) {
                    return MatchFailureFactory.FAILURE;
                }
            }
            // Same checks as kinds 6 and 7, with yet another string helper.
            case 8: {
                EvaluationContext ctx = (EvaluationContext) context;
                MatchOutcome leftResult = (MatchOutcome) operands.get(0).invoke(ctx);
                if (leftResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome left = leftResult;
                MatchGroupValue lv = left.getValue();
                MatchOutcome rightResult = (MatchOutcome) operands.get(1).invoke(ctx);
                if (rightResult.hasFailed()) return MatchFailureFactory.FAILURE;
                MatchOutcome right = rightResult;
                MatchGroupValue rv = right.getValue();
                int lKind = lv != null ? lv.getValueCase() : 0;
                int lCase = lKind == 0 ? -1 : StringValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(lKind)];
                if (lCase == -1 || lCase == 1) return MatchOutcome.NULL_RESULT;
                if (lKind != 6) return MatchFailureFactory.FAILURE;
                int rKind = rv != null ? rv.getValueCase() : 0;
                int rCase = rKind == 0 ? -1 : StringValueWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(rKind)];
                if (rCase == -1 || rCase == 1) return MatchOutcome.NULL_RESULT;
                if (rKind != 6) return MatchFailureFactory.FAILURE;
                try {
                    String leftVal = lv.getStringValue();
                    String rightVal = rv.getStringValue();
                    return CodecHelper.fromBoolean(dn4.h0(leftVal, rightVal, false));
                } catch (Exception e) {
                    return MatchFailureFactory.FAILURE;
                }
            }
            // Concatenation in operand order; a null operand sets a flag and is skipped, so later
            // operands still run and any non-string among them returns FAILURE before NULL_RESULT.
            default: {
                EvaluationContext ctx = (EvaluationContext) context;
                List<String> strParts = new ArrayList<>(operands.size());
                boolean hasNull = false;
                for (DatabaseFunction op : operands) {
                    MatchOutcome r = (MatchOutcome) op.invoke(ctx);
                    if (r.hasFailed()) return MatchFailureFactory.FAILURE;
                    MatchGroupValue v = r.getValue();
                    int vKind = v != null ? v.getValueCase() : 0;
                    int vCase = vKind == 0 ? -1 : ConcatWhenMappings.$EnumSwitchMapping$0[StringBuilderUtils.kindOf(vKind)];
                    if (vCase == -1 || vCase == 1) {
                        hasNull = true;
                        continue;
                    }
                    if (vKind != 6) return MatchFailureFactory.FAILURE;
                    strParts.add(r.getValue().getStringValue());
                }
                if (hasNull) return MatchOutcome.NULL_RESULT;
                try {
                    // Example: operands "ab" and "cd" give "abcd"; with no operands the result
                    // wraps an empty string.
                    StringBuilder sb = new StringBuilder();
                    for (String s : strParts) sb.append(s);
                    return new MatchResultImpl(MatchGroupFactory.fromString(sb.toString()));
                } catch (Exception e) {
                    return MatchFailureFactory.FAILURE;
                }
            }
        }
    }

}
