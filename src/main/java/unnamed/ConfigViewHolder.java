package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConfigViewHolder extends RecyclerView.ViewHolder {

   public final SourceHolder binding;
   public final ChannelAdapter2 owner;

   public ConfigViewHolder(ChannelAdapter2 owner, SourceHolder binding) {
      super((ConstraintLayout)binding.root);
      this.owner = owner;
      this.binding = binding;
   }
}
