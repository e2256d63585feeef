package unnamed

import androidx.lifecycle.Observer
import com.garrobex.app.activities.ParentalControlSettingsActivity
import com.garrobex.app.models.Category

/**
 * Watches the view model's live, VOD and series categories while the locked-categories dialog
 * waits for them; once all three are loaded it stops watching and opens the dialog.
 */
class LockedCategoriesObserver(private val activity: ParentalControlSettingsActivity) : Observer<List<Category>?> {
    override fun onChanged(value: List<Category>?) {
        val viewModel = activity.mainViewModel
        val live = viewModel.liveCategories.value ?: return
        val vod = viewModel.vodCategories.value ?: return
        val series = viewModel.seriesCategories.value ?: return
        viewModel.liveCategories.removeObserver(this)
        viewModel.vodCategories.removeObserver(this)
        viewModel.seriesCategories.removeObserver(this)
        activity.buildAndShowCategorySelectionDialog(live, vod, series)
    }
}
