package unnamed

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.R
import com.garrobex.app.models.Category

/**
 * The category menu of [CategoryAdapter.showCategoryMenu]: 1 lock or unlock (unlocking asks for
 * the PIN), 2 move left, 3 move right, 5 move to the start, 6 hide, 4 show all again, 7 choose the
 * shown categories. Every change of order or visibility goes to the adapter's list callback with
 * the whole list, hidden categories included.
 */
class CategoryMenuListener(
    private val adapter: CategoryAdapter,
    private val category: Category,
    private val context: Context,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val all = ArrayList(adapter.categories)
        val index = all.indexOfFirst { it.categoryId == category.categoryId }
        if (index == -1) return false
        // Moves go over the shown categories, so a hidden neighbour is stepped over.
        val shown = all.filter { it.isVisible }
        val shownIndex = shown.indexOfFirst { it.categoryId == category.categoryId }
        when (item.itemId) {
            1 -> {
                val id = category.categoryId
                if (adapter.lockManager.isCategoryLocked(id)) {
                    adapter.showPinDialog(context, context.getString(R.string.enter_pin_to_access)) { granted ->
                        if (granted) adapter.lockManager.unlockCategory(id)
                    }
                } else {
                    adapter.lockManager.lockCategory(id)
                }
                return true
            }
            2, 3, 5 -> {
                val target = when (item.itemId) {
                    2 -> shown.getOrNull(shownIndex - 1)
                    3 -> shown.getOrNull(shownIndex + 1)
                    else -> shown.firstOrNull()
                }?.takeIf { it.categoryId != category.categoryId } ?: return true
                val moved = all.removeAt(index)
                val targetIndex = all.indexOfFirst { it.categoryId == target.categoryId }
                all.add(if (item.itemId == 3) targetIndex + 1 else targetIndex, moved)
            }
            6 -> all[index] = category.copy(isVisible = false)
            4 -> all.replaceAll { it.copy(isVisible = true) }
            7 -> {
                // The "all" entry (empty id) is always shown and not offered here.
                val choices = all.filter { it.categoryId.isNotEmpty() }
                val checked = BooleanArray(choices.size) { choices[it].isVisible }
                AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                    .setTitle(R.string.manage_categories)
                    .setMultiChoiceItems(choices.map { it.categoryName }.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        val visibility = choices.indices.associate { choices[it].categoryId to checked[it] }
                        adapter.onCategoryLongClick.invoke(all.map { c -> visibility[c.categoryId]?.let { c.copy(isVisible = it) } ?: c })
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                return true
            }
            else -> return false
        }
        adapter.onCategoryLongClick.invoke(all)
        return true
    }
}
