/*
 * Packs one of several small background tasks into a single Runnable, with the int type choosing
 * which task run() performs and five untyped slots carrying its inputs. Each case casts the slots
 * to the types it expects, so the constructor arguments must be passed in that case's order or
 * run() fails with a ClassCastException. One case refreshes the system bar appearance, one links a
 * result future to a task future or cancels it, one waits for a task and runs an executor on its
 * result, and any other type value goes to a separate static helper.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class TaskRunnable implements Runnable {

    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public TaskRunnable(Object first, Object second, Object third, Object fourth, Object fifth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                SystemBarsUpdater updater = (SystemBarsUpdater) this.first;
                ProviderCheck statusBarStyle = (ProviderCheck) this.second;
                ProviderCheck navigationBarStyle = (ProviderCheck) this.third;
                ComponentActivity activity = (ComponentActivity) this.fourth;
                View view = (View) this.fifth;
                Window window = activity.getWindow();
                // Each bar style decides on its own whether it is dark, based on the view's
                // current resources.
                BooleanCallback statusBarDarkMode = statusBarStyle.detectDarkMode;
                Resources resources = view.getResources();
                boolean statusBarIsDark = (Boolean) statusBarDarkMode.invoke(resources);
                BooleanCallback navigationBarDarkMode = navigationBarStyle.detectDarkMode;
                Resources navigationResources = view.getResources();
                updater.updateSystemBars(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark,
                        (Boolean) navigationBarDarkMode.invoke(navigationResources));
                return;
            }
            case 1: {
                BaseFuture outputFuture = (OutputFuture) this.first;
                BaseFuture resultFuture = (ResultFuture) this.second;
                ListenableFuture taskFuture = (ListenableFuture) this.third;
                ListenableFuture sourceFuture = (ListenableFuture) this.fourth;
                TaskState state = (TaskState) this.fifth;
                // Once the output future is done, the result future follows the task future;
                // otherwise a cancelled source may cancel the output.
                if (outputFuture.isDone()) {
                    resultFuture.setFuture(taskFuture);
                } else if (sourceFuture.isCancelled()) {
                    // The compare-and-set lets the cancel happen only while the task has not run,
                    // and only once, even if several threads get here.
                    if (state.compareAndSet(TaskRunState.NOT_RUN, TaskRunState.CANCELLED)) {
                        outputFuture.cancel(false);
                    }
                }
                return;
            }
            case 2: {
                BehaviorExecutor executor = (BehaviorExecutor) this.first;
                TaskCompletionSource source = (TaskCompletionSource) this.second;
                Context context = (Context) this.third;
                ConfigHolder config = (ConfigHolder) this.fourth;
                Callback callback = (Callback) this.fifth;
                try {
                    // Tasks.await blocks until the task finishes and throws if called on the main
                    // thread, so this case has to run on a background thread.
                    executor.execute(context, (ConfigResult) Tasks.await(source.getTask()), config, callback);
                } catch (InterruptedException | ExecutionException e) {
                    // Interruption and task failure both go to the shared error handler instead of
                    // escaping run().
                    ErrorHandler.handle(e);
                }
                return;
            }
            default:
                // Any type other than 0, 1 or 2 lands here, so the five slots must match this
                // call's parameter types.
                com.vungle.ads.internal.ui.z.a((com.vungle.ads.internal.ui.view.n) this.first, (String) this.second,
                        (com.vungle.ads.internal.ui.z) this.third, (WebView) this.fourth, (Uri) this.fifth);
                return;
        }
    }
}
