/*
 * Records a crash for the current session as a Callable that returns a Task. It first touches a
 * session file, writes the crash event through the event reporter, and creates a marker file named
 * after the crash time. It then finalizes events and sets a metadata flag to false. Without a
 * session id nothing is written and a null-result Task is returned at once. When settings are
 * enabled, the result instead waits on the session's pending Task and continues with a
 * SuccessHandler on the dispatcher's executor.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class CrashEventTask implements Callable {
    /**
     * Crash time in milliseconds; the event gets whole seconds by integer division, so 1999
     * becomes 1.
     */
    public final long timestamp;

    public CrashEventTask(CrashReporter crashReporter, long timestamp, Throwable throwable, Thread thread, SessionTaskHolder sessionTaskHolder) {
        this.owner = crashReporter;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
        this.sessionTask = sessionTaskHolder;
    }

    @Override
    public final Object call() {
        long millis = this.timestamp;
        long seconds = millis / 1000;
        String sessionId = this.owner.getSessionId();
        if (sessionId == null) {
            return Tasks.forResult(null);
        }
        SessionFiles sessionFiles = this.owner.sessionFiles;
        try {
            FileSpec store = (FileSpec) sessionFiles.store;
            String name = (String) sessionFiles.name;
            // An IOException here is caught and ignored, so the crash event is still written if
            // the file cannot be created.
            new File((File) store.directory, name).createNewFile();
        } catch (IOException unused) {
        }
        Log.isLoggable("FirebaseCrashlytics", 2);
        this.owner.eventReporter.writeEvent(this.throwable, this.thread, "crash", new EventInfo(sessionId, seconds, f51.a), true);

        try {
            String str = "";
            FileSpec markerStore = this.owner.crashMarker;
            // The marker's name is the decimal millisecond value, e.g. 12345 gives "12345". The
            // IOException thrown when creation fails is caught just below, so finalizing still
            // runs.
            if (!new File((File) markerStore.directory, new StringBuilder(str).append(millis).toString()).createNewFile()) {
                throw new IOException("Create new file failed.");
            }
        } catch (IOException unused) {
        }

        this.owner.finalizeEvents(false, this.sessionTask, false);
        this.owner.setUserMetadata(new MetadataKey().id, Boolean.FALSE);
        // With settings disabled, the caller gets an already completed null Task and the pending
        // session Task is not waited on.
        if (!this.owner.settings.isEnabled()) {
            return Tasks.forResult(null);
        }
        TaskExecutor executor = (TaskExecutor) this.owner.dispatchers.executor;
        // The TaskCompletionSource is read from the holder's AtomicReference at this moment.
        // SuccessHandler receives this task and the session id and runs on the dispatcher's
        // executor once that Task succeeds.
        return ((TaskCompletionSource) ((AtomicReference) this.sessionTask.pendingTask).get()).getTask()
                .onSuccessTask(executor, new SuccessHandler(this, sessionId));
    }

    public final CrashReporter owner;
    public final Throwable throwable;
    public final Thread thread;
    public final SessionTaskHolder sessionTask;
}
