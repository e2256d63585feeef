package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/** An activity result (code and data) as the copied result callbacks read it (SpeechResultCallback); built from AndroidX's ActivityResult. */
public final class ResultData {
    public final int resultCode;
    public final Intent data;

    public ResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public static ResultData of(ActivityResult result) {
        return new ResultData(result.getResultCode(), result.getData());
    }
}
