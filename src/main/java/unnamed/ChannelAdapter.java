/*
 * Adapts a paged list of channels for a RecyclerView, showing live streams as compact rows with an
 * icon and a "now / next" EPG block, and every other stream type as a poster tile. Colours and
 * pixel sizes are cached in onAttachedToRecyclerView and read on every bind, so binding relies on
 * that call having happened first. EPG data lives in the shared epgByChannelId map;
 * refreshVisibleEpg notifies the visible rows with a payload, and the payload bind redraws only
 * the EPG block through bindEpgInfo. Clicks on live rows go through onChannelClicked, which may
 * load EPG through the repository before a callback starts the player via launchPlayer.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.app.AlertDialog;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.garrobex.app.R;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.EpgEntry;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The two view types are chosen per item by stream type, and each binds through its own holder
 * class.
 */
public final class ChannelAdapter extends PagingDataAdapter<Channel, RecyclerView.ViewHolder> {

    /**
     * One shared static diff callback is handed to PagingDataAdapter to compare old and new
     * channel pages.
     */
    public static final VodDiffCallback<Channel> DIFF_CALLBACK = new VodDiffCallback<>(0);

    public final String playlistName;
    public final RequestManager imageLoader;
    private static final int VIEW_TYPE_CHANNEL_ITEM = 1;
    private static final int VIEW_TYPE_SOURCE = 2;
    public final DataRepository settings;
    /**
     * Keyed by a channel's EPG id; it starts as an empty map, so lookups return null and every
     * live row shows the no-EPG state until a filled map is assigned and the rows are refreshed.
     */
    public Map<String, List<EpgEntry>> epgByChannelId;

    public final ParentalControlStore navigator;
    public final boolean isTvMode;

    /**
     * Resolved in onAttachedToRecyclerView; before that call these ints are 0 and progressTint is
     * null.
     */
    public @ColorInt int accentColor;
    public ColorStateList progressTint;
    public @ColorInt int textPrimaryColor;
    public @ColorInt int textSecondaryColor;

    /**
     * Pixel values converted from dp in onAttachedToRecyclerView and reused for every bind.
     */
    public int iconSizeLarge;
    public int progressHeightLarge;
    public int progressHeightSmall;
    public int posterWidthTv;
    public int posterWidthSmall;
    public int posterWidthLarge;

    /**
     * Held only while attached, so refreshVisibleEpg can find the visible rows; cleared on detach.
     */
    @Nullable public RecyclerView recyclerView;

    public ChannelAdapter(boolean isTvMode, DataRepository settingsRepository, String playlistName, ParentalControlStore navigator, RequestManager imageLoader) {
        super(DIFF_CALLBACK);
        this.isTvMode = isTvMode;
        this.settings = settingsRepository;
        this.playlistName = playlistName;
        this.navigator = navigator;
        this.imageLoader = imageLoader;
        // An empty map keeps bindEpgInfo's lookup free of null checks on the map itself.
        this.epgByChannelId = Collections.emptyMap();
    }

