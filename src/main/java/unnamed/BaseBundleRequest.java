package unnamed;

import android.content.Context;
import android.os.Bundle;

// Stands for the Play services request base that BundleContextRequest extends: it keeps what the request was made with.
public abstract class BaseBundleRequest {
    public final Context context;
    public final String path;
    public final Bundle args;
    public final Bundle data;
    public final int flags;
    public final int resultId;
    public final String internalCallName;

    protected BaseBundleRequest(Context context, String path, Bundle args, Bundle data, int flags, int resultId,
            String internalCallName) {
        this.context = context;
        this.path = path;
        this.args = args;
        this.data = data;
        this.flags = flags;
        this.resultId = resultId;
        this.internalCallName = internalCallName;
    }
}
