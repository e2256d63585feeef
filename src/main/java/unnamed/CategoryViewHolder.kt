package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.R

/** A category row or chip: its name and its item count. */
class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val nameView: TextView = view.findViewById(R.id.category_name)
    @JvmField val countView: TextView = view.findViewById(R.id.item_count)
}
