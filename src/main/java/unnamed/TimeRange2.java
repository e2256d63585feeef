/*
 * Immutable pair of long start and end values. UNSET is one shared instance whose two fields hold
 * the same value.
 */
package unnamed;

public final class TimeRange2 {
    
    public static final TimeRange2 UNSET = new TimeRange2(-9223372036854775807L, -9223372036854775807L);
    
    public final long start;
    
    public final long end;
    
    public TimeRange2(long start, long end) {
        super();
        
        this.start = start;
        this.end = end;
    }
}
