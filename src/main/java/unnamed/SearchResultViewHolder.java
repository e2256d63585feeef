/*
 * Holds one search result row: the binding's root becomes the item view, and the binding is kept
 * for binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A row of SearchResultAdapter (list_item_search_result). */
public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final ViewBindingHolder binding;

    public SearchResultViewHolder(ViewBindingHolder binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
