/*
 * RecyclerView view holder that keeps a VodItemLayoutBinding, whose root ConstraintLayout is the
 * item view, together with its owning ChannelAdapter2.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConfigViewHolder extends RecyclerView.ViewHolder {

   public final VodItemLayoutBinding binding;
   public final ChannelAdapter2 owner;

   public ConfigViewHolder(ChannelAdapter2 owner, VodItemLayoutBinding binding) {
      super((ConstraintLayout)binding.root);
      this.owner = owner;
      this.binding = binding;
   }
}
