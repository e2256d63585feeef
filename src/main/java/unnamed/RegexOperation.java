/*
 * Two singleton operations that take an input string and a pattern string. MATCH_ENTIRE (operation
 * 0) runs the engine once from position 0 and wraps the value of that match. FIND_ALL (any other
 * operation) keeps matching from where the previous match ended and collects every value into a
 * list. Both compile the pattern on each call, and both turn a compile failure, or a pattern with
 * more than one capture group, into MatchFailureFactory.INVALID instead of throwing. The value of
 * each match is capture group 1 when the pattern has one group, otherwise the whole match.
 */
package unnamed;

public final class RegexOperation implements SuspendFunction2 {
    public static final RegexOperation MATCH_ENTIRE = new RegexOperation(0);
    public static final RegexOperation FIND_ALL = new RegexOperation(1);
    public final int operation;

    public RegexOperation(int op) {
        this.operation = op;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.operation) {
            case 0: {
                String input = (String) o;
                String patternStr = (String) o1;
                // getClass() on each argument throws NullPointerException for null before any
                // compiling starts.
                input.getClass();
                patternStr.getClass();
                CompiledPattern compiled;
                try {
                    compiled = CompiledPattern.compile(patternStr);
                } catch (Exception e) {
                    compiled = null;
                }
                MatchOutcome result;
                if (compiled == null) {
                    result = MatchFailureFactory.INVALID;
                } else {
                    MatcherState matcherState = new MatcherState(compiled, input);
                    // groups receives the match bounds; slots 0 and 1 hold its start and end,
                    // which the FIND_ALL loop reads.
                    if (!compiled.engine.match((ProxyHolder) matcherState.input, 0, matcherState.inputLength, 0, (int[]) matcherState.groups, 1)) {
                        result = MatchOutcome.NO_MATCH;
                    } else {
                        // These three fields are set the same way after every successful match in
                        // both branches, before any group value is read.
                        matcherState.hasMatch = true;
                        matcherState.hasGroups = false;
                        matcherState.appendPos = 0;
                        try {
                            result = toMatchResult(matcherState);
                        } catch (IllegalArgumentException e) {
                            result = MatchFailureFactory.INVALID;
                        }
                    }
                }
                return result;
            }
            default: {
                String input = (String) o;
                String patternStr = (String) o1;
                input.getClass();
                patternStr.getClass();
                CompiledPattern compiled;
                try {
                    compiled = CompiledPattern.compile(patternStr);
                } catch (Exception e) {
                    compiled = null;
                }
                MatchOutcome result;
                if (compiled == null) {
                    result = MatchFailureFactory.INVALID;
                } else {
                    ListBuilder builder = CollectionsFactory.builder();
                    MatcherState matcherState = new MatcherState(compiled, input);
                    try {
                        while (true) {
                            int[] groups = (int[]) matcherState.groups;
                            int start;
                            // Resumes at the end of the previous match, or at 0 before the first
                            // one.
                            if (matcherState.hasMatch) {
                                // Example: after an empty match spanning 3 to 3, the next search
                                // starts at 4, so the same empty match cannot repeat forever.
                                start = groups[1];
                                // After an empty match, step one position forward
                                if (groups[0] == start) {
                                    start++;
                                }
                            } else {
                                start = 0;
                            }
                            // The loop ends only when no further match is found; every match found
                            // before that is added to the builder.
                            if (!((CompiledPattern) matcherState.pattern).engine.match((ProxyHolder) matcherState.input, start, matcherState.inputLength, 0, groups, 1)) {
                                break;
                            }
                            matcherState.hasMatch = true;
                            matcherState.hasGroups = false;
                            matcherState.appendPos = 0;
                            builder.add(extractGroup(matcherState));
                        }
                        MatchResultImpl matchGroup = MatchOutcome.MATCHED;
                        // Returns the collected list even when it is empty, so a pattern that
                        // simply never matches gives an empty list, not INVALID.
                        return CodecHelper.ofList(builder.build());
                    } catch (IllegalArgumentException e) {
                        result = MatchFailureFactory.INVALID;
                    }
                }
                return result;
            }
        }
    }

    /**
     * Wraps the extracted value in a MatchResultImpl; a group-count error is not caught here and
     * reaches the caller's catch.
     */
    private static MatchResultImpl toMatchResult(MatcherState matcherState) {
        MatchResultImpl matchGroup = MatchOutcome.MATCHED;
        MatchGroupValue groupValue = extractGroup(matcherState);
        groupValue.getClass();
        return new MatchResultImpl(groupValue);
    }

    /**
     * Picks the value for one match: zero groups gives the whole match, one group gives group 1,
     * and two or more groups throw.
     */
    private static MatchGroupValue extractGroup(MatcherState matcherState) {
        MatchGroupValue groupValue;
        if (matcherState.groupCount > 1) {
            throw new IllegalArgumentException("At most one capture group is supported");
        }
        if (matcherState.groupCount == 0) {
            String group0 = matcherState.group(0);
            group0.getClass();
            groupValue = MatchGroupFactory.of(group0);
        } else if (matcherState.group(1) != null) {
            String group1 = matcherState.group(1);
            group1.getClass();
            groupValue = MatchGroupFactory.of(group1);
        } else {
            groupValue = MatchGroupFactory.EMPTY;
        }
        return groupValue;
    }
}
