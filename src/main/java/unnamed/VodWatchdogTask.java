package unnamed;

import android.widget.TextView;

import com.garrobex.app.models.VodStream;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Timeout watchdog for the VOD info dialog. Mode 1 sleeps on a background thread and then posts a
 * mode 0 task to the text view; mode 0 shows the timeout message unless the lookup already finished
 * or the dialog was closed.
 */
public final class VodWatchdogTask implements Runnable {

    public final int mode;
    public final VodStream stream;
    public final FavoriteState resolution;
    public final AlertDialog2 dialog;
    public final TextView textView;
    public final TextSupplier messageSupplier;

    public VodWatchdogTask(VodStream stream, FavoriteState resolution, AlertDialog2 dialog, TextView textView, TextSupplier messageSupplier) {
        mode = 0;
        this.stream = stream;
        this.resolution = resolution;
        this.dialog = dialog;
        this.textView = textView;
        this.messageSupplier = messageSupplier;
    }

    public VodWatchdogTask(VodStream stream, FavoriteState resolution, TextView textView, AlertDialog2 dialog, TextSupplier messageSupplier) {
        mode = 1;
        this.stream = stream;
        this.resolution = resolution;
        this.textView = textView;
        this.dialog = dialog;
        this.messageSupplier = messageSupplier;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AppLogger.logger.info("VOD watchdog tick for stream_id=%d (resolved=%b, isShowing=%b)", stream.getStream_id(), resolution.resolved, dialog.isShowing());
                if (resolution.resolved) {
                    AppLogger.logger.debug("VOD watchdog skipped — already resolved for stream_id=%d", stream.getStream_id());
                    return;
                }
                if (!dialog.isShowing()) {
                    AppLogger.logger.debug("VOD watchdog skipped — dialog dismissed for stream_id=%d", stream.getStream_id());
                    return;
                }
                AppLogger.logger.info("VOD info fetch timed out in dialog for stream_id=%d", stream.getStream_id());
                resolution.resolved = true;
                textView.setText((CharSequence) messageSupplier.invoke());
                return;
            default:
                try {
                    Thread.sleep(8000L);
                } catch (InterruptedException e) {
                    Integer streamId = stream.getStream_id();
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    e.printStackTrace(printWriter);
                    printWriter.flush();
                    AppLogger.logger.debug("VOD watchdog thread interrupted for stream_id=%d \u2014 stack:\n%s", streamId, writer.toString());
                    return;
                }
                if (!resolution.resolved) {
                    textView.post(new VodWatchdogTask(stream, resolution, dialog, textView, messageSupplier));
                }
                return;
        }
    }
}
