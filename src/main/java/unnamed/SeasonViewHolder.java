package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A season header of EpisodeAdapter; a click hands the season key to the listener (expand/collapse). */
public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public final EpisodeAdapter adapter;
    public final ItemSeasonBinding binding;
    /** The header bound last; set by EpisodeAdapter.onBindViewHolder. */
    public SeasonHeaderItem item;

    public SeasonViewHolder(EpisodeAdapter adapter, ItemSeasonBinding binding, Function1<String, Unit> listener) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        itemView.setOnClickListener(v -> {
            SeasonHeaderItem current = item;
            if (current != null) {
                listener.invoke(current.seasonNumber);
            }
        });
    }
}
