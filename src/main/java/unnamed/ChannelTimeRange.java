/*
 * Immutable holder pairing an EpgSource with start and end values whose unit is not stated here.
 */
package unnamed;

public final class ChannelTimeRange {
   public final EpgSource source;
   public final long start;
   public final long end;

   public ChannelTimeRange(EpgSource source, long start, long end) {
      this.source = source;
      this.start = start;
      this.end = end;
   }
}
