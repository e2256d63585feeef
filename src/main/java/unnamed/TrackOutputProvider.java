// Stands for Media3's ExtractorOutput as the copied TS readers pass it on.
package unnamed;

import androidx.media3.extractor.ExtractorOutput;

public interface TrackOutputProvider extends ExtractorOutput {
}
