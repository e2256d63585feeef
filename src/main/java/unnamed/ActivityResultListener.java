package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** Stands for AndroidX's ActivityResultCallback as the copied result callbacks implement it (SpeechResultCallback). */
public interface ActivityResultListener extends ActivityResultCallback<Object> {
}
