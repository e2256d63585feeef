/*
 * Binds favorites or recently watched items into RecyclerView rows, with the mode fixed by which
 * constructor ran: the favorites constructor sets viewType 0, the other sets 1, and every override
 * switches on that field. Within each mode, getItemViewType splits rows into a live channel row
 * with EPG now/next views and a second kind: a poster card for favorites, or a name-only
 * placeholder for recent items. onCreateViewHolder and onBindViewHolder must agree on that split.
 * Shared state is epgByChannel, the EpgEntry lists keyed by EPG channel id, which the two EPG
 * binders read on each bind; a bind with the PAYLOAD_EPG_UPDATE payload refreshes only those
 * views. Images load through the injected Glide RequestManager, with launcher drawables as
 * placeholder and fallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.garrobex.app.R;
import com.garrobex.app.models.EpgEntry;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import retrofit2.Call;

public final class ChannelAdapter2 extends ListAdapter<Object, RecyclerView.ViewHolder> {
   // 0 = favorites list, 1 = recently watched list
   public final int viewType;
   /**
    * Cast to RecentlyWatchedHandler in mode 1 and passed to each row's click listener there; in
    * mode 0 it holds the FavoritesCallback, while row listeners are built from the adapter itself.
    */
   public final Function1 clickHandler;
   /**
    * EPG entries per channel, keyed by the channel's EPG id; it starts as an empty map, so lookups
    * before any data arrives give null and rows show the no-EPG state.
    */
   public Map epgByChannel;

   /**
    * In mode 1 this holds the ParentalControlStore handed to every new recent-item holder; in mode
    * 0 the constructor never sets it, and onDetachedFromRecyclerView treats it as a retrofit Call
    * to cancel.
    */
   public Object epgSource;
   /**
    * Treated as a retrofit Call and cancelled on detach in mode 0 only; this class itself only
    * ever resets it to null.
    */
   public Object pendingJobs;

   public final DataRepository requestFactory;
   /**
    * The popup currently shown by showFavoriteMenu; it is dismissed before another replaces it, so
    * at most one menu from this adapter is open.
    */
   public PopupMenu popupMenu;
   public final boolean tvMode;

   public AlertDialog currentDialog;

   public final RequestManager imageLoader;

   /**
    * Recently watched mode: viewType 1, with the ParentalControlStore kept in epgSource for
    * holders created later.
    */
   public ChannelAdapter2(
           boolean tvMode, RecentlyWatchedHandler clickHandler, ParentalControlStore epgSource, DataRepository requestFactory, RequestManager imageLoader
   ) {
      super(new VodDiffCallback<>(3));
      this.viewType = 1;
      this.tvMode = tvMode;
      this.clickHandler = clickHandler;
      this.epgSource = epgSource;
      this.requestFactory = requestFactory;
      this.imageLoader = imageLoader;
      this.epgByChannel = MapsKt.emptyMap();
   }

   /**
    * Favorites mode: viewType 0; epgSource and pendingJobs stay null unless assigned elsewhere.
    */
   public ChannelAdapter2(
           boolean tvMode,
           DataRepository requestFactory,
           FavoritesCallback clickHandler,
           RequestManager imageLoader
   ) {
      super(new VodDiffCallback<>(2));
      this.viewType = 0;
      this.tvMode = tvMode;
      this.requestFactory = requestFactory;
      this.clickHandler = clickHandler;
      this.imageLoader = imageLoader;
      this.epgByChannel = MapsKt.emptyMap();
   }

   /**
    * Shows the launcher foreground drawable; if setting it throws, it logs the resource id and
    * clears the image, so the view does not keep a picture from an earlier bind.
    */
   public static final void setFallbackImage(ChannelAdapter2 adapter, ImageView channelIcon) {
      try {
         channelIcon.setImageResource(R.drawable.ic_launcher_foreground);
      } catch (Exception e) {
         String message = "Nie udało się załadować zasobu ID: " + R.drawable.ic_launcher_foreground + ". Ustawiam puste tło.";
         AppLogger.logger.error(message, e);
         channelIcon.setImageDrawable(null);
      }
   }

   /**
    * Builds and shows a popup menu for one favorite. The remove item always comes first; series
    * and vod add one more item titled with the channel dialog string. A live favorite adds show
    * EPG when at least one non-off-air entry exists for its EPG id, and watch archive when that
    * holds and tv_archive is 1. Example: a live favorite with tv_archive 1 whose entries are all
    * titled off air gets only the remove item.
    */
   public static final void showFavoriteMenu(ChannelAdapter2 adapter, Favorite favorite, View anchor) {
      Context context = anchor.getContext();
      PopupMenu popup = new PopupMenu(context, anchor);
      // The label is also passed to the menu listener, together with the favorite and context.
      String removeLabel = context.getString(R.string.remove_from_favorites);
      popup.getMenu().add(removeLabel);
      String type = favorite.getType();
      // String switch: each hashCode case is confirmed with equals, so any unlisted type adds no
      // extra item.
      switch (type.hashCode()) {
         case -905838985:
            if (!type.equals("series")) {
               break;
            }

            popup.getMenu().add(context.getString(R.string.channel_dialog_title));
            break;
         case 116939:
            if (!type.equals("vod")) {
               break;
            }

            popup.getMenu().add(context.getString(R.string.channel_dialog_title));
            break;
         case 3322092:
            if (type.equals("live")) {
               String epgId = favorite.getEpgChannelId();
               List entries;
               // Null, empty or whitespace-only ids skip the lookup here.
               if (epgId != null && !StringsKt.isBlank(epgId)) {
                  entries = (List)adapter.epgByChannel.get(epgId);
               } else {
                  entries = null;
               }

               // Drop entries marked as off air
               if (entries != null && !entries.isEmpty()) {
                  ArrayList filtered = new ArrayList<>();
                  Iterator iterator = entries.iterator();

                  while(iterator.hasNext()) {
                     Object element = iterator.next();
                     // Case-insensitive substring test, so titles such as OFF AIR or Off Air are
                     // dropped as well.
                     if (!StringsKt.contains(((EpgEntry)element).getTitle(), "off air", true)) {
                        filtered.add(element);
                     }
                  }

                  entries = filtered;
               }

               if (entries != null && !entries.isEmpty()) {
                  popup.getMenu().add(context.getString(R.string.show_epg));
               }

               Integer tvArchive = favorite.getTv_archive();
               // Archive needs tv_archive to be exactly 1 and the filtered list to be non-empty; a
               // null tv_archive counts as no archive.
               if (tvArchive != null && tvArchive.intValue() == 1 && entries != null && !entries.isEmpty()) {
                  popup.getMenu().add(context.getString(R.string.watch_archive));
               }
            }
      }

      popup.setOnMenuItemClickListener(new FavoriteMenuListener(removeLabel, adapter, favorite, context));
      // The old popup is closed before the field is overwritten; otherwise it would stay on screen
      // with no reference left to dismiss it.
      PopupMenu previousMenu = adapter.popupMenu;
      if (previousMenu != null) {
         previousMenu.dismiss();
      }

      adapter.popupMenu = popup;
      // The dismiss listener receives this exact popup instance, not whatever popupMenu points to
      // later.
      popup.setOnDismissListener(new MenuDismissListener(adapter, popup, 0));
      popup.show();
   }

   /**
    * Shows the EPG group with only the no-EPG message in the title view; time, progress bar, next
    * time and next title are hidden, so nothing from an earlier bind of a recycled row stays
    * visible.
    */
   public static void showNoEpgState(SeriesViewHolder holder) {
      ComponentHolder binding = holder.components;
      ((Group)binding.lock).setVisibility(View.VISIBLE);
      ((TextView)binding.state).setText(holder.itemView.getContext().getString(R.string.no_epg_data));
      ((TextView)binding.listeners).setVisibility(View.GONE);
      ((ProgressBar)binding.headerParsers).setVisibility(View.GONE);
      ((TextView)binding.cache).setVisibility(View.GONE);
      ((TextView)binding.pending).setVisibility(View.GONE);
   }

   /**
    * Same as showNoEpgState for the recent-item holder, but it also greys the title;
    * bindEpgProgress sets the teal colour back on its next bind that finds an entry.
    */
   public static void showNoEpgStateTv(RecentlyWatchedViewModel holder) {
      ComponentHolder binding = holder.binding;
      ((Group)binding.lock).setVisibility(View.VISIBLE);
      TextView titleView = (TextView)binding.state;
      View itemView = holder.itemView;
      titleView.setText(itemView.getContext().getString(R.string.no_epg_data));
      titleView.setTextColor(itemView.getContext().getColor(R.color.text_secondary_dark));
      ((TextView)binding.listeners).setVisibility(View.GONE);
      ((ProgressBar)binding.headerParsers).setVisibility(View.GONE);
      ((TextView)binding.cache).setVisibility(View.GONE);
      ((TextView)binding.pending).setVisibility(View.GONE);
   }

   /**
    * Mode 0: live favorites get type 1 (EPG channel row) and every other type gets 2 (poster
    * card). Mode 1: stream id -1 gets type 2 (placeholder) and any other id gets 1.
    * onCreateViewHolder builds holders from exactly these values.
    */
   @Override
   public int getItemViewType(int position) {
      switch(this.viewType) {
         case 0:
            position = Intrinsics.areEqual(((Favorite)this.getItem(position)).getType(), "live") ? 1 : 2;
            break;
         default:
            position = ((RecentlyWatchedItem)this.getItem(position)).getStreamId() == -1 ? 2 : 1;
      }

      return position;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Full bind: sets text, image, EPG views and listeners. Each holder type is checked before
      // casting, so a holder that matches neither branch is left unchanged.
      int mode = this.viewType;
      boolean scale = true;
      switch (mode) {
         case 1:
            RecentlyWatchedItem item = (RecentlyWatchedItem)this.getItem(position);
            if (holder instanceof RecentlyWatchedViewModel) {
               RecentlyWatchedViewModel recentHolder = (RecentlyWatchedViewModel)holder;
               RecentlyWatchedHandler handler = (RecentlyWatchedHandler)this.clickHandler;
               ComponentHolder binding = recentHolder.binding;
               View itemView = recentHolder.itemView;
               Context context = itemView.getContext();
               int iconSize = context.getResources().getDimensionPixelSize(R.dimen.channel_icon_size);
               boolean tvMode = this.tvMode;
               if (!tvMode) {
                  // Orientation 2 is landscape: phones then use 12sp text and a 48dp icon, e.g. 96
                  // px at density 2.0, while portrait uses 14sp and the dimension value. In TV
                  // mode the dimension value is kept in either orientation.
                  if (context.getResources().getConfiguration().orientation == 2) {
                     ((TextView)binding.metadata).setTextSize(12.0F);
                     iconSize = (int)(48.0F * context.getResources().getDisplayMetrics().density);
                  } else {
                     ((TextView)binding.metadata).setTextSize(14.0F);
                     iconSize = context.getResources().getDimensionPixelSize(R.dimen.channel_icon_size);
                  }
               }

               ImageView icon = (ImageView)binding.store;
               TextView point = (TextView)binding.metadata;
               // Resized on every bind so the view matches the size computed above, which the
               // Glide override below also uses.
               ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
               layoutParams.width = iconSize;
               layoutParams.height = iconSize;
               icon.setLayoutParams(layoutParams);
               point.setText(item.getName());
               point.setTextColor(itemView.getContext().getColor(R.color.text_primary_dark));
               // The archive badge shows only for live items with tv_archive exactly 1; otherwise
               // it is GONE, so a recycled row drops it.
               Integer tvArchive;
               ((ImageView)binding.worker).setVisibility((Intrinsics.areEqual(item.getType(), "live") && (tvArchive = item.getTv_archive()) != null && tvArchive.intValue() == 1) ? View.VISIBLE : View.GONE);
               String streamIcon = item.getStreamIcon();
               // A null or empty icon URL skips Glide and shows the fallback drawable directly.
               if (streamIcon != null && streamIcon.length() != 0) {
                  String iconUrl = item.getStreamIcon();
                  RequestManager factory = recentHolder.imageLoader;

                  // Glide shows the background drawable while loading and the foreground one on
                  // error, decodes at the icon's pixel size and fits the image inside it.
                  RequestBuilder<Drawable> builder = factory.load(iconUrl);
                  builder = builder.transition(DrawableTransitionOptions.withCrossFade());
                  builder = builder.placeholder(R.drawable.ic_launcher_background);
                  builder = builder.error(R.drawable.ic_launcher_foreground);
                  builder = builder.override(iconSize, iconSize);
                  if (scale) builder = builder.fitCenter();

                  builder.into(icon);
               } else {
                  // Same fallback as setFallbackImage, written out inline.
                  try {
                     icon.setImageResource(R.drawable.ic_launcher_foreground);
                  } catch (Exception e) {
                     String message = "Nie udało się załadować zasobu ID: " + R.drawable.ic_launcher_foreground + ". Ustawiam puste tło.";
                     AppLogger.logger.error(message, e);
                     icon.setImageDrawable(null);
                  }
               }

               // EPG views are filled here; the payload bind calls this alone to refresh them.
               bindEpgProgress(recentHolder, item);
               // Listeners are replaced on every bind so they capture this row's item rather than
               // the one a recycled view showed before.
               itemView.setOnClickListener(new RecentlyWatchedClickListener(1, item, recentHolder, handler));
               itemView.setOnLongClickListener(new RecentlyWatchedLongClickListener(recentHolder, item, tvMode));
            } else if (holder instanceof PlaceholderViewHolder) {
               PlaceholderViewHolder placeholderHolder = (PlaceholderViewHolder)holder;
               ((TextView)placeholderHolder.binding.text).setText(item.getName());
            }
            break;
         default:
            // Any viewType other than 1 binds as favorites.
            Favorite favorite = (Favorite)this.getItem(position);

            if (holder instanceof SeriesViewHolder) {
               SeriesViewHolder channelHolder = (SeriesViewHolder)holder;
               View itemView = channelHolder.itemView;
               ChannelAdapter2 adapter = this;
               ComponentHolder channelBinding = channelHolder.components;

               TextView nameView = (TextView)channelBinding.metadata;
               ImageView channelIcon = (ImageView)channelBinding.store;
               nameView.setText(favorite.getName());
               ImageView archiveIcon = (ImageView)channelBinding.worker;
               Integer tvArchive = favorite.getTv_archive();
               // Unlike recent items, the badge here depends only on tv_archive being exactly 1,
               // not on the type.
               archiveIcon.setVisibility(tvArchive == null || tvArchive.intValue() != 1 ? View.GONE : View.VISIBLE);
               Context context = itemView.getContext();
               // The logo edge in dp is converted to px by density: 48dp at density 3.0 gives 144
               // px, and the TV value of 64dp gives 192 px.
               int logoSizeDp = adapter.tvMode ? 64 : 48;
               int logoSizePx = (int)(logoSizeDp * context.getResources().getDisplayMetrics().density);
               ViewGroup.LayoutParams lp = channelIcon.getLayoutParams();
               lp.width = logoSizePx;
               lp.height = logoSizePx;
               channelIcon.setLayoutParams(lp);
               String streamIcon = favorite.getStreamIcon();
               if (streamIcon != null && streamIcon.length() != 0) {
                  String safeUrl = favorite.getStreamIcon();
                  RequestManager factory = adapter.imageLoader;

                  RequestBuilder<Drawable> builder = factory.load(safeUrl);
                  builder = builder.transition(DrawableTransitionOptions.withCrossFade());
                  builder = builder.placeholder(R.drawable.ic_launcher_background);
                  builder = builder.error(R.drawable.ic_launcher_foreground);
                  builder = builder.override(logoSizePx, logoSizePx);
                  if (scale) builder = builder.fitCenter();

                  builder.into(channelIcon);
               } else {
                  setFallbackImage(adapter, channelIcon);
               }

               // EPG now/next views come last; the EPG-only payload bind reuses this same call.
               adapter.bindEpgInfo(channelHolder, favorite);
               itemView.setOnClickListener(new FavoriteClickListener(adapter, favorite, 0));
               itemView.setOnLongClickListener(new FavoriteLongClickListener(adapter, favorite, 0));
            } else if (holder instanceof ConfigViewHolder) {
               ConfigViewHolder configHolder = (ConfigViewHolder)holder;
               VodItemLayoutBinding sourceBinding = configHolder.binding;
               TextView titleView = (TextView)sourceBinding.title;
               ImageView logoView = (ImageView)sourceBinding.poster;
               titleView.setText(favorite.getName());
               ((ImageView)sourceBinding.watched).setVisibility(View.GONE);
               View itemView = configHolder.itemView;
               Context context = itemView.getContext();
               ChannelAdapter2 adapter = configHolder.owner;
               // Poster width is 72dp, or 120dp in TV mode; e.g. 72dp at density 2.0 gives 144 px
               // wide and 144 * 3 / 2 = 216 px tall.
               int logoSizeDp = adapter.tvMode ? 120 : 72;
               int logoSizePx = (int)(logoSizeDp * context.getResources().getDisplayMetrics().density);
               ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
               layoutParams.width = logoSizePx;
               // Poster aspect ratio 2:3
               layoutParams.height = logoSizePx * 3 / 2;
               logoView.setLayoutParams(layoutParams);
               String streamIcon = favorite.getStreamIcon();
               if (streamIcon != null && streamIcon.length() != 0) {
                  String posterUrl = favorite.getStreamIcon();
                  RequestManager factory = adapter.imageLoader;

                  RequestBuilder<Drawable> builder = factory.load(posterUrl);
                  builder = builder.transition(DrawableTransitionOptions.withCrossFade());
                  builder = builder.placeholder(R.drawable.ic_launcher_background);
                  builder = builder.error(R.drawable.ic_launcher_foreground);
                  // Glide decodes at the poster's exact width and height; unlike the channel rows,
                  // no fitCenter is applied.
                  builder = builder.override(layoutParams.width, layoutParams.height);

                  builder.into(logoView);
               } else {
                  setFallbackImage(adapter, logoView);
               }

               itemView.setOnClickListener(new FavoriteClickListener(adapter, favorite, 1));
               itemView.setOnLongClickListener(new FavoriteLongClickListener(adapter, favorite, 1));
            }
      }

   }

   /**
    * Partial bind: when the payloads contain PAYLOAD_EPG_UPDATE, only the EPG views are rebound
    * and the image and listeners are left as they are. Any other payload, including an empty list,
    * falls back to the full bind.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
      int viewType = this.viewType;
      switch (viewType) {
         case 0:
            if (payloads.contains("PAYLOAD_EPG_UPDATE")) {
               // Poster cards have no EPG views, so an EPG payload leaves them unchanged.
               if (holder instanceof SeriesViewHolder) {
                  Favorite fav = (Favorite)this.getItem(position);
                  SeriesViewHolder channelHolder = (SeriesViewHolder)holder;
                  bindEpgInfo(channelHolder, fav);
               }
            } else {
               this.onBindViewHolder(holder, position);
            }
            break;
         default:
            if (payloads.contains("PAYLOAD_EPG_UPDATE")) {
               if (holder instanceof RecentlyWatchedViewModel) {
                  RecentlyWatchedItem recentItem = (RecentlyWatchedItem)this.getItem(position);
                  // A null item skips the refresh.
                  if (recentItem != null) {
                     bindEpgProgress((RecentlyWatchedViewModel)holder, recentItem);
                  }
               }
            } else {
               this.onBindViewHolder(holder, position);
            }
      }

   }

   /**
    * Creates holders for the values getItemViewType returns. In TV mode, cards become focusable,
    * including in touch mode, and get the focus-only background.
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      boolean tvMode = this.tvMode;
      switch (this.viewType) {
         case 0: {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Mode 0: type 1 inflates the channel row; any other value gets a poster card, with no
            // error case.
            if (viewType == 1) {
               ComponentHolder binding = ComponentHolder.inflate(inflater, parent);
               ConstraintLayout card = (ConstraintLayout)binding.owner;
               if (tvMode) {
                  card.setFocusable(true);
                  card.setFocusableInTouchMode(true);
                  card.setBackground(parent.getContext().getDrawable(R.drawable.channel_background_tv_focus_only));
               } else {
                  // Outside TV mode, mode 0 keeps the background defined by the layout.
                  card.setFocusable(false);
                  card.setFocusableInTouchMode(false);
               }

               return new SeriesViewHolder(binding);
            }

            VodItemLayoutBinding sourceBinding = VodItemLayoutBinding.inflate(inflater, parent);
            ConstraintLayout card = (ConstraintLayout)sourceBinding.root;
            if (tvMode) {
               card.setFocusable(true);
               card.setFocusableInTouchMode(true);
               card.setBackground(parent.getContext().getDrawable(R.drawable.channel_background_tv_focus_only));
            } else {
               card.setFocusable(false);
               card.setFocusableInTouchMode(false);
            }

            return new ConfigViewHolder(this, sourceBinding);
         }
         default: {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder created;
            // Mode 1 accepts only types 1 and 2; anything else throws IllegalArgumentException.
            if (viewType != 1) {
               created = null;
               if (viewType == 2) {
                  View view = inflater.inflate(R.layout.item_recently_watched_placeholder, parent, false);
                  // The placeholder layout is bound by hand: a missing placeholderText view throws
                  // a NullPointerException naming the resource.
                  TextView placeholderText = (TextView)ViewBindings.findChildViewById(view, R.id.placeholderText);
                  if (placeholderText != null) {
                     ConstraintLayout layout = (ConstraintLayout)view;
                     PlaceholderBinding placeholderBinding = new PlaceholderBinding(19, layout, placeholderText);
                     created = new PlaceholderViewHolder(placeholderBinding);
                  } else {
                     throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.placeholderText)));
                  }
               } else {
                  throw new IllegalArgumentException("Invalid view type");
               }
            } else {
               ComponentHolder binding = ComponentHolder.inflate(inflater, parent);
               ConstraintLayout card = (ConstraintLayout)binding.owner;
               Context ctx = parent.getContext();
               Drawable background;
               if (tvMode) {
                  card.setFocusable(true);
                  card.setFocusableInTouchMode(true);
                  background = ctx.getDrawable(R.drawable.channel_background_tv_focus_only);
               } else {
                  card.setFocusable(false);
                  card.setFocusableInTouchMode(false);
                  // Unlike mode 0, non-TV rows here get the regular channel background set
                  // explicitly.
                  background = ctx.getDrawable(R.drawable.channel_background);
               }

               card.setBackground(background);
               // The holder receives the map object current at creation; assigning a new map to
               // epgByChannel later does not change the one this holder keeps.
               ParentalControlStore epgSource = (ParentalControlStore)this.epgSource;
               Map epgByChannel = this.epgByChannel;
               RequestManager imageLoader = this.imageLoader;
               DataRepository requestFactory = this.requestFactory;
               created = new RecentlyWatchedViewModel(
                       this, binding, epgSource, requestFactory, epgByChannel, imageLoader
               );
            }

            return created;
         }
      }
   }

   /**
    * Mode 0 cancels the calls held in epgSource and pendingJobs and clears both fields; mode 1
    * does nothing here.
    */
   @Override
   public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      switch (this.viewType) {
         case 0:
            Call task = (Call)this.epgSource;
            if (task != null) {
               task.cancel();
            }

            this.epgSource = null;
            task = (Call)this.pendingJobs;
            if (task != null) {
               task.cancel();
            }

            this.pendingJobs = null;
      }

   }

   /**
    * Before a recent-item holder is reused, its EPG and icon calls are cancelled and the
    * references cleared, so the holder starts with no outstanding request.
    */
   @Override
   public void onViewRecycled(RecyclerView.ViewHolder holder) {
      switch (this.viewType) {
         case 1:
            if (holder instanceof RecentlyWatchedViewModel) {
               RecentlyWatchedViewModel recentHolder = (RecentlyWatchedViewModel)holder;
               Call task = recentHolder.epgCall;
               if (task != null) {
                  task.cancel();
               }

               recentHolder.epgCall = null;
               task = recentHolder.iconCall;
               if (task != null) {
                  task.cancel();
               }

               recentHolder.iconCall = null;
            }
            break;
         default:
      }

   }

   /**
    * Fills the channel row's now/next views from epgByChannel. It looks up entries by EPG id (null
    * or empty gives none), drops off-air titles, then takes the first entry in list order whose
    * start * 1000 <= now < stop * 1000, the timestamps being seconds. Next is simply the following
    * list element, so the list is expected to be in time order. Without a current entry, the
    * no-EPG state is shown.
    */
   public void bindEpgInfo(SeriesViewHolder holder, Favorite favorite) {
      String epgChannelId = favorite.getEpgChannelId();
      List entries;
      if (epgChannelId != null && epgChannelId.length() != 0) {
         entries = (List)this.epgByChannel.get(epgChannelId);
      } else {
         entries = null;
      }

      // Drop entries marked as off air
      if (entries != null && !entries.isEmpty()) {
         ArrayList filtered = new ArrayList<>();
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            if (!StringsKt.contains(((EpgEntry)element).getTitle(), "off air", true)) {
               filtered.add(element);
            }
         }

         entries = filtered;
      }

      if (entries != null && !entries.isEmpty()) {
         long now = System.currentTimeMillis();
         EpgEntry current = null;
         EpgEntry next = null;
         int size = entries.size();

         for(int idx = 0; idx < size; ++idx) {
            EpgEntry entry = (EpgEntry)entries.get(idx);
            // Seconds become milliseconds; the window includes its start and excludes its stop, so
            // at exactly the stop time the following entry counts as current.
            long startMs = entry.getStartTimestamp() * 1000L;
            long stopMs = entry.getStopTimestamp() * 1000L;
            if (startMs <= now && now < stopMs) {
               current = entry;
               if (idx + 1 < entries.size()) {
                  next = (EpgEntry)entries.get(idx + 1);
               }

               break;
            }
         }

         if (current != null) {
            ComponentHolder binding = holder.components;
            ((Group)binding.lock).setVisibility(View.VISIBLE);
            TextView epgTimeText = (TextView)binding.listeners;
            TextView nextTime = (TextView)binding.cache;
            ProgressBar epgProgressBar = (ProgressBar)binding.headerParsers;
            TextView nextTitle = (TextView)binding.pending;
            epgTimeText.setText(current.getFormattedTime());
            epgTimeText.setVisibility(View.VISIBLE);
            ((TextView)binding.state).setText(current.getTitle());
            long startMs = current.getStartTimestamp() * 1000L;
            long duration = current.getStopTimestamp() * 1000L - startMs;
            // Progress uses a fresh clock reading. Example: start 1000 s, stop 4600 s, now 2800 s
            // gives 1,800,000 / 3,600,000 ms = 50. A negative elapsed time becomes 0, a zero or
            // negative duration leaves 0, and the clamp caps overruns at 100.
            long elapsed = System.currentTimeMillis() - startMs;
            int progress = 0;
            if (duration > 0L) {
               long progressMs = elapsed < 0L ? 0L : elapsed;
               progress = MathUtils.clamp((int)((double)progressMs / duration * 100.0), 0, 100);
            }

            epgProgressBar.setProgress(progress);
            epgProgressBar.setVisibility(View.VISIBLE);
            // The next views are hidden when the current entry is the last in the filtered list.
            if (next != null) {
               nextTime.setText(next.getFormattedTime());
               nextTitle.setText(next.getTitle());
               nextTime.setVisibility(View.VISIBLE);
               nextTitle.setVisibility(View.VISIBLE);
            } else {
               nextTime.setVisibility(View.GONE);
               nextTitle.setVisibility(View.GONE);
            }

            return;
         }

         // Entries exist but none covers the current time.
         showNoEpgState(holder);
         return;
      }

      showNoEpgState(holder);
   }

   /**
    * Fills the recent-item row's EPG views. Non-live items hide the group and make the progress
    * bar invisible. Live items look up and filter entries as bindEpgInfo does, then show the entry
    * airing now, or if there is none, the first entry in list order that starts after now. With
    * neither, the no-EPG state is shown.
    */
   public void bindEpgProgress(RecentlyWatchedViewModel holder, RecentlyWatchedItem item) {
      ComponentHolder lock = holder.binding;
      View itemView = holder.itemView;
      if (!Intrinsics.areEqual(item.getType(), "live")) {
         ((Group)lock.lock).setVisibility(View.GONE);
         ((ProgressBar)lock.headerParsers).setVisibility(View.INVISIBLE);
         return;
      }

      String epgChannelId = item.getEpgChannelId();
      List entries;
      if (epgChannelId != null && epgChannelId.length() != 0) {
         entries = (List)this.epgByChannel.get(epgChannelId);
      } else {
         entries = null;
      }

      // Drop entries marked as off air
      if (entries != null && !entries.isEmpty()) {
         ArrayList filtered = new ArrayList<>();
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            if (!StringsKt.contains(((EpgEntry)element).getTitle(), "off air", true)) {
               filtered.add(element);
            }
         }

         entries = filtered;
      }

      if (entries != null && !entries.isEmpty()) {
         Group epgGroup = (Group)lock.lock;
         TextView nextTime = (TextView)lock.cache;
         TextView titleView = (TextView)lock.state;
         TextView nextTitle = (TextView)lock.pending;
         TextView timeView = (TextView)lock.listeners;
         // The group is made visible before the search; showNoEpgStateTv keeps it visible too,
         // with only the message.
         epgGroup.setVisibility(View.VISIBLE);
         long now = System.currentTimeMillis();
         Iterator entryIterator = entries.iterator();
         int index = 0;
         while(true) {
            if (!entryIterator.hasNext()) {
               // -1 marks that no entry covers now, as indexOf would.
               index = -1;
               break;
            }

            EpgEntry it = (EpgEntry)entryIterator.next();
            long startMs = it.getStartTimestamp() * 1000L;
            long stopMs = it.getStopTimestamp() * 1000L;
            if (startMs <= now && now < stopMs) {
               break;
            }

            ++index;
         }

         EpgEntry targetEntry;
         EpgEntry nextItem;
         if (index == -1) {
            // Nothing is airing now: show the next upcoming entry instead
            Iterator upcomingIterator = entries.iterator();
            int upcomingIndex = 0;
            while(true) {
               if (!upcomingIterator.hasNext()) {
                  upcomingIndex = -1;
                  break;
               }

               // Picks the first entry in list order whose start is after now, not necessarily the
               // earliest such entry.
               if (((EpgEntry)upcomingIterator.next()).getStartTimestamp() * 1000L > now) {
                  break;
               }

               ++upcomingIndex;
            }

            if (upcomingIndex == -1) {
               showNoEpgStateTv(holder);
               return;
            }

            targetEntry = (EpgEntry)entries.get(upcomingIndex);
            // getOrNull gives null past the end, so the last entry has no next item.
            nextItem = (EpgEntry)CollectionsKt.getOrNull(entries, upcomingIndex + 1);
         } else {
            targetEntry = (EpgEntry)entries.get(index);
            nextItem = (EpgEntry)CollectionsKt.getOrNull(entries, index + 1);
         }

         timeView.setVisibility(View.VISIBLE);
         timeView.setText(targetEntry.getFormattedTime());
         titleView.setText(targetEntry.getTitle());
         // Teal is set on every bind, undoing the grey title a no-EPG bind may have left on a
         // recycled row.
         titleView.setTextColor(itemView.getContext().getColor(R.color.teal_200));
         timeView.setTextColor(itemView.getContext().getColor(R.color.teal_200));
         ((ProgressBar)lock.headerParsers).setProgressTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.teal_200));
         if (nextItem != null) {
            nextTime.setText(nextItem.getFormattedTime());
            nextTitle.setText(nextItem.getTitle());
            nextTime.setVisibility(View.VISIBLE);
            nextTitle.setVisibility(View.VISIBLE);
         } else {
            nextTime.setVisibility(View.GONE);
            nextTitle.setVisibility(View.GONE);
         }

         ComponentHolder progressBinding = holder.binding;
         // Progress for the shown entry: inside its window it is the percentage, e.g. 15 of 60
         // minutes elapsed gives 25; before the start (an upcoming entry) it is 0, and after the
         // stop it is 100.
         long startMs = targetEntry.getStartTimestamp() * 1000L;
         long endMs = targetEntry.getStopTimestamp() * 1000L;
         if (endMs > startMs) {
            long nowMs = System.currentTimeMillis();
            if (startMs <= nowMs && nowMs < endMs) {
               ((ProgressBar)progressBinding.headerParsers).setProgress(MathUtils.clamp((int)((double)(nowMs - startMs) / (endMs - startMs) * 100.0), 0, 100));
               ((ProgressBar)progressBinding.headerParsers).setVisibility(View.VISIBLE);
               return;
            }

            ProgressBar progressBar = (ProgressBar)progressBinding.headerParsers;
            int progress;
            if (nowMs < startMs) {
               progress = 0;
            } else {
               progress = 100;
            }

            progressBar.setProgress(progress);
            ((ProgressBar)progressBinding.headerParsers).setVisibility(View.VISIBLE);
            return;
         }

         ((ProgressBar)progressBinding.headerParsers).setVisibility(View.INVISIBLE);
         return;
      }

      showNoEpgStateTv(holder);
   }
}
