package unnamed

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout

/**
 * View binding of R.layout.activity_parental_control_settings: ParentalControlSettingsActivity.onCreate
 * looks each view up and sets it here.
 */
class ParentalControlSettingsBinding {
    lateinit var root: RelativeLayout
    lateinit var adContainer: FrameLayout
    lateinit var changePinButton: Button
    lateinit var disableParentalControlButton: Button
    lateinit var manageLockedCategoriesButton: Button
    lateinit var setPinButton: Button
}
