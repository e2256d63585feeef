/*
 * Splits a character sequence into pieces between separators found by subclass methods, trims each
 * piece with a character matcher, can skip empty pieces and can cap the piece count. The
 * constructor picks a mode: mode 0 takes a limit from SplitConfig and uses startOfSeparator and
 * endOfSeparator, while mode 1 has no limit and uses the From and At variants. hasNext finds the
 * next piece lazily and caches it in nextValue. next hands that piece out and resets state, so the
 * following hasNext searches again.
 */
package unnamed;

import java.util.Iterator;

public abstract class SplitIterator implements Iterator {
    /**
     * Holds the piece found by hasNext until next takes it; it is null once the sequence is used
     * up.
     */
    public String nextValue;
    public final Object trimmer;
    public final boolean omitEmptyStrings;
    public final CharSequence sequence;
    /**
     * The number of pieces still allowed; when it reaches 1, the rest of the sequence becomes the
     * final piece.
     */
    public int limit;
    /**
     * Values written are 2 when no piece is cached (at start and after next), 1 once a piece is
     * found, 3 at the end and 4 while a piece is being found; mode 1 reads them as state minus
     * one.
     */
    public int state;
    /**
     * The position where the next search starts; -1 means the last piece has been cut.
     */
    public int offset;
    public final int mode;

    public SplitIterator(SplitConfig config, CharSequence charSequence) {
        this.mode = 0;
        this.state = 2;
        this.offset = 0;
        this.trimmer = (CharPredicate) config.trimmer;
        this.omitEmptyStrings = config.omitEmptyStrings;
        this.limit = config.limit;
        this.sequence = charSequence;
    }

    /**
     * Given the start of a separator, returns the index just past it, where the search resumes.
     */
    public abstract int endOfSeparator(int i);

    /**
     * Returns where the next separator begins, searching from the given offset, or -1 if there is
     * none.
     */
    public abstract int startOfSeparator(int i);

    /**
     * The mode 1 counterpart of startOfSeparator, with the same -1 rule for no separator.
     */
    public abstract int startOfSeparatorFrom(int i);

    /**
     * The mode 1 counterpart of endOfSeparator.
     */
    public abstract int endOfSeparatorAt(int i);

