/*
 * Shows a spinner's choices as a single-choice dialog. setAdapter and setPrompt store the list and
 * title, and show builds the dialog with the spinner's current selection checked. onClick pushes
 * the chosen position back into the spinner and closes the dialog. The background, offset and
 * width setters do nothing, and the matching getters return null or zero.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public final class SpinnerDialogPopup implements PopupPresenter, DialogInterface.OnClickListener {
    public DropDownAdapter adapter;
    /**
     * Holds the open dialog, and is null when none is showing, because dismiss resets it.
     */
    public AlertDialog2 dialog;
    public CharSequence prompt;
    public final SpinnerView spinner;

    public SpinnerDialogPopup(SpinnerView spinnerView) {
        this.spinner = spinnerView;
    }

    @Override // unnamed.PopupPresenter
    public final void dismiss() {
        AlertDialog2 alertDialog2 = this.dialog;
        // With no dialog open, dismiss does nothing.
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
            this.dialog = null;
        }
    }

    @Override // unnamed.PopupPresenter
    public final Drawable getBackground() {
        return null;
    }

    @Override // unnamed.PopupPresenter
    public final CharSequence getHint() {
        return this.prompt;
    }

    @Override // unnamed.PopupPresenter
    public final int getHorizontalOffset() {
        return 0;
    }

    @Override // unnamed.PopupPresenter
    public final int getVerticalOffset() {
        return 0;
    }

    @Override // unnamed.PopupPresenter
    public final boolean isShowing() {
        AlertDialog2 alertDialog2 = this.dialog;
        if (alertDialog2 != null) {
            return alertDialog2.isShowing();
        }
        return false;
    }

    @Override // unnamed.PopupPresenter
    public final void setAdapter(ListAdapter listAdapter) {
        // The cast requires a DropDownAdapter; any other ListAdapter throws ClassCastException.
        this.adapter = (DropDownAdapter) listAdapter;
    }

    @Override // unnamed.PopupPresenter
    public final void setBackgroundDrawable(Drawable drawable) {
    }

    @Override // unnamed.PopupPresenter
    public final void setHorizontalOffset(int i) {
    }

    @Override // unnamed.PopupPresenter
    public final void setPrompt(CharSequence charSequence) {
        this.prompt = charSequence;
    }

    @Override // unnamed.PopupPresenter
    public final void setVerticalOffset(int i) {
    }

    @Override // unnamed.PopupPresenter
    public final void setWidth(int i) {
    }

    @Override // unnamed.PopupPresenter
    public final void show(int textDirection, int textAlignment) {
        // Without an adapter, show returns at once and leaves the dialog field as it was.
        if (this.adapter == null) {
            return;
        }
        SpinnerView spinner = this.spinner;
        // The dialog is built with the spinner's popup context.
        AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(spinner.getPopupContext());
        CharSequence charSequence = this.prompt;
        if (charSequence != null) {
            alertDialogBuilder2.setTitle(charSequence);
        }
        DropDownAdapter adapter = this.adapter;
        int selectedItemPosition = spinner.getSelectedItemPosition();
        // Single-choice list whose clicks are reported back to this popup
        AlertParams params = alertDialogBuilder2.params;
        params.adapter = adapter;
        params.onClickListener = this;
        // checkedItem marks the spinner's current selection as the checked row of the list.
        params.checkedItem = selectedItemPosition;
        params.isSingleChoice = true;
        AlertDialog2 create = alertDialogBuilder2.create();
        this.dialog = create;
        View listView = create.controller.listView;
        // The caller's text direction and alignment are applied to the dialog's list view before
        // it is shown.
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        this.dialog.show();
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdapterView adapterView = this.spinner;
        // The selection changes first, and the item-click callback runs only when a listener is
        // set, using the adapter's id for that position.
        adapterView.setSelection(i);
        if (adapterView.getOnItemClickListener() != null) {
            adapterView.performItemClick(null, i, this.adapter.getItemId(i));
        }
        // Any choice closes the dialog and clears the dialog field.
        dismiss();
    }
}
