package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button or cancel listener that does nothing beyond the dismiss the dialog does itself:
 * kind 7 the subtitle dialog's cancel button, kind 8 the aspect ratio dialog's cancel.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
