// Stands for Retrofit's Android main-thread callback executor as the copied Platform creates it on Dalvik.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class DalvikHelper implements Executor {
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DalvikHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
