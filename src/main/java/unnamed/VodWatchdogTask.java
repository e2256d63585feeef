package unnamed;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.garrobex.app.models.Series;
import com.garrobex.app.models.VodStream;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.functions.Function0;

/**
 * Timeout watchdog for the VOD info dialog. Mode 1 sleeps on a background thread and then posts a
 * mode 0 task to the text view; mode 0 shows the timeout message unless the lookup already finished
 * or the dialog was closed. The movie, series, favourite and recently watched info dialogs all use
 * it; their item only names the id in the log.
 */
public final class VodWatchdogTask implements Runnable {

    public final int mode;
    public final Object stream;
    public final FavoriteState resolution;
    public final AlertDialog dialog;
    public final TextView textView;
    public final Function0<String> messageSupplier;

    public VodWatchdogTask(Object stream, FavoriteState resolution, AlertDialog dialog, TextView textView, Function0<String> messageSupplier) {
        mode = 0;
        this.stream = stream;
        this.resolution = resolution;
        this.dialog = dialog;
        this.textView = textView;
        this.messageSupplier = messageSupplier;
    }

    public VodWatchdogTask(Object stream, FavoriteState resolution, TextView textView, AlertDialog dialog, Function0<String> messageSupplier) {
        mode = 1;
        this.stream = stream;
        this.resolution = resolution;
        this.textView = textView;
        this.dialog = dialog;
        this.messageSupplier = messageSupplier;
    }

    /** The id the log names: a movie's stream id, a series' id, a favourite's or recently watched item's stream id. */
    static Integer idOf(Object item) {
        if (item instanceof VodStream) return ((VodStream) item).getStream_id();
        if (item instanceof Series) return ((Series) item).getSeries_id();
        if (item instanceof Favorite) return ((Favorite) item).getStreamId();
        return ((RecentlyWatchedItem) item).getStreamId();
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AppLogger.logger.info("VOD watchdog tick for stream_id=%d (resolved=%b, isShowing=%b)", idOf(stream), resolution.done, dialog.isShowing());
                if (resolution.done) {
                    AppLogger.logger.debug("VOD watchdog skipped — already resolved for stream_id=%d", idOf(stream));
                    return;
                }
                if (!dialog.isShowing()) {
                    AppLogger.logger.debug("VOD watchdog skipped — dialog dismissed for stream_id=%d", idOf(stream));
                    return;
                }
                AppLogger.logger.info("VOD info fetch timed out in dialog for stream_id=%d", idOf(stream));
                resolution.done = true;
                textView.setText((CharSequence) messageSupplier.invoke());
                return;
            default:
                try {
                    Thread.sleep(8000L);
                } catch (InterruptedException e) {
                    Integer streamId = idOf(stream);
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    e.printStackTrace(printWriter);
                    printWriter.flush();
                    AppLogger.logger.debug("VOD watchdog thread interrupted for stream_id=%d \u2014 stack:\n%s", streamId, writer.toString());
                    return;
                }
                if (!resolution.done) {
                    textView.post(new VodWatchdogTask(stream, resolution, dialog, textView, messageSupplier));
                }
                return;
        }
    }
}
