/*
 * Implements many orderings in one class: compare switches on the order number given to the
 * constructor, and each case casts both arguments to the type it expects. Using an instance with
 * other object types therefore throws ClassCastException. The constants cover some numbers, and
 * others (0, 3, 10 to 13, 15, 20) are reached through the public constructor. Any number with no
 * case, such as 21, compares the arguments as strings through ViewFinder.compareNatural.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparator whose ordering is selected by a mode number.
 */
public final class KeyedComparator implements Comparator {
    public static final KeyedComparator VALUE_ASC = new KeyedComparator(1);
    /**
     * Modes 1, 2 and 4 all run the same compareByValue call, so VALUE_ASC, VALUE_DESC and KEY_ASC
     * give the same order.
     */
    public static final KeyedComparator VALUE_DESC = new KeyedComparator(2);
    public static final KeyedComparator KEY_ASC = new KeyedComparator(4);
    public static final KeyedComparator FIELD_ASC = new KeyedComparator(5);
    public static final KeyedComparator FIELD_DESC = new KeyedComparator(6);
    public static final KeyedComparator SIZE_ASC = new KeyedComparator(7);
    public static final KeyedComparator SIZE_DESC = new KeyedComparator(8);
    public static final KeyedComparator TIME_ASC = new KeyedComparator(9);

    public final static KeyedComparator NAME_ASC = new KeyedComparator(14);

    public static final KeyedComparator ID_ASC = new KeyedComparator(16);
    public static final KeyedComparator COUNT_ASC = new KeyedComparator(17);

    public static final KeyedComparator BITCOUNT_ASC = new KeyedComparator(18);

    public static final KeyedComparator PRIORITY_ASC = new KeyedComparator(19);


    public final int order;


    public KeyedComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Depending on the order, handle generic types or special cases
        switch (order) {
            // Values whose typeOf kinds match are compared with their own compareTo, chosen by
            // typeRank; any other rank throws NullPointerException. Values of different kinds are
            // ordered by StringBuilderUtils.compare on the kind numbers.
            case 0:
                // Values of the same kind are compared directly, otherwise their kinds are compared
                final int thisClass = StringFormatter.typeOf(o1);
                final int otherClass = StringFormatter.typeOf(o2);

                return thisClass == otherClass
                        ? switch (StringBuilderUtils.typeRank(thisClass)) {
                    case 0 -> ((Boolean) o1).compareTo(((Boolean) o2));
                    case 1 -> ((String) o1).compareTo(((String) o2));
                    case 2 -> ((Long) o1).compareTo(((Long) o2));
                    case 3 -> ((Double) o1).compareTo(((Double) o2));
                    default -> throw new NullPointerException();
                }
                        : StringBuilderUtils.compare(thisClass, otherClass);

            case 1:
                return OrderedValue.compareByValue((OrderedValue) o1, (OrderedValue) o2);
            case 2:
                return OrderedValue.compareByValue((OrderedValue) o1, (OrderedValue) o2);
            case 3:
                // Both arguments must be Map.Entry objects with String keys; the entries' values
                // are ignored.
                return ((String) ((Map.Entry) o1).getKey()).compareTo((String) ((Map.Entry) o2).getKey());
            case 4:
                return OrderedValue.compareByValue((OrderedValue) o1, (OrderedValue) o2);
            case 15:
                return ((Comparable) o1).compareTo((Comparable) o2);
            case 5:
                return OrderedValue.compareByKey((OrderedValue) o1, (OrderedValue) o2);

            case 6:
                RankedItem rankedItem1 = (RankedItem) o1;
                RankedItem rankedItem2 = (RankedItem) o2;
                // Float.compare puts NaN above every number and -0.0 below 0.0.
                return Float.compare(rankedItem1.weight, rankedItem2.weight);
            case 7:
                RankedItem rankItem1 = (RankedItem) o1;
                RankedItem rankItem2 = (RankedItem) o2;
                // Ascending rank by subtraction; for example, ranks 3 and 5 give -2.
                return (rankItem1.rank - rankItem2.rank);

            case 8:
                return Integer.compare(((IndexedSource) o1).source.index, ((IndexedSource) o2).source.index);
            case 9:
                return Long.compare(((ChannelTimeRange) o1).start, ((ChannelTimeRange) o2).start);
            case 10:
                return ((byte[]) o1).length - ((byte[]) o2).length;
            case 11:
                VersionNumber version1 = (VersionNumber) o1;
                VersionNumber version2 = (VersionNumber) o2;
                // Compares version parts numerically, one position at a time. If all shared parts
                // are equal, the shorter version sorts first: [1,2] against [1,2,0] gives
                // Integer.compare(2, 3) = -1.
                int count = 0;
                while (count < version1.parts.length && count < version2.parts.length) {
                    int result = Integer.compare(VersionNumber.numericValue(version1.partAt(count)), VersionNumber.numericValue(version2.partAt(count)));
                    if (result != 0) {
                        return result;

                    }
                    count++;

                }
                return Integer.compare(version1.parts.length, version2.parts.length);
            case 12:
                RecordEntry a = (RecordEntry) o1;

                RecordEntry b = (RecordEntry) o2;
                final int diff = a.group - b.group;
                // Orders by group first, then by time within the same group.
                return diff == 0 ? Long.compare(a.time, b.time) : diff;

            case 13:
                Bounds r1 = (Bounds) o1;

                Bounds r2 = (Bounds) o2;
                // Orders by top edge, then by left edge, then puts the larger area first. For
                // example, with equal corners, areas 4 and 2 return -1, so the area of 4 sorts
                // first.
                if (r1.minY < r2.minY) {
                    return -1;
                } else if (r1.minY > r2.minY) {
                    return 1;
                } else if (r1.minX < r2.minX) {
                    return -1;
                } else if (r1.minX > r2.minX) {
                    return 1;
                } else {
                    float area1 = (r1.maxY - r1.minY) * (r1.maxX - r1.minX);
                    float area2 = (r2.maxY - r2.minY) * (r2.maxX - r2.minX);
                    if (area1 > area2) {
                        return -1;
                    } else if (area1 < area2) {
                        return 1;
                    }
                    return 0;
                }
            case 14:
                Score score1 = (Score) o1;
                Score score2 = (Score) o2;
                // The arguments are swapped to sort scores high to low; for example, 0.9 against
                // 0.5 gives -1. Equal scores fall back to the earlier time first.
                int result = Double.compare(score2.score, score1.score);
                return result == 0 ? Long.compare(score1.time, score2.time) : result;
            case 16:
                return Long.compare((Long) o1, (Long) o2);
            case 17:
                // Orders strings by their position in SortOrderTable.values; a string not found
                // gets index -1 and sorts before all listed ones.
                return SortOrderTable.values.indexOf((String) o1) - SortOrderTable.values.indexOf((String) o2);
            case 18:
                // Puts values with more set bits first: 7 (three bits) against 1 (one bit) gives 1
                // - 3 = -2.
                return Integer.bitCount((Integer) o2) - Integer.bitCount((Integer) o1);

            case 19:
                Track track1 = (Track) o1;
                Track track2 = (Track) o2;

                // Sorts by position from high to low.
                return track2.position - track1.position;

            case 20:
                return ((Countable) o1).count() - ((Countable) o2).count();
            default:
                return ViewFinder.compareNatural((String) o1, (String) o2);

        }
    }
}
