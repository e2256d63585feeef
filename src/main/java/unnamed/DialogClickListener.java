/*
 * Handles clicks for several dialogs: the constructor captures an opcode and three objects, and
 * onClick casts them to the types its branch expects and acts on the clicked index. Four of the
 * eight branches verify an entered parental-control PIN against the owning activity's store, pass
 * the result to a Boolean callback and dismiss the dialog. The others pick one of three actions by
 * list index, save a disclaimer preference and post a follow-up action, or change the VLC playback
 * speed or aspect ratio and persist it per playback key. A late-initialized store or binding that
 * is still null raises Kotlin's uninitialized-property exception.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.garrobex.app.R;
import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.activities.ParentalControlSettingsActivity;
import com.garrobex.app.activities.PlayerActivity;
import com.garrobex.app.activities.PlayerActivityVlc;
import com.garrobex.app.activities.SearchActivity;

import org.videolan.libvlc.MediaPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.garrobex.app.databinding.DialogEnterPinBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog click listener shared by several dialogs. {@link #opcode} selects the
 * action to run and the three captured objects hold what that action needs.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick(). The three items are cast differently in each branch, so
     * their order and types must match the chosen opcode.
     */
    public final int opcode;
    public final Object item;
    public final Object item2;
    public final Object item3;

    public DialogClickListener(int opcode, Object item, Object item2, Object item3) {
        this.opcode = opcode;
        this.item = item;
        this.item2 = item2;
        this.item3 = item3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Object third = this.item3;
        Object second = this.item2;
        Object first = this.item;
        switch (this.opcode) {
            case 0:
                Function0 firstAction = (Function0) first;
                Function0 secondAction = (Function0) second;
                Function0 thirdAction = (Function0) third;
                // Indices 0 to 2 are list items and run the matching action. Any other value, such
                // as the negative DialogInterface button constants, only dismisses the dialog.
                if (i == 0) {
                    firstAction.invoke();
                } else if (i == 1) {
                    secondAction.invoke();
                } else if (i == 2) {
                    thirdAction.invoke();
                } else {
                    dialog.dismiss();
                }
                return;
            case 1:
                CheckBox checkBox = (CheckBox) first;
                MainActivity mainActivity = (MainActivity) second;
                Function0 pendingAction = (Function0) third;
                // The hide flag is saved only when the box is checked. Leaving it unchecked does
                // not clear a flag saved earlier.
                if (checkBox.isChecked()) {
                    mainActivity.getMmkv().encode("hide_disclaimer", true);
                }
                ComponentHolder componentHolder = mainActivity.binding;
                if (componentHolder != null) {
                    ((ConstraintLayout) componentHolder.owner).post(pendingAction::invoke);
                    return;
                } else {
                    // Throws Kotlin's lateinit error when the binding has not been set. The
                    // trailing "throw null" only satisfies the compiler's flow analysis.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                EditText editText = (EditText) first;
                ParentalControlSettingsActivity parentalControlSettingsActivity = (ParentalControlSettingsActivity) second;
                Function1 settingsCallback = (Function1) third;
                // Parental PIN check. The manager is checked for null before verifying, so an
                // uninitialized manager throws before any callback runs.
                String settingsPin = editText.getText().toString();
                ParentalControlStore parentalControlStore = parentalControlSettingsActivity.parentalControlManager;
                if (parentalControlStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                // A correct PIN reports true. A wrong PIN shows a toast and reports false, and the
                // dialog is dismissed in both cases.
                if (parentalControlStore.verifyPin(settingsPin)) {
                    settingsCallback.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(parentalControlSettingsActivity, parentalControlSettingsActivity.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    settingsCallback.invoke(Boolean.FALSE);
                }
                dialog.dismiss();
                return;
            case 3:
                EditText editText2 = (EditText) first;
                PlayerActivity playerActivity = (PlayerActivity) second;
                Function1 playerCallback = (Function1) third;
                String playerPin = editText2.getText().toString();
                ParentalControlStore parentalControlStore2 = playerActivity.parentalControlManager;
                if (parentalControlStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                if (parentalControlStore2.verifyPin(playerPin)) {
                    playerCallback.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(playerActivity, playerActivity.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    playerCallback.invoke(Boolean.FALSE);
                }
                dialog.dismiss();
                return;
            case 4:
                Float[] speeds = (Float[]) first;
                MediaPlayer mediaPlayer = (MediaPlayer) second;
                PlayerActivityVlc playerActivityVlc = (PlayerActivityVlc) third;
                // Only indices 0 to 5 are used, so speeds must hold at least six entries. Any
                // other index just dismisses the dialog.
                if (i >= 0 && i < 6) {
                    float floatValue = speeds[i].floatValue();
                    // Changes below 0.01 are ignored. For example, a current rate of 1.0 and a
                    // pick of 1.005 change nothing, while a pick of 1.25 sets the rate.
                    if (Math.abs(mediaPlayer.getRate() - floatValue) > 0.01f) {
                        mediaPlayer.setRate(floatValue);
                        playerActivityVlc.playbackSpeed = floatValue;
                        // The speed is kept in the activity field and persisted under a key that
                        // includes the playback key, so each stream keeps its own speed.
                        playerActivityVlc.getPrefs().encode("vlc_playback_speed_" + playerActivityVlc.getPlaybackKey(), floatValue);
                        Toaster.show(playerActivityVlc, playerActivityVlc.getString(R.string.player_playback_speed_set, String.valueOf(floatValue)), Toast.LENGTH_SHORT);
                        LogTree logTree = AppLogger.tree;
                        logTree.tag("PlayerActivityVlc");
                        logTree.info("Playback speed changed to " + floatValue + "x for stream " + playerActivityVlc.streamId + " and saved.");
                    }
                }
                dialog.dismiss();
                return;
            case 5:
                String[] labels = (String[]) first;
                PlayerActivityVlc playerActivityVlc2 = (PlayerActivityVlc) second;
                MediaPlayer mediaPlayer2 = (MediaPlayer) third;
                // Indices 0 to 5 only, and only when the choice differs from the current index.
                // Re-selecting the active ratio just dismisses the dialog.
                if (i >= 0 && i < 6 && playerActivityVlc2.aspectRatioIndex != i) {
                    playerActivityVlc2.applyAspectRatio(mediaPlayer2, i);
                    playerActivityVlc2.aspectRatioIndex = i;
                    // Persisted per playback key, like the speed. labels must hold at least six
                    // entries for the toast below.
                    playerActivityVlc2.getPrefs().encode("vlc_aspect_ratio_" + playerActivityVlc2.getPlaybackKey(), i);
                    Toaster.show(playerActivityVlc2, playerActivityVlc2.getString(R.string.player_aspect_ratio_changed, labels[i]), Toast.LENGTH_SHORT);
                }
                dialog.dismiss();
                return;
            case 6:
                EditText editText3 = (EditText) first;
                PlayerActivityVlc playerActivityVlc3 = (PlayerActivityVlc) second;
                Function1 vlcCallback = (Function1) third;
                String vlcPin = editText3.getText().toString();
                ParentalControlStore parentalControlStore3 = playerActivityVlc3.parentalControlManager;
                if (parentalControlStore3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                if (parentalControlStore3.verifyPin(vlcPin)) {
                    vlcCallback.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(playerActivityVlc3, playerActivityVlc3.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    vlcCallback.invoke(Boolean.FALSE);
                }
                dialog.dismiss();
                return;
            default:
                DialogEnterPinBinding searchBinding = (DialogEnterPinBinding) first;
                SearchActivity searchActivity = (SearchActivity) second;
                Function1 searchCallback = (Function1) third;
                // String.valueOf turns a null text into the string "null", whereas the other PIN
                // branches call toString() on the text directly.
                String searchPin = String.valueOf(searchBinding.pinEditText.getText());
                ParentalControlStore parentalControlStore4 = searchActivity.parentalControlManager;
                // Same flow as the other PIN branches: a null manager throws, a correct PIN
                // reports true, a wrong one shows a toast and reports false, then the dialog is
                // dismissed.
                if (parentalControlStore4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                if (parentalControlStore4.verifyPin(searchPin)) {
                    searchCallback.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(searchActivity, searchActivity.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    searchCallback.invoke(Boolean.FALSE);
                }
                dialog.dismiss();
                return;
        }
    }
}