    public SplitIterator(SplitSettings settings, CharSequence charSequence) {
        this.mode = 1;
        this.state = 2;
        this.offset = 0;
        this.trimmer = (CharFilter) settings.trimmer;
        this.omitEmptyStrings = settings.omitEmptyStrings;
        // Mode 1 starts with no cap on the number of pieces.
        this.limit = Integer.MAX_VALUE;
        this.sequence = charSequence;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Calling hasNext again while a piece is being found (state 4) fails this check.
                Checks.checkState(this.state != 4);
                switch (StringBuilderUtils.getMethodIndex(this.state)) {
                    case 0:
                        return true;
                    case 2:
                        return false;
                    default:
                        // State is set to 4 before the search starts, so an exception during the
                        // search leaves state 4 and later calls fail the check.
                        this.state = 4;
                        CharPredicate predicate = (CharPredicate) this.trimmer;
                        int start = this.offset;
                        while (true) {
                            int current = this.offset;
                            if (current != -1) {
                                int startOfSeparator = startOfSeparator(current);
                                if (startOfSeparator == -1) {
                                    // With no separator left, the piece runs to the end of the
                                    // sequence, and offset -1 ends iteration on the next search.
                                    startOfSeparator = this.sequence.length();
                                    this.offset = -1;
                                } else {
                                    this.offset = endOfSeparator(startOfSeparator);
                                }
                                int nextOffset = this.offset;
                                // A zero-length separator found at the piece start makes no
                                // progress, so the search moves one character on (offset 3 becomes
                                // 4) and keeps the same piece start; going past the end ends
                                // iteration.
                                if (nextOffset == start) {
                                    int bumped = nextOffset + 1;
                                    this.offset = bumped;
                                    if (bumped > this.sequence.length()) {
                                        this.offset = -1;
                                    }
                                } else {
                                    // Matching characters are trimmed from both ends, and the two
                                    // bounds never cross.
                                    while (start < startOfSeparator && predicate.matches(this.sequence.charAt(start))) {
                                        start++;
                                    }
                                    while (startOfSeparator > start && predicate.matches(this.sequence.charAt(startOfSeparator - 1))) {
                                        startOfSeparator--;
                                    }
                                    // An empty trimmed piece is skipped and the search continues
                                    // after its separator; with comma separators, "a,,b" gives "a"
                                    // and then "b".
                                    if (this.omitEmptyStrings && start == startOfSeparator) {
                                        start = this.offset;
                                    } else {
                                        int remaining = this.limit;
                                        // With one piece left, the piece runs to the end of the
                                        // sequence and is trimmed again only at its tail; with
                                        // comma separators and limit 2, "a,b,c" gives "a" and then
                                        // "b,c".
                                        if (remaining == 1) {
                                            startOfSeparator = this.sequence.length();
                                            this.offset = -1;
                                            while (startOfSeparator > start) {
                                                if (!predicate.matches(this.sequence.charAt(startOfSeparator - 1))) {
                                                    break;
                                                } else {
                                                    startOfSeparator--;
                                                }
                                            }
                                        } else {
                                            this.limit = remaining - 1;
                                        }
                                        this.nextValue = this.sequence.subSequence(start, startOfSeparator).toString();
                                        break;
                                    }
                                }
                            } else {
                                this.state = 3;
                                this.nextValue = null;
                                break;
                            }
                        }
                        // Only the end branch sets state 3; otherwise state 1 lets the next
                        // hasNext return the cached piece without searching.
                        if (this.state != 3) {
                            this.state = 1;
                            return true;
                        }
                        return false;
                }
            default:
                // Mode 1 repeats the same search with its own check helper and separator methods;
                // state 0 is never written, and reading it ends in throw null.
                TypeHelper.checkState(this.state != 4);
                int currentState = this.state;
                int stateIndex = currentState - 1;
                if (currentState == 0) {
                    throw null;
                }
                if (stateIndex == 0) {
                    return true;
                }
                if (stateIndex == 2) {
                    return false;
                }
                this.state = 4;
                CharFilter filter = (CharFilter) this.trimmer;
                int pieceStart = this.offset;
                while (true) {
                    int cursor = this.offset;
                    if (cursor != -1) {
                        int startOfSeparatorFrom = startOfSeparatorFrom(cursor);
                        if (startOfSeparatorFrom == -1) {
                            startOfSeparatorFrom = this.sequence.length();
                            this.offset = -1;
                        } else {
                            this.offset = endOfSeparatorAt(startOfSeparatorFrom);
                        }
                        int afterSeparator = this.offset;
                        if (afterSeparator == pieceStart) {
                            int bumpedOffset = afterSeparator + 1;
                            this.offset = bumpedOffset;
                            if (bumpedOffset > this.sequence.length()) {
                                this.offset = -1;
                            }
                        } else {
                            while (pieceStart < startOfSeparatorFrom && filter.matches(this.sequence.charAt(pieceStart))) {
                                pieceStart++;
                            }
                            while (startOfSeparatorFrom > pieceStart && filter.matches(this.sequence.charAt(startOfSeparatorFrom - 1))) {
                                startOfSeparatorFrom--;
                            }
                            if (this.omitEmptyStrings && pieceStart == startOfSeparatorFrom) {
                                pieceStart = this.offset;
                            } else {
                                int remainingLimit = this.limit;
                                // Mode 1 starts at Integer.MAX_VALUE and loses one per piece, so
                                // this branch is reached only after a very large number of pieces
                                // or if limit is lowered directly.
                                if (remainingLimit == 1) {
                                    startOfSeparatorFrom = this.sequence.length();
                                    this.offset = -1;
                                    while (startOfSeparatorFrom > pieceStart && filter.matches(this.sequence.charAt(startOfSeparatorFrom - 1))) {
                                        startOfSeparatorFrom--;
                                    }
                                } else {
                                    this.limit = remainingLimit - 1;
                                }
                                this.nextValue = this.sequence.subSequence(pieceStart, startOfSeparatorFrom).toString();
                                break;
                            }
                        }
                    } else {
                        this.state = 3;
                        this.nextValue = null;
                        break;
                    }
                }
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
        }
    }

    /**
     * hasNext finds the piece if one is not cached yet; setting state 2 afterward makes the next
     * call search again, and with nothing left, Unreachable.noSuchElement is called.
     */
    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                if (hasNext()) {
                    this.state = 2;
                    String str = this.nextValue;
                    this.nextValue = null;
                    return str;
                }
                Unreachable.noSuchElement();
                return null;
            default:
                if (hasNext()) {
                    this.state = 2;
                    String str2 = this.nextValue;
                    this.nextValue = null;
                    return str2;
                }
                Unreachable.noSuchElement();
                return null;
        }
    }

    /**
     * Removal is unsupported in both modes.
     */
    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
            default:
                throw new UnsupportedOperationException();
        }
    }
}
