package unnamed;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * On showing a choice dialog of the VLC player (kind 4 subtitles, kind 5 aspect ratio), its list
 * takes the focus, so a D-pad moves through the choices.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final int kind;

    public DialogShowListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ListView list = dialog.getListView();
        if (list != null) {
            list.requestFocus();
        }
    }
}
