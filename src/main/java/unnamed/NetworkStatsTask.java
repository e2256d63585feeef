/*
 * Collects three long values for a network and time range, then writes them into a shared builder.
 * When a capabilities holder is present, collect invokes the reflected method inherited from the
 * base class with the capabilities, startTime and endTime. It parses the returned string into a
 * map keyed 0, 1 and 2. It then sets value6, value7 and value8 under statsLock so the writes
 * happen together.
 */
package unnamed;

import android.net.NetworkCapabilities;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class NetworkStatsTask extends StatsTaskBase2 {
  public final NetworkHolder capabilities;
  /**
   * startTime and endTime are passed unchanged as the second and third arguments of the reflected
   * call.
   */
  public final long startTime;
  public final long endTime;

  public NetworkStatsTask(
      final StatsSession statsSession,
      final StatsLock statsLock,
      final int subscriptionId,
      final NetworkHolder capabilities,
      final long startTime,
      final long endTime) {
    super(
        statsSession,
        "0RGuaC1LZ8p4RZIWK5IFPvVh1XqX7pdLKGQgqTXZ1mkub6VwNtebK8xyUGpHkvMn",
        "mIcXOfgrOloP6pQFjXZ3aL2iJ7mq+own2SaqzDvu6Tk=",
        statsLock,
        subscriptionId,
        11);
    this.capabilities = capabilities;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void collect() throws IllegalAccessException, InvocationTargetException {
    // With no holder, the task writes nothing.
    if (capabilities != null) {
      // The receiver is null, so the reflected method must be static.
      final String serialized =
          (String)
              method.invoke(
                  null,
                  (NetworkCapabilities) capabilities.networkCapabilities,
                  startTime,
                  endTime);
      final NetworkStatsData networkStatsData = new NetworkStatsData();
      // map.get(0) boxes the key to an Integer. A null map leaves all three values null, so only
      // prepare runs below.
      final HashMap map = StatsParser.parseMap(serialized);
      if (map != null) {
        networkStatsData.first = (Long) map.get(0);
        networkStatsData.second = (Long) map.get(1);
        networkStatsData.third = (Long) map.get(2);
      }
      // For example, a map of {0: 500, 1: -1} sets value6 to 500 and leaves value7 and value8
      // unset.
      synchronized (statsLock) {
        // Value 6 is written whenever it is present. Values 7 and 8 are written only when they
        // are present and zero or greater; a missing or negative value leaves them unset.
        statsLock.prepare();
        if (networkStatsData.first != null) {
          ((ResponseFlags) statsLock.builder).setValue6((Long) networkStatsData.first);
        }
        if (networkStatsData.second != null && (Long) networkStatsData.second >= 0L) {
          statsLock.prepare();
          ((ResponseFlags) statsLock.builder).setValue7((Long) networkStatsData.second);
        }
        if (networkStatsData.third != null && (Long) networkStatsData.third >= 0L) {
          statsLock.prepare();
          ((ResponseFlags) statsLock.builder).setValue8((Long) networkStatsData.third);
        }
      }
    }
  }
}
