/*
 * Serves as the callback an EpgActivity uses for two observations, with the branch chosen by kind.
 * Kind 0 receives the full list of EPG entries, logs its size, passes it to the activity's
 * epgAdapter and shows a short "no EPG data" toast when the list is empty. Any other kind receives
 * a UiState and logs its message, falling back to a string resource formatted with the state's
 * arguments when no literal message is set. invoke always returns Unit.
 */
package unnamed;

import android.widget.Toast;
import androidx.recyclerview.widget.ListAdapter;

import com.garrobex.app.R;
import com.garrobex.app.activities.EpgActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EpgDataObserver implements Function1<Object, Object> {
    /**
     * Selects the branch in invoke: 0 for the entry list, any other value for the processing
     * state.
     */
    public final int kind;
    public final EpgActivity activity;
    public EpgDataObserver(EpgActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        EpgActivity epgActivity = this.activity;
        // kind 0 observes the full EPG list, any other kind observes the processing state
        switch (i) {
            case 0:
                List it = (List) p0;
                LogTree logger = AppLogger.tree;
                logger.tag("EpgActivity");
                logger.debug("Observed FULL EPG data for " + epgActivity.channelName + ". Entries: " + it.size());
                ListAdapter itemAdapter = epgActivity.epgAdapter;
                // The adapter must be assigned before the first list arrives, or this throws
                // UninitializedPropertyAccessException naming epgAdapter, and submitList is never
                // reached.
                if (itemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("epgAdapter");
                    throw null;
                }
                itemAdapter.submitList(it);
                logger.tag("EpgActivity");
                logger.debug("Submitted list to adapter for " + epgActivity.channelName + ". Size: " + it.size());
                // The empty list is still submitted first, so the adapter drops any earlier rows
                // before the warning and toast.
                if (it.isEmpty()) {
                    logger.tag("EpgActivity");
                    logger.warn("Submitted empty list for " + epgActivity.channelName + ".");
                    LazyValue lazyValue = Toaster.lazyInstance;
                    String string = epgActivity.getString(R.string.no_epg_data);
                    Toaster.show(epgActivity, string, Toast.LENGTH_SHORT);
                }
                return unit;
            default:
                UiState state = (UiState) p0;
                // A null state logs nothing and still returns Unit.
                if (state != null) {
                    String str = state.message;
                    // A literal message takes precedence, so messageRes is only read when message
                    // is null.
                    if (str == null) {
                        Integer num = state.messageRes;
                        if (num != null) {
                            // getString takes varargs, so the argument list becomes an array; for
                            // example a resource with one %d and formatArgs [3] yields that text
                            // with 3 filled in.
                            Object[] arrayCopy = state.formatArgs.toArray(new Object[0]);
                            Object[] copyOf = Arrays.copyOf(arrayCopy, arrayCopy.length);
                            str = epgActivity.getString(num.intValue(), copyOf);
                        } else {
                            // With neither a message nor a resource there is nothing to log.
                            str = null;
                        }
                    }
                    if (str != null) {
                        LogTree logger2 = AppLogger.tree;
                        logger2.tag("EpgActivity");
                        logger2.debug("EPG processing state changed: ".concat(str));
                    }
                }
                return unit;
        }
    }
}