    @Override
    public int getItemViewType(int position) {
        // A paging placeholder returns null here, and such rows fall through to the poster layout.
        Channel channel = getItem(position);
        if (channel != null) {
            String streamType = channel.getStream_type();
            if (streamType != null) {
                switch (streamType) {
                    case "live": return VIEW_TYPE_CHANNEL_ITEM;
                    case "movie":
                    case "series":
                    default: return VIEW_TYPE_SOURCE;
                }
            }
        }
        // Reached for a null item or a null stream type; any non-null type other than "live" takes
        // the default case above.
        return VIEW_TYPE_SOURCE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_CHANNEL_ITEM: {
                ComponentHolder binding = ComponentHolder.inflate(inflater, parent);
                holder = new SeriesViewHolder(binding);
                // In TV mode rows are focusable, even in touch mode, and use the focus-only
                // background; otherwise focus is turned off and the plain background is used.
                View itemRoot = (ConstraintLayout) binding.owner;
                if (isTvMode) {
                    itemRoot.setFocusable(true);
                    itemRoot.setFocusableInTouchMode(true);
                    itemRoot.setBackground(parent.getContext().getDrawable(R.drawable.channel_background_tv_focus_only));
                } else {
                    itemRoot.setFocusable(false);
                    itemRoot.setFocusableInTouchMode(false);
                    itemRoot.setBackground(parent.getContext().getDrawable(R.drawable.channel_background));
                }
                break;
            }
            case VIEW_TYPE_SOURCE: {
                VodItemLayoutBinding binding = VodItemLayoutBinding.inflate(inflater, parent);
                holder = new ChannelViewHolder(binding);
                View itemRoot = (ConstraintLayout) binding.root;
                if (isTvMode) {
                    itemRoot.setFocusable(true);
                    itemRoot.setFocusableInTouchMode(true);
                    itemRoot.setBackground(parent.getContext().getDrawable(R.drawable.channel_background_tv_focus_only));
                } else {
                    itemRoot.setFocusable(false);
                    itemRoot.setFocusableInTouchMode(false);
                    itemRoot.setBackground(parent.getContext().getDrawable(R.drawable.channel_background));
                }
                break;
            }
            default:
                // Only the two constants returned by getItemViewType are handled.
                throw new IllegalArgumentException("Invalid view type");
        }
        return holder;
    }

    public static int dpToPx(Context context, int dp) {
        // Truncates toward zero, e.g. 3 dp at density 2.75 gives 8.25, stored as 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Channel currentChannel = getItem(position);
        // Placeholder rows are left as they are until the real item arrives and is bound again.
        if (currentChannel == null) return;
        Context context = holder.itemView.getContext();
        int currentViewType = holder.getItemViewType();

        if (currentViewType == VIEW_TYPE_CHANNEL_ITEM) {
            SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;

            // Sizes are set on every bind because holders are reused, and a row laid out for one
            // orientation would otherwise keep the previous sizes.
            int posterSize;
            if (isTvMode) {
                ((TextView) seriesViewHolder.components.metadata).setTextSize(16f);
                posterSize = context.getResources().getDimensionPixelSize(R.dimen.channel_icon_size);
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((TextView) seriesViewHolder.components.metadata).setTextSize(12f);
                ((TextView) seriesViewHolder.components.listeners).setTextSize(11f);
                ((TextView) seriesViewHolder.components.state).setTextSize(11f);
                ((TextView) seriesViewHolder.components.cache).setTextSize(11f);
                ((TextView) seriesViewHolder.components.pending).setTextSize(11f);
                // In landscape the icon uses the 48 dp size cached on attach; the other branches
                // use the channel_icon_size dimension.
                posterSize = iconSizeLarge;
                ((ProgressBar) seriesViewHolder.components.headerParsers).getLayoutParams().height = progressHeightLarge;
            } else {
                ((TextView) seriesViewHolder.components.metadata).setTextSize(14f);
                ((TextView) seriesViewHolder.components.listeners).setTextSize(12f);
                ((TextView) seriesViewHolder.components.state).setTextSize(12f);
                ((TextView) seriesViewHolder.components.cache).setTextSize(12f);
                ((TextView) seriesViewHolder.components.pending).setTextSize(12f);
                posterSize = context.getResources().getDimensionPixelSize(R.dimen.channel_icon_size);
                ((ProgressBar) seriesViewHolder.components.headerParsers).getLayoutParams().height = progressHeightSmall;
            }
            // The icon is kept square at posterSize so it matches the override size passed to the
            // image request below.
            ViewGroup.LayoutParams iconLayoutParams = ((ImageView) seriesViewHolder.components.store).getLayoutParams();
            iconLayoutParams.width = posterSize;
            iconLayoutParams.height = posterSize;
            ((ImageView) seriesViewHolder.components.store).setLayoutParams(iconLayoutParams);
            ((TextView) seriesViewHolder.components.metadata).setText(currentChannel.getName());
            ((TextView) seriesViewHolder.components.metadata).setTextColor(this.textPrimaryColor);

            String iconUrl = currentChannel.getStream_icon();
            ImageView targetImageView = (ImageView) seriesViewHolder.components.store;
            // A null or empty URL skips the image request and shows the placeholder directly, so a
            // reused row does not keep the previous channel's icon.
            if (iconUrl != null && !iconUrl.isEmpty()) {
                imageLoader.load(currentChannel.getStream_icon())
                        .dontAnimate()
                        .placeholder(R.drawable.ic_poster_placeholder)
                        .error(R.drawable.ic_poster_placeholder)
                        .override(posterSize, posterSize)
                        .fitCenter()
                        .into(targetImageView);
            } else {
                // Same placeholder the request uses on error, so rows with and without icons look
                // alike.
                targetImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_poster_placeholder));
            }

            ((ImageView) seriesViewHolder.components.worker).setVisibility(currentChannel.getTv_archive() == 1 ? View.VISIBLE : View.GONE);

            // Draws the EPG block from the current map; the payload bind and
            // onViewAttachedToWindow call the same method to refresh it.
            bindEpgInfo(seriesViewHolder, currentChannel);

            // Click handlers are replaced on each bind so a reused row does not keep the previous
            // binding's handlers.
            seriesViewHolder.itemView.setOnClickListener(new ChannelClickListener(2, seriesViewHolder, this));
            seriesViewHolder.itemView.setOnLongClickListener(new ChannelLongClickListener(1, seriesViewHolder, this));

        } else if (currentViewType == VIEW_TYPE_SOURCE) {
            ChannelViewHolder binding = (ChannelViewHolder) holder;

            int posterWidth;
            if (isTvMode) {
                ((TextView) binding.source.title).setTextSize(16f);
                posterWidth = posterWidthTv;
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((TextView) binding.source.title).setTextSize(12f);
                posterWidth = posterWidthSmall;
            } else {
                ((TextView) binding.source.title).setTextSize(14f);
                posterWidth = posterWidthLarge;
            }

            // Posters use a 2:3 ratio; multiplying before dividing keeps odd widths close, e.g.
            // width 145 gives 435 / 2 = 217 px high.
            int posterHeight = posterWidth * 3/2;
            ViewGroup.LayoutParams posterLayoutParams = ((ImageView) binding.source.poster).getLayoutParams();
            posterLayoutParams.width = posterWidth;
            posterLayoutParams.height = posterHeight;
            ((ImageView) binding.source.poster).setLayoutParams(posterLayoutParams);

            ((TextView) binding.source.title).setText(currentChannel.getName());
            ((TextView) binding.source.title).setTextColor(this.textPrimaryColor);

            String posterUrl = currentChannel.getStream_icon();
            ImageView targetImageView = (ImageView) binding.source.poster;
            if (posterUrl != null && !posterUrl.isEmpty()) {
                // The request is sized to the same 2:3 box and centre-cropped, while the live icon
                // above is fitted inside a square.
                imageLoader.load(currentChannel.getStream_icon())
                        .dontAnimate()
                        .placeholder(R.drawable.ic_launcher_background)
                        .error(R.drawable.ic_poster_placeholder)
                        .override(posterWidth, posterWidth * 3/2)
                        .centerCrop()
                        .into(targetImageView);
            } else {
                targetImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_poster_placeholder));
            }

            ((ImageView) binding.source.watched).setVisibility(View.GONE);

            binding.itemView.setOnClickListener(new ChannelClickListener(1, binding, this));
            binding.itemView.setOnLongClickListener(new ChannelLongClickListener(0, binding, this));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An EPG payload redraws only the EPG block, leaving name, icon and listeners as bound; a
        // poster holder with this payload gets no update at all.
        if (payloads.contains("PAYLOAD_EPG_UPDATE")) {
            if (holder instanceof SeriesViewHolder) {
                SeriesViewHolder currentViewHolder = (SeriesViewHolder) holder;
                LogTree log = AppLogger.tree;
                log.tag("ChannelAdapter");
                log.info("onBindViewHolder with EPG_PAYLOAD for position " + position);
                Channel currentEpgChannel = getItem(position);
                if (currentEpgChannel != null) {
                    bindEpgInfo(currentViewHolder, currentEpgChannel);
                }
            }
        } else {
            // No payload, or only other payloads, means a full bind.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Rebind the EPG block when a live channel row comes back on screen.
        if (holder instanceof SeriesViewHolder) {
            SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
            // During pending adapter updates the position can be NO_POSITION, in which case the
            // row is left as bound.
            int adapterPosition = seriesViewHolder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                Channel channel = getItem(adapterPosition);
                if (channel != null) {
                    bindEpgInfo(seriesViewHolder, channel);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Disposes the image request tied to the row's image view as the row goes to the pool; a
        // row that only left the window can come back from the view cache without a new bind.
        if (holder instanceof SeriesViewHolder) {
            SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
            // Cancels the pending request and frees the image on the row's icon view so a reused
            // holder does not show a late result.
            imageLoader.clear((ImageView) seriesViewHolder.components.store);
        } else if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            imageLoader.clear((ImageView) channelViewHolder.source.poster);
        }
    }

    public void bindEpgInfo(@NonNull SeriesViewHolder holder, @NonNull Channel channel) {
        ComponentHolder componentsHolder = holder.components;

        String fullEpgChannelId = channel.getEpg_channel_id();
        EpgEntry displayEpgEntry = null;
        EpgEntry nextEpgEntry = null;
        List<EpgEntry> actualEpgList = null;

        // A null or empty EPG id never reaches the map, and the row ends in the no-EPG state.
        if (fullEpgChannelId != null && !fullEpgChannelId.isEmpty()) {
            actualEpgList = epgByChannelId.get(fullEpgChannelId);
        }

        if (actualEpgList != null && !actualEpgList.isEmpty()) {
            // Entries titled "off air" are not shown as programmes.
            List<EpgEntry> filteredEpgList = new ArrayList<>();
            for (EpgEntry entry : actualEpgList) {
                // Case-insensitive match, so "Off Air" and "OFF AIR" are dropped too; if every
                // entry matches, the list is treated as empty.
                if (!StringsKt.contains(entry.getTitle(), "off air", true)) {
                    filteredEpgList.add(entry);
                }
            }

            // From here on the filtered list is used, so "next" is the following non-off-air
            // entry.
            if (!filteredEpgList.isEmpty()) {
                actualEpgList = filteredEpgList;

                Group epgGroupContainer = (Group) componentsHolder.lock;
                TextView epgCurrentTitleTextView = (TextView) componentsHolder.state;
                ProgressBar epgProgressBarWidget = (ProgressBar) componentsHolder.headerParsers;
                TextView epgCurrentTimeTextView = (TextView) componentsHolder.listeners;
                TextView epgNextTimeTextView = (TextView) componentsHolder.cache;
                TextView epgNextTitleTextView = (TextView) componentsHolder.pending;

                epgGroupContainer.setVisibility(View.VISIBLE);

                // Read once so selection and progress use the same instant.
                long nowMillis = System.currentTimeMillis();

                // Pick the programme running now, or else the first upcoming one, plus the entry after it.
                for (int index = 0; index < actualEpgList.size(); index++) {
                    EpgEntry entryFromList = actualEpgList.get(index);
                    // EPG timestamps are in seconds; multiplying by 1000 puts them on the same
                    // scale as currentTimeMillis.
                    long entryStartMs = entryFromList.getStartTimestamp() * 1000L;
                    long entryEndMs = entryFromList.getStopTimestamp() * 1000L;

                    // Entries with no positive duration are skipped and never shown as current or
                    // upcoming.
                    if (entryStartMs >= entryEndMs) {
                        continue;
                    }

                    // An entry containing now wins and ends the search, even if an upcoming entry
                    // was already picked earlier in the list; "next" is simply the following list
                    // element, whatever its times.
                    if (entryStartMs <= nowMillis && entryEndMs > nowMillis) {
                        displayEpgEntry = entryFromList;
                        if (index + 1 < actualEpgList.size()) {
                            nextEpgEntry = actualEpgList.get(index + 1);
                        }
                        break;
                    }

                    // Until a running entry is found, the first future entry is kept as a
                    // fallback; the loop goes on in case a later entry is running now.
                    if (entryStartMs > nowMillis && displayEpgEntry == null) {
                        displayEpgEntry = entryFromList;
                        if (index + 1 < actualEpgList.size()) {
                            nextEpgEntry = actualEpgList.get(index + 1);
                        }
                    }
                }

                if (displayEpgEntry != null) {
                    epgCurrentTimeTextView.setVisibility(View.VISIBLE);
                    epgCurrentTimeTextView.setText(displayEpgEntry.getFormattedTime());
                    epgCurrentTitleTextView.setText(displayEpgEntry.getTitle());
                    epgCurrentTitleTextView.setTextColor(this.accentColor);
                    epgCurrentTimeTextView.setTextColor(this.accentColor);
                    epgProgressBarWidget.setProgressTintList(this.progressTint);

                    long entryStartrealMs = displayEpgEntry.getStartTimestamp() * 1000L;
                    long entryEndrealMs = displayEpgEntry.getStopTimestamp() * 1000L;

                    // Progress is computed only for a programme that is running now; a programme
                    // that has not started gets an empty bar below.
                    if (nowMillis >= entryStartrealMs && nowMillis < entryEndrealMs) {
                        if (entryStartrealMs < entryEndrealMs) {
                            long totalDurationMs = entryEndrealMs - entryStartrealMs;
                            long elapsedDurationMs = nowMillis - entryStartrealMs;
                            if (elapsedDurationMs < 0) elapsedDurationMs = 0;

                            int progressPercent;
                            if (totalDurationMs > 0) {
                                if (elapsedDurationMs > totalDurationMs) elapsedDurationMs = totalDurationMs;
                                // Example: start 1,000 s, stop 4,600 s, now 2,800 s gives
                                // 1,800,000 / 3,600,000 ms = 0.5, so progress 50; the clamp keeps
                                // the value within the bar's 0–100 range.
                                progressPercent = (int) (((double) elapsedDurationMs / totalDurationMs) * 100);
                                progressPercent = MathUtils.clamp(progressPercent, 0, 100);
                            } else {
                                progressPercent = nowMillis >= entryEndrealMs ? 100 : 0;
                            }
                            ((ProgressBar) componentsHolder.headerParsers).setProgress(progressPercent);
                            ((ProgressBar) componentsHolder.headerParsers).setVisibility(View.VISIBLE);
                        } else {
                            ((ProgressBar) componentsHolder.headerParsers).setProgress(0);
                            ((ProgressBar) componentsHolder.headerParsers).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // The displayed entry is upcoming, so the bar is shown empty rather than
                        // hidden.
                        epgProgressBarWidget.setProgress(0);
                        epgProgressBarWidget.setVisibility(View.VISIBLE);
                    }

                    if (null != nextEpgEntry) {
                        epgNextTimeTextView.setText(nextEpgEntry.getFormattedTime());
                        epgNextTitleTextView.setText(nextEpgEntry.getTitle());
                        epgNextTimeTextView.setVisibility(View.VISIBLE);
                        epgNextTitleTextView.setVisibility(View.VISIBLE);
                        epgNextTimeTextView.setTextColor(this.accentColor);
                        epgNextTitleTextView.setTextColor(this.accentColor);
                    } else {
                        // With no following entry the next line shows the no-EPG text in the
                        // accent colour, and its time is blank.
                        epgNextTimeTextView.setText("");
                        epgNextTitleTextView.setText(holder.itemView.getContext().getString(R.string.no_epg_data));
                        epgNextTimeTextView.setVisibility(View.VISIBLE);
                        epgNextTitleTextView.setVisibility(View.VISIBLE);
                        epgNextTitleTextView.setTextColor(this.accentColor);
                    }
                    // Returning here keeps a successfully drawn block from being overwritten by
                    // the no-EPG state below.
                    return;
                }
            }
        }
        // Reached when there is no id, no list, only off-air entries, or no running or future
        // entry.
        showNoEpgState(holder);
    }

    /**
     * The group stays visible with just the title line; the time, progress and next-programme
     * views are hidden, and bindEpgInfo makes them visible again when data appears.
     */
    public void showNoEpgState(@NonNull SeriesViewHolder holder) {
        ComponentHolder componentsHolder = holder.components;

        ((Group) componentsHolder.lock).setVisibility(View.VISIBLE);
        TextView epgCurrentTitleTextView = (TextView) componentsHolder.state;
        epgCurrentTitleTextView.setText(holder.itemView.getContext().getString(R.string.no_epg_data));
        // Secondary colour marks the absence of data, while real titles use the accent colour.
        epgCurrentTitleTextView.setTextColor(this.textSecondaryColor);
        ((TextView) componentsHolder.listeners).setVisibility(View.GONE);
        ((ProgressBar) componentsHolder.headerParsers).setVisibility(View.GONE);
        ((TextView) componentsHolder.cache).setVisibility(View.GONE);
        ((TextView) componentsHolder.pending).setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        Context context = recyclerView.getContext();

        // The accent colour is used for EPG titles and times, and the same colour resource tints
        // the progress bar.
        this.accentColor = context.getColor(R.color.teal_200);
        this.progressTint = ContextCompat.getColorStateList(context, R.color.teal_200);

        this.textPrimaryColor = context.getColor(R.color.text_primary_dark);
        this.textSecondaryColor = context.getColor(R.color.text_secondary_dark);

        // At density 3, for instance, 48 dp becomes 144 px and the 4 dp bar becomes 12 px.
        this.iconSizeLarge = dpToPx(context, 48);
        this.progressHeightLarge = dpToPx(context, 3);
        this.progressHeightSmall = dpToPx(context, 4);

        this.posterWidthTv = dpToPx(context, 120);
        this.posterWidthSmall = dpToPx(context, 60);
        this.posterWidthLarge = dpToPx(context, 72);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Colours and sizes stay cached; only the view reference and the tint list are dropped.
        this.recyclerView = null;
        this.progressTint = null;
    }

    public void refreshVisibleEpg() {
        if (this.recyclerView != null) {
            if (!this.recyclerView.isComputingLayout()) {
                RecyclerView.LayoutManager layoutManagerAlias = this.recyclerView.getLayoutManager();
                // Only a LinearLayoutManager (or a subclass) can report visible positions here;
                // with any other manager the method ends at the final "not attached" log.
                if (layoutManagerAlias instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManagerAlias;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION &&
                            lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                        LogTree log = AppLogger.tree;
                        log.tag("ChannelAdapter");
                        log.debug("Refreshing EPG for visible items: " + firstVisibleItemPosition + " to " + lastVisibleItemPosition);
                        // Each visible position gets its own payload notification, and the bound
                        // check skips positions past the current item count.
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            if (i < getItemCount()) {
                                notifyItemRangeChanged(i, 1, "PAYLOAD_EPG_UPDATE");
                            }
                        }
                    } else {
                        LogTree log = AppLogger.tree;
                        log.tag("ChannelAdapter");
                        log.debug("No visible items to refresh EPG for.");
                    }
                    return;
                }
            } else {
                LogTree log = AppLogger.tree;
                log.tag("ChannelAdapter");
                log.debug("RecyclerView is computing layout, refresh postponed via post.");
                // RecyclerView rejects change notifications while it computes layout, so the
                // refresh is retried on the next message-loop pass.
                this.recyclerView.post(() -> {
                    ChannelAdapter.this.refreshVisibleEpg();
                });
                return;
            }
        }
        LogTree log = AppLogger.tree;
        log.tag("ChannelAdapter");
        log.debug("RecyclerView not attached, cannot refresh visible EPGs.");
    }

    public void onChannelClicked(Context context, Channel channelClicked) {
        // Only "live" channels are launched; any other stream type, including null, just gets an
        // information dialog.
        boolean isLiveTv = Objects.equals(channelClicked.getStream_type(), "live");
        if (!isLiveTv) {
            String epgIdForDialogAlias = channelClicked.getEpg_channel_id();
            String epgIdValueForDialog = (epgIdForDialogAlias != null) ? (StringsKt.isBlank(epgIdForDialogAlias) ? context.getString(R.string.no_epg_id_label) : epgIdForDialogAlias) : context.getString(R.string.no_epg_id_label);
            String streamTypeForDialog = "Stream Type: " + channelClicked.getStream_type();
            String dialogMessage = context.getString(R.string.channel_title, channelClicked.getName()) +
                    "\n\nStream ID: " + channelClicked.getStream_id() +
                    "\nCategory ID: " + channelClicked.getCategory_id() +
                    "\nEPG ID: " + epgIdValueForDialog + "\n" +
                    streamTypeForDialog +
                    "\n\n" + context.getString(R.string.no_epg_data);
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                    .setTitle(context.getString(R.string.channel_dialog_title))
                    .setMessage(dialogMessage)
                    .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss())
                    .create();
            dialog.show();
            // The dialog's buttons exist only after show(), so focus is moved onto OK afterwards
            // so a TV remote can close it.
            if (isTvMode) {
                View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.requestFocus();
                }
            }
            return;
        }

        String currentEpgChannelId = channelClicked.getEpg_channel_id();
        ChannelLaunchCallback performLaunch = new ChannelLaunchCallback(0, channelClicked, this, context);

        // A non-blank EPG id loads that channel's EPG first, and the repository hands the result
        // to the callback.
        if (currentEpgChannelId != null && !StringsKt.isBlank(currentEpgChannelId)) {
            settings.loadEpgForChannel(currentEpgChannelId, performLaunch);
        } else {
            // Without an id the callback runs at once with null, skipping the EPG load.
            performLaunch.invoke(null);
        }
    }

    public void launchPlayer(Context context, Channel channel) {
        MMKV prefs = MMKV.defaultMMKV();
        String playerKey = "exo";
        // The stored player key defaults to "exo" both when nothing is stored and when the stored
        // value decodes to null.
        String storedPlayerKey = prefs.decodeString("selected_player", "exo");
        if (storedPlayerKey != null) {
            playerKey = storedPlayerKey;
        }
        // The decision supplies the activity to start and whether to warn the user now; the
        // warning is shown before the server check below.
        PlayerRouteDecision option = VlcSupportGate.decide(playerKey);
        Intent intent = new Intent(context, option.targetActivity);

        if (option.shouldShowToastNow) {
            String message = context.getString(R.string.vlc_unstable_on_device_using_exo);
            Toaster.show(context, message, Toast.LENGTH_LONG);
        }

        if (!option.isDenylistedFallback && !playerKey.equals("vlc")) {
            AppLogger.tree.debug("Launching ExoPlayer for channel: " + channel.getName());
        }

        String server = settings.activeServerUrl.getValue();
        // Without an active server URL no stream URL can be built, so nothing is started.
        if (server == null) {
            return;
        }
        String user = settings.username;
        String pass = settings.password;
        boolean isVod = Objects.equals(channel.getStream_type(), "movie");
        boolean isSeries = Objects.equals(channel.getStream_type(), "series");

        // Each string extra is cut to a maximum length with take, e.g. a 2,500-character stream
        // URL is passed as its first 2,000 characters.
        intent.putExtra("STREAM_URL", StringsKt.take(channel.generateStreamUrl(server, user, pass), 2000));
        intent.putExtra("CHANNEL_NAME", StringsKt.take(channel.getName(), 200));
        intent.putExtra("serverUrl", StringsKt.take(server, 1000));
        intent.putExtra("RAW_SERVER_URL", StringsKt.take(settings.rawServerUrl, 1000));
        intent.putExtra("username", StringsKt.take(user, 200));
        intent.putExtra("password", StringsKt.take(pass, 200));
        intent.putExtra("streamId", channel.getStream_id());
        intent.putExtra("PLAYLIST_NAME", StringsKt.take(this.playlistName, 200));
        String epgChannelId = channel.getEpg_channel_id();
        intent.putExtra("EPG_CHANNEL_ID", epgChannelId != null ? StringsKt.take(epgChannelId, 200) : null);
        intent.putExtra("CATEGORY_ID", StringsKt.take(channel.getCategory_id(), 200));
        intent.putExtra("IS_VOD", isVod);
        intent.putExtra("IS_SERIES", isSeries);
        String iconUrl = channel.getStream_icon();
        intent.putExtra("CHANNEL_ICON_URL", iconUrl != null ? StringsKt.take(iconUrl, 2000) : null);
        intent.putExtra("TV_ARCHIVE", channel.getTv_archive());
        context.startActivity(intent);
        // A live channel played from the list goes into Recently watched.
        if (!isVod && !isSeries) {
            // Only streams that are neither "movie" nor "series" are recorded, keyed by an id
            // built from the playlist, the type "live" and the stream id; the record is written
            // after the activity has been started.
            settings.recordRecentlyWatched(new RecentlyWatchedItem(RecentlyWatchedItem.Companion.generateId(settings.playlistId, "live", channel.getStream_id(), null),
                    channel.getStream_id(), channel.getName(), iconUrl, channel.getCategory_id(), "live", server, user, pass, System.currentTimeMillis(),
                    null, null, null, null, null, null, epgChannelId, null, null, null, null, null, null, channel.getTv_archive()));
        }
    }

    public void showPinDialog(Context context, Function1<Boolean, Unit> onResult) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_enter_pin, null);
        EditText pinEditText = dialogView.findViewById(R.id.pinEditText);
        TextView dialogTitleTextView = dialogView.findViewById(R.id.dialogTitleTextView);

        dialogTitleTextView.setText(context.getString(R.string.enter_pin_to_access));

        // Cancel reports false to onResult; OK is handled by DialogActionListener, which receives
        // the PIN field, this adapter, the callback and the context.
        new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogActionListener(pinEditText, this, onResult, context, 1))
                .setNegativeButton(android.R.string.cancel, (d, which) -> onResult.invoke(false))
                .show();
    }

    public Favorite toFavorite(Channel channel) {
        // Falls back to the raw server URL when no active server URL is set, so the favourite
        // always carries a server string.
        String server = settings.activeServerUrl.getValue();
        return new Favorite(
                PreferenceKeys.favoriteId(channel.getStream_id(), "live_"),
                channel.getStream_id(),
                channel.getName(),
                channel.getStream_icon(),
                channel.getCategory_id(),
                "live",
                server == null ? settings.rawServerUrl : server,
                settings.username,
                settings.password,
                System.currentTimeMillis(),
                null,
                channel.getEpg_channel_id(),
                channel.getTv_archive(),
                settings.playlistId
        );
    }
}
