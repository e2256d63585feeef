/*
 * Shows SearchItem rows in a RecyclerView: ListAdapter diffs submitted lists with a
 * VodDiffCallback, and each row is inflated from list_item_search_result and wrapped in a
 * ViewBindingHolder. Binding sets the name, loads the stream icon through Glide at 128x128 with a
 * placeholder chosen by item type, and sends clicks and long-clicks to the two callbacks given at
 * construction.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import com.garrobex.app.R;
import com.garrobex.app.models.SearchItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A RecyclerView adapter for displaying search results.
 */
public final class SearchResultAdapter extends ListAdapter<SearchItem, RecyclerView.ViewHolder> {

    public final Function1<SearchItem, Unit> onItemClick;
    public final Function1<SearchItem, Unit> onItemLongClick;
    public final RequestManager imageLoader;

    public SearchResultAdapter(Function1<SearchItem, Unit> onItemClick, Function1<SearchItem, Unit> onItemLongClick, RequestManager imageLoader) {
        super(new VodDiffCallback<>(4));
        // Calling getClass throws NullPointerException on a null loader, so the error surfaces at
        // construction rather than at the first bind.
        imageLoader.getClass();
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_search_result, parent, false);
        // i holds the id currently being looked up, so the exception below names the first view
        // that is missing.
        int i = R.id.item_icon;
        ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.item_icon);
        if (iconImageView != null) {
            i = R.id.item_name;
            TextView nameTextView = (TextView) ViewBindings.findChildViewById(view, R.id.item_name);
            if (nameTextView != null) {
                // The views are stored in the order root, icon, name; onBindViewHolder reads
                // secondView as the icon and thirdView as the name.
                ViewBindingHolder binding = new ViewBindingHolder(11, (LinearLayout) view, iconImageView, nameTextView);
                return new SearchResultViewHolder(binding);
            }
        }
        String resNamePtr;
        resNamePtr = view.getResources().getResourceName(i);
        String resName = resNamePtr;
        String missingId;
        missingId = "Missing required view with ID: ".concat(resName);
        // A layout without either child fails here, with the full resource name in the message.
        throw new NullPointerException(missingId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder holder2 = (SearchResultViewHolder) holder;
        View paddedView = holder2.itemView;
        ViewBindingHolder binding = holder2.binding;
        SearchItem item = getItem(position);

        ((TextView) binding.thirdView).setText(item.getName());

        int placeholderRes;
        String type = item.getType();
        // A String switch throws NullPointerException on a null type; an unrecognised type falls
        // back to the generic play icon.
        switch (type) {
            case "live":
                placeholderRes = R.drawable.ic_live_tv;
                break;
            case "vod":
                placeholderRes = R.drawable.ic_movie;
                break;
            case "series":
                placeholderRes = R.drawable.ic_series;
                break;
            default:
                placeholderRes = R.drawable.ic_media_play;
                break;
        }

        ImageView iconView = (ImageView) binding.secondView;
        // The same drawable is shown while loading and when loading fails, and override caps the
        // decoded size at 128x128 pixels.
        this.imageLoader.load(item.getStreamIcon())
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .override(128, 128)
                .into(iconView);

        // The row is focusable for D-pad navigation but not in touch mode, so a single tap fires
        // the click instead of first moving focus.
        paddedView.setFocusable(true);
        paddedView.setFocusableInTouchMode(false);
        paddedView.setOnClickListener(new ClickDispatcher(8, this, item));
        // Listeners are replaced on each bind and capture the current item, so a recycled row
        // reports its new item; returning true consumes the long press, so no click follows.
        paddedView.setOnLongClickListener(v -> {
            onItemLongClick.invoke(item);
            return true;
        });
        // Centre/Enter on a remote clicks the row and its focus drawable marks it, so no key or
        // focus listener of its own is set.
    }
}
