/*
 * Reads device stats through a reflected method that takes the context and writes them into the
 * shared builder under statsLock. The type picks two things. In the constructor, type 1 selects
 * one pair of base strings and dispatcher entry 119, and any other type selects the other pair and
 * 115. In apply, type 0 runs applyIntStats, and every other type, including 1, writes two longs to
 * value4 and value5. A null result from the reflected call throws NullPointerException before
 * anything is written. Each setter is preceded by prepare.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class StatsApplier extends StatsTaskBase {

  public final int type;
  public final Context context;

  public StatsApplier(
      final StatsLock statsLock,
      final StatsConfig statsConfig,
      final Context context,
      final Dispatcher dispatcher,
      final int type) {
    super(
        type == 1
            ? "H0YdM17mgrrozxD0WVa3M40/jGgbp6xsWEqC8q+HAngxqz5clYs9XrZGt0ruoMVC"
            : "uhXgNuGSyd8UZxNVLle6+R5FVDrGs3ztJxFRccM25tfzP1xuUPcwCU9TKSVvh2k9",
        type == 1 ? "vTRbdp+bvCvcqmoB2mkwDXNuKnz+mZ0QzFSaQEl2hgg=" : "qKJ/azzJVrSI96ukKyGiETTBFTHn9OIRjLO/t8+zHyA=",
        statsLock,
        statsConfig,
        dispatcher.get(type == 1 ? 119 : 115));
    this.type = type;
    this.context = context;
  }

  /**
   * Expects a six-slot array: Integers at 0 to 3 for value0 to value3, and nullable Booleans at 4
   * and 5 for the mode and the flag.
   */
  private void applyIntStats(final Method method, final StatsLock statsLock)
      throws IllegalAccessException, InvocationTargetException {
    final Object result = method.invoke("", context);
    Objects.requireNonNull(result);
    final Object[] arr = (Object[]) result;

    synchronized (statsLock) {
      statsLock.prepare();
      ((ResponseFlags) statsLock.builder).setValue0(((Integer) arr[0]).intValue());
      statsLock.prepare();
      ((ResponseFlags) statsLock.builder).setValue1(((Integer) arr[1]).intValue());
      statsLock.prepare();
      ((ResponseFlags) statsLock.builder).setValue2(((Integer) arr[2]).intValue());
      statsLock.prepare();
      ((ResponseFlags) statsLock.builder).setValue3(((Integer) arr[3]).intValue());

      // 3 = unknown, 2 = true, 1 = false
      if (((Boolean) arr[4]) == null) {
        statsLock.prepare();
        ((ResponseFlags) statsLock.builder).setMode(3);
      } else {
        statsLock.prepare();
        ((ResponseFlags) statsLock.builder)
            .setMode(!((Boolean) arr[4]).booleanValue() ? 1 : 2);
      }

      // The flag uses the same 3/2/1 encoding as the mode; for example, arr[5] = false gives
      // setFlag(1).
      if (((Boolean) arr[5]) == null) {
        statsLock.setFlag(3);
      } else {
        statsLock.setFlag(((Boolean) arr[5]).booleanValue() ? 2 : 1);
      }
    }
  }

  @Override
  public void apply(final Method method, final StatsLock statsLock)
      throws IllegalAccessException, InvocationTargetException {
    switch (type) {
      case 0:
        applyIntStats(method, statsLock);
        break;
      default:
        // Expects Longs at index 0 and 1, written to value4 and value5 in one locked block.
        final Object result = method.invoke("", context);
        Objects.requireNonNull(result);
        final Object[] arr = (Object[]) result;
        synchronized (statsLock) {
          statsLock.prepare();
          ((ResponseFlags) statsLock.builder).setValue4(((Long) arr[0]).longValue());
          statsLock.prepare();
          ((ResponseFlags) statsLock.builder).setValue5(((Long) arr[1]).longValue());
        }
    }
  }
}
