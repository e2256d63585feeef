/*
 * Implements the recently-watched fragment's callbacks in one Function1, with classId choosing the
 * behavior at construction. Case 0 switches the shown category, case 1 builds a stream URL from a
 * clicked item and launches the chosen player, cases 2 to 4 refresh the count and list for live,
 * movie and series history, case 5 reloads on a playlist change, and any other id pushes a map
 * into the adapter's epgByChannel. Every case works on fields of the stored fragment and returns
 * Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.fragments.RecentlyWatchedFragment;
import com.garrobex.app.models.Category;
import com.garrobex.app.models.Playlist;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecentlyWatchedHandler implements Function1<Object, Unit> {

    /**
     * Selects the branch of invoke; it is fixed for the object's life, so each instance handles
     * one kind of input.
     */
    public final int classId;

    public final RecentlyWatchedFragment fragment;

    public RecentlyWatchedHandler(RecentlyWatchedFragment recentlyWatchedFragment, int i) {
        this.classId = i;
        this.fragment = recentlyWatchedFragment;
    }

    @Override // unnamed.DatabaseFunction
    public final Unit invoke(Object obj) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;

        RecentlyWatchedFragment recentlyWatchedFragment = this.fragment;
        // obj is cast to a type fixed by classId, so passing the wrong type throws
        // ClassCastException.
        switch (i) {
            case 0:
                Category it = (Category) obj;

                String categoryId = it.getCategoryId();

                // Maps the category id to a content type: recently_series gives series,
                // recently_movie gives vod, and every other id, recently_tv included, keeps live.
                // The hash comparisons only narrow the branch; equals makes the final choice.
                String str2 = "live";
                int iHashCode = categoryId.hashCode();
                if (iHashCode != -2010588935) {
                    if (iHashCode != 152391001) {
                        if (iHashCode == 591574382 && categoryId.equals("recently_series")) {
                            str2 = "series";
                        }
                    } else if (categoryId.equals("recently_movie")) {
                        str2 = "vod";
                    }
                } else {
                    categoryId.equals("recently_tv");
                }
                // Nothing happens when the type already matches, so reselecting the current
                // category does not resubmit the list.
                if (!Intrinsics.areEqual(recentlyWatchedFragment.contentType, str2)) {
                    recentlyWatchedFragment.contentType = str2;
                    // Starts empty, then live reads recentlyWatchedLive, vod reads vodListLive and
                    // series reads channelListLive, each taking that field's current value, which
                    // may be null.
                    List list = CollectionsKt.emptyList();
                    int iHashCode2 = str2.hashCode();
                    if (iHashCode2 != -905838985) {
                        if (iHashCode2 != 116939) {
                            if (iHashCode2 == 3322092 && str2.equals("live")) {
                                DataRepository contentViewModel = recentlyWatchedFragment.viewModel;
                                if (contentViewModel == null) {
                                    // throwUninitializedPropertyAccessException always throws, so
                                    // the throw null after it is never reached; the same applies
                                    // to each such pair below.
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                list = (List) contentViewModel.recentlyWatchedLive.getValue();
                            }
                        } else if (str2.equals("vod")) {
                            DataRepository contentViewModel2 = recentlyWatchedFragment.viewModel;
                            if (contentViewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            list = (List) contentViewModel2.vodListLive.getValue();
                        }
                    } else if (str2.equals("series")) {
                        DataRepository contentViewModel3 = recentlyWatchedFragment.viewModel;
                        if (contentViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        list = (List) contentViewModel3.channelListLive.getValue();
                    }
                    ChannelAdapter2 itemAdapter = recentlyWatchedFragment.recentlyWatchedAdapter;
                    if (itemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recentlyWatchedAdapter");
                        throw null;
                    }

                    // A null or empty list becomes a one-element list built by createEmptyItem for
                    // the current type, so this branch never submits an empty list.
                    Object obj2 = (list == null || list.isEmpty()) ? null : list;
                    if (obj2 == null) {
                        obj2 = CollectionsKt.listOf(recentlyWatchedFragment.createEmptyItem(recentlyWatchedFragment.contentType));
                    }
                    itemAdapter.submitList((List) obj2);
                    // A missing subcategory adapter is simply skipped, unlike the item adapter,
                    // which must be set.
                    CategoryAdapter categoryAdapter = recentlyWatchedFragment.subcategoryAdapter;
                    if (categoryAdapter != null) {
                        categoryAdapter.setSelectedCategory(it.getCategoryId());
                    }
                }
                return unit;
            case 1:
                RecentlyWatchedItem item = (RecentlyWatchedItem) obj;

                // Items without a stream id can only be played through their episode id
                if (item.getStreamId() == -1) {
                    // A stream id of -1 with a null or empty episode id leaves nothing to play, so
                    // the click is ignored.
                    String str = item.getSeriesEpisodeId();
                    if (str == null || str.length() == 0) {
                        return unit;
                    }
                }
                // Prefers the last known good URL; a blank value counts as missing.
                String serverUrl2 = item.getLastKnownGoodUrl();
                if (serverUrl2 != null && StringsKt.isBlank(serverUrl2)) {
                    serverUrl2 = null;
                }
                if (serverUrl2 == null) {
                    // Fall back to the first non-empty entry of the comma-separated server list
                    Iterable split = StringsKt.split(item.getServerUrl(), new char[]{','}, false, 0);
                    ArrayList arrayList = new ArrayList();
                    for (String part : (Iterable<String>) split) {
                        arrayList.add(StringsKt.trim(part).toString());
                    }
                    // Takes the first entry still non-empty after trimming, so " , s1 , s2" yields
                    // s1; if every entry is empty serverUrl2 stays null.
                    for (Object next : arrayList) {
                        if (((String) next).length() > 0) {
                            serverUrl2 = (String) next;
                            break;
                        }
                    }
                }
                // Launching needs a non-empty base URL; otherwise the else branch shows an error
                // toast.
                if (serverUrl2 != null && serverUrl2.length() != 0) {
                    PlaylistStorage playlistStorage = recentlyWatchedFragment.playlistManager;
                    if (playlistStorage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                        throw null;
                    }
                    // The selected playlist may be null; it is only used later for its name.
                    Playlist playlistReadSelectedPlaylist = playlistStorage.readSelectedPlaylist();
                    MMKV mmkvDefaultMMKV = MMKV.defaultMMKV();
                    // Reads the preferred player from the default MMKV store, using exo when it is
                    // absent or null; VlcSupportGate.decide turns it into the activity to launch
                    // and whether to show the fallback toast.
                    String strDecodeString = mmkvDefaultMMKV.decodeString("selected_player", "exo");
                    PlayerRouteDecision playerRouteDecisionDecide = VlcSupportGate.decide(strDecodeString != null ? strDecodeString : "exo");

                    Intent intent = new Intent(recentlyWatchedFragment.requireContext(), playerRouteDecisionDecide.targetActivity);
                    if (playerRouteDecisionDecide.shouldShowToastNow) {
                        Toaster.show(recentlyWatchedFragment.requireContext(), recentlyWatchedFragment.getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG);
                    }
                    // Ensures exactly one trailing slash is present before a path is appended, so
                    // s1 and s1/ both become s1/.
                    String strAppendIfMissing = serverUrl2.endsWith("/") ? serverUrl2 : serverUrl2 + "/";
                    String type = item.getType();

                    String serverUrl;
                    Integer numValueOf;
                    Object objConvertToIntOrNull;
                    // For series the episode id must parse as an integer, otherwise the click is
                    // ignored. The parsed id becomes the path number and the streamId extra, while
                    // the item's own streamId is kept as the series id for the recent-history
                    // extras.
                    if (Intrinsics.areEqual(type, "series")) {
                        String seriesEpisodeId = item.getSeriesEpisodeId();
                        if (seriesEpisodeId == null || (numValueOf = StringsKt.toIntOrNull(seriesEpisodeId)) == null) {
                            return unit;
                        }
                        objConvertToIntOrNull = item.getStreamId();
                        // For base s1/, episode 42 and extension mkv this gives s1/series/, then
                        // the item's username and password as path segments, then 42.mkv.
                        serverUrl = strAppendIfMissing + "series/" + item.getUsername() + "/" + item.getPassword() + "/" + numValueOf + "." + item.getContainerExtension();
                    } else {
                        // Live paths always end in .ts, movie paths use the item's container
                        // extension, and any other type leaves the URL empty.
                        int streamId = item.getStreamId();
                        String type2 = item.getType();
                        if (Intrinsics.areEqual(type2, "live")) {
                            serverUrl = strAppendIfMissing + "live/" + item.getUsername() + "/" + item.getPassword() + "/" + streamId + ".ts";
                        } else if (Intrinsics.areEqual(type2, "vod")) {
                            serverUrl = strAppendIfMissing + "movie/" + item.getUsername() + "/" + item.getPassword() + "/" + streamId + "." + item.getContainerExtension();
                        } else {
                            serverUrl = "";
                        }
                        // Non-series items carry no series id, and their own streamId fills the
                        // streamId extra.
                        objConvertToIntOrNull = null;
                        numValueOf = streamId;
                    }

                    // An empty URL here means an unrecognised type; the toast needs a context, so
                    // it is skipped when the fragment is detached.
                    if (serverUrl.length() == 0) {
                        Context context = recentlyWatchedFragment.getContext();
                        if (context != null) {
                            Toaster.show(context, recentlyWatchedFragment.getString(R.string.error_could_not_generate_url), Toast.LENGTH_SHORT);
                        }
                    } else {
                        // serverUrl carries the chosen base URL and RAW_SERVER_URL the unsplit
                        // original list.
                        intent.putExtra("STREAM_URL", serverUrl);
                        intent.putExtra("CHANNEL_NAME", item.getName());
                        intent.putExtra("serverUrl", serverUrl2);

                        intent.putExtra("RAW_SERVER_URL", item.getServerUrl());

                        intent.putExtra("username", item.getUsername());
                        intent.putExtra("password", item.getPassword());

                        // numValueOf cannot be null here: series returned early when parsing
                        // failed, and the other types box streamId.
                        intent.putExtra("streamId", (int) numValueOf);

                        // Without a selected playlist, or with a null name, the name sent is
                        // default.
                        String str5 = playlistReadSelectedPlaylist != null ? playlistReadSelectedPlaylist.getName() : null;
                        if (str5 == null) {
                            str5 = "default";
                        }
                        intent.putExtra("PLAYLIST_NAME", str5);

                        intent.putExtra("EPG_CHANNEL_ID", item.getEpgChannelId());
                        intent.putExtra("CATEGORY_ID", item.getCategoryId());
                        // Movies and series both count as VOD; only series sets IS_SERIES.
                        intent.putExtra("IS_VOD", Intrinsics.areEqual(item.getType(), "vod") || Intrinsics.areEqual(item.getType(), "series"));
                        intent.putExtra("IS_SERIES", Intrinsics.areEqual(item.getType(), "series"));

                        // Only live, vod and series reach this point, so the stream icon goes
                        // under exactly one of the three icon keys and the other two get null.
                        intent.putExtra("CHANNEL_ICON_URL", Intrinsics.areEqual(item.getType(), "live") ? item.getStreamIcon() : null);

                        intent.putExtra("VOD_ICON_URL", Intrinsics.areEqual(item.getType(), "vod") ? item.getStreamIcon() : null);

                        intent.putExtra("SERIES_COVER_URL", Intrinsics.areEqual(item.getType(), "series") ? item.getStreamIcon() : null);

                        intent.putExtra("CONTAINER_EXTENSION", item.getContainerExtension());
                        // Series also pass the series id plus season and episode numbers as the
                        // FOR_RECENT extras.
                        if (Intrinsics.areEqual(item.getType(), "series")) {
                            intent.putExtra("SERIES_ID_FOR_RECENT", (Integer) objConvertToIntOrNull);
                            intent.putExtra("SEASON_NUMBER_FOR_RECENT", item.getSeriesSeasonNumber());
                            intent.putExtra("EPISODE_NUMBER_FOR_RECENT", item.getSeriesEpisodeNumber());
                        }
                        if (Intrinsics.areEqual(item.getType(), "vod") || Intrinsics.areEqual(item.getType(), "series")) {
                            Number vodDuration = item.getVodDuration();
                            if (vodDuration != null) {
                                // The duration is integer-divided by 1000, so 5400500 becomes
                                // 5400, while the playback position is passed as stored.
                                intent.putExtra("DURATION", vodDuration.longValue() / 1000);
                            }
                            Number vodPlaybackPosition = item.getVodPlaybackPosition();
                            if (vodPlaybackPosition != null) {
                                intent.putExtra("current_position", vodPlaybackPosition.longValue());
                            }
                        }
                        recentlyWatchedFragment.startActivity(intent);
                    }
                } else {
                    Context context2 = recentlyWatchedFragment.getContext();
                    if (context2 != null) {
                        Toaster.show(context2, recentlyWatchedFragment.getString(R.string.error_no_url_available), Toast.LENGTH_SHORT);
                    }
                }
                return unit;
            case 2:
                // Counts the live history, treating null as 0, and updates the recently_tv count
                // even when another type is showing; the list is resubmitted only while live is
                // the current type.
                List list2 = (List) obj;
                int size = list2 != null ? list2.size() : 0;
                recentlyWatchedFragment.updateCategoryCount(size, "recently_tv");
                if (Intrinsics.areEqual(recentlyWatchedFragment.contentType, "live")) {
                    ChannelAdapter2 itemAdapter2 = recentlyWatchedFragment.recentlyWatchedAdapter;
                    if (itemAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recentlyWatchedAdapter");
                        throw null;
                    }
                    // Null or empty becomes the live placeholder, as in case 0.
                    if (list2 == null || list2.isEmpty()) {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = CollectionsKt.listOf(recentlyWatchedFragment.createEmptyItem("live"));
                    }
                    itemAdapter2.submitList(list2);
                }
                return unit;
            case 3:
                // Same as case 2 for movies: the count goes to recently_movie and the list is
                // shown only while vod is current.
                List list3 = (List) obj;
                int size2 = list3 != null ? list3.size() : 0;
                recentlyWatchedFragment.updateCategoryCount(size2, "recently_movie");
                if (Intrinsics.areEqual(recentlyWatchedFragment.contentType, "vod")) {
                    ChannelAdapter2 itemAdapter3 = recentlyWatchedFragment.recentlyWatchedAdapter;
                    if (itemAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recentlyWatchedAdapter");
                        throw null;
                    }
                    if (list3 == null || list3.isEmpty()) {
                        list3 = null;
                    }
                    if (list3 == null) {
                        list3 = CollectionsKt.listOf(recentlyWatchedFragment.createEmptyItem("vod"));
                    }
                    itemAdapter3.submitList(list3);
                }
                return unit;
            case 4:
                // Same pattern for series, updating recently_series and showing the list only
                // while series is current.
                List list4 = (List) obj;
                int size3 = list4 != null ? list4.size() : 0;
                recentlyWatchedFragment.updateCategoryCount(size3, "recently_series");
                if (Intrinsics.areEqual(recentlyWatchedFragment.contentType, "series")) {
                    ChannelAdapter2 itemAdapter4 = recentlyWatchedFragment.recentlyWatchedAdapter;
                    if (itemAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recentlyWatchedAdapter");
                        throw null;
                    }
                    if (list4 == null || list4.isEmpty()) {
                        list4 = null;
                    }
                    if (list4 == null) {
                        list4 = CollectionsKt.listOf(recentlyWatchedFragment.createEmptyItem("series"));
                    }
                    itemAdapter4.submitList(list4);
                }
                return unit;
            case 5:
                // A null content is ignored. The reload runs as a RecentlyWatchedLoader coroutine
                // in the fragment's lifecycle scope, so it is cancelled when that lifecycle is
                // destroyed.
                if (((Event) obj).getContent() != null) {
                    AppLogger.logger.info("RecentlyWatchedFragment otrzymał playlistChangedSignal. Ładowanie ostatnio oglądanych.");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recentlyWatchedFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecentlyWatchedLoader(recentlyWatchedFragment, 1));
                }
                return unit;
            default:
                // Any other classId receives a map that replaces the adapter's epgByChannel; null
                // is replaced by an empty map.
                Map map = (Map) obj;
                ChannelAdapter2 channelAdapter2 = recentlyWatchedFragment.recentlyWatchedAdapter;
                if (channelAdapter2 != null) {
                    if (map == null) {
                        map = MapsKt.emptyMap();
                    }
                    channelAdapter2.epgByChannel = map;
                    // Marks every row changed with the PAYLOAD_EPG_UPDATE payload rather than
                    // replacing the list; nothing happens while the adapter is still null.
                    channelAdapter2.notifyItemRangeChanged(0, channelAdapter2.getItemCount(), "PAYLOAD_EPG_UPDATE");
                }

                return unit;
        }
    }
}
