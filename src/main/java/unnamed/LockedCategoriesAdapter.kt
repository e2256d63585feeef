package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.models.Category

/**
 * The categories of the locked-categories dialog, one checkable row each; a row is checked while
 * its category id is in [selectedIds], which starts as [lockedIds]. A tap toggles the row and tells
 * [onToggle].
 */
class LockedCategoriesAdapter(
    private val categories: List<Category>,
    lockedIds: Set<String>,
    private val onToggle: LockedIdsUpdater
) : RecyclerView.Adapter<LockedCategoriesAdapter.Holder>() {

    /** The ids checked now; DialogClickListener2 kind 6 locks exactly these on save. */
    val selectedIds: MutableSet<String> = LinkedHashSet(lockedIds)

    class Holder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView)

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = categories[position]
        holder.row.text = category.categoryName
        holder.row.isChecked = category.categoryId in selectedIds
        holder.row.setOnClickListener {
            val checked = !holder.row.isChecked
            holder.row.isChecked = checked
            if (checked) selectedIds.add(category.categoryId) else selectedIds.remove(category.categoryId)
            onToggle(category.categoryId, checked)
        }
    }
}
