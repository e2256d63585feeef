/*
 * Plays an episode tapped in EpisodeAdapter, or asks for the PIN first when the row's category is
 * locked. The PIN dialog is built here, but checking the PIN and playing happen later, when its OK
 * button fires. The category and episode travel to that button through the handlers built below.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrobex.app.R;
import com.garrobex.app.activities.EpisodeActivity;
import com.garrobex.app.models.Episode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A row action of an adapter. Kind 4: play an episode of EpisodeAdapter; when the series'
 * category is locked the PIN is asked first (DialogActionListener kind 7), and the right PIN
 * unlocks the category for a while and plays it (ClickHandler kind 4).
 */
public final class AdapterAction implements Function1<Episode, Unit> {
    public final EpisodeAdapter adapter;
    public final int kind;

    public AdapterAction(EpisodeAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Episode episode) {
        switch (kind) {
            case 4: {
                EpisodeActivity activity = adapter.activity;
                String categoryId = adapter.categoryId;
                // A null categoryId skips the lock check, so a list with no category always plays
                // directly. Only a non-null, locked category reaches the dialog.
                if (categoryId == null || !adapter.statusProvider.isCategoryLocked(categoryId)) {
                    adapter.startPlayer(activity, episode);
                    return Unit.INSTANCE;
                }
                // Inflated with a null parent and handed to the AlertDialog through setView, so
                // the dialog, not a parent view group, hosts it.
                View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_enter_pin, null);
                EditText pinEditText = dialogLayout.findViewById(R.id.pinEditText);
                TextView title = dialogLayout.findViewById(R.id.dialogTitleTextView);
                title.setText(activity.getString(R.string.enter_pin_to_access));
                // Each tap on a locked row builds its own dialog and its own ClickHandler bound to
                // that category and episode. Cancel has a null listener, so it only dismisses the
                // dialog and nothing plays.
                new AlertDialog.Builder(activity, R.style.DarkAlertDialogTheme)
                        .setView(dialogLayout)
                        .setPositiveButton(android.R.string.ok, new DialogActionListener(pinEditText, adapter, new ClickHandler(4, adapter, categoryId, episode), activity, 7))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                // Returns while the dialog is still open, before any PIN is entered.
                return Unit.INSTANCE;
            }
            default:
                // Any kind other than 4 fails here, so a new kind needs its own case.
                throw new IllegalStateException("Unknown adapter action " + kind);
        }
    }
}
