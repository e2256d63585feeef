/*
 * Holds typed references to the login screen's views so code can use them without looking them up
 * again. Each lateinit field has no value until it is assigned, and reading one before that throws
 * UninitializedPropertyAccessException, so every field must be set before any code reads it.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * View binding of R.layout.activity_login: LoginActivity.onCreate looks each view up and sets it
 * here. The constructor argument is unused.
 */
class LoginBinding(@Suppress("UNUSED_PARAMETER") kind: Int) {
    lateinit var rootLayout: ConstraintLayout
    lateinit var adContainer: FrameLayout
    lateinit var addUrlButton: MaterialButton
    lateinit var cancelQrButton: MaterialButton
    lateinit var copyIdButton: MaterialButton
    lateinit var deleteButton: MaterialButton
    lateinit var m3uLoginFields: LinearLayout
    /**
     * Each text input comes as a pair: the TextInputEditText holds what the user typed, and its
     * TextInputLayout wrapper is where Material shows the hint and any error text.
     */
    lateinit var m3uUrlEditText: TextInputEditText
    lateinit var m3uUrlEditTextLayout: TextInputLayout
    lateinit var macAddressInstructionTextView: TextView
    lateinit var macAddressLayout: LinearLayout
    lateinit var passwordEditText: TextInputEditText
    lateinit var passwordEditTextLayout: TextInputLayout
    lateinit var playlistNameEditText: TextInputEditText
    lateinit var playlistNameEditTextLayout: TextInputLayout
    lateinit var playlistTypeRadioGroup: RadioGroup
    lateinit var qrCodeImageView: ImageView
    lateinit var qrInstructionTextView: TextView
    lateinit var qrTimerTextView: TextView
    lateinit var refreshQrButton: MaterialButton
    lateinit var saveButton: MaterialButton
    lateinit var serverUrlsContainer: LinearLayout
    lateinit var titleTextView: TextView
    lateinit var usernameEditText: TextInputEditText
    lateinit var usernameEditTextLayout: TextInputLayout
    /**
     * Unlike these lateinit fields, errorText can be read at any time; a reader must handle null.
     */
    lateinit var xtreamLoginFields: LinearLayout

    /** Error line LoginActivityTask clears; activity_login has no such view, so it stays null. */
    @JvmField var errorText: View? = null
}
