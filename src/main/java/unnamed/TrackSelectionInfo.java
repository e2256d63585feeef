/*
 * Immutable record of one track entry: its index, its enabled state and two media Format values,
 * stored without checks.
 */
package unnamed;

import androidx.media3.common.Format;

public final class TrackSelectionInfo {
    public final boolean enabled;
    public final int index;
    public final Format primaryFormat;
    public final Format secondaryFormat;

    public TrackSelectionInfo(int index, boolean enabled, Format primaryFormat, Format secondaryFormat) {
        this.index = index;
        this.enabled = enabled;
        this.primaryFormat = primaryFormat;
        this.secondaryFormat = secondaryFormat;
    }
}
