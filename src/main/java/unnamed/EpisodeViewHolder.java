package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.app.models.Episode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An episode row of EpisodeAdapter; a click hands its episode to the action. */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final EpisodeAdapter adapter;
    public final ItemEpisodeBinding binding;
    /** The row bound last; set by EpisodeAdapter.onBindViewHolder. */
    public EpisodeItem item;

    public EpisodeViewHolder(EpisodeAdapter adapter, ItemEpisodeBinding binding, Function1<Episode, Unit> onClick) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        itemView.setOnClickListener(v -> {
            EpisodeItem current = item;
            if (current != null) {
                onClick.invoke(current.episode);
            }
        });
    }
}
