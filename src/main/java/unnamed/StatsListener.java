package unnamed;

import java.util.Map;

// Stands for the listener StatsFailureListener implements (library unidentified): receives a stats send result.
public interface StatsListener {
    void onStatsResult(Map result);
}
