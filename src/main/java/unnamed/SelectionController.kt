package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.models.Playlist

/** One row of the playlist list: a single-choice text item with the playlist's name. */
class SelectionViewHolder(val nameView: CheckedTextView) : RecyclerView.ViewHolder(nameView)

/**
 * Adapter of the saved playlists on the selection screen. One row is checked at a time; a tap on
 * another row checks it and passes its playlist to onSelected.
 */
class SelectionController(
    @JvmField val items: List<Playlist>,
    activePlaylist: Playlist?,
    @JvmField val onSelected: (Playlist) -> Any?
) : RecyclerView.Adapter<SelectionViewHolder>() {

    /** Row of the active playlist (matched by name), -1 when none is checked. */
    @JvmField
    var selectedPosition: Int = if (activePlaylist == null) -1 else items.indexOfFirst { it.name == activePlaylist.name }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        val holder = SelectionViewHolder(view)
        view.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && selectedPosition != position) {
                val previous = selectedPosition
                selectedPosition = position
                notifyItemChanged(previous)
                notifyItemChanged(selectedPosition)
                onSelected(items[selectedPosition])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        holder.nameView.text = items[position].name
        holder.nameView.isChecked = position == selectedPosition
    }

    override fun getItemCount(): Int = items.size
}
