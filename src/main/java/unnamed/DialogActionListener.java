/*
 * Handles a click in one of several app dialogs and picks the behavior from the integer type given
 * at construction. The four untyped slots mean different things per type, and each case casts them
 * in its own order. Types 0, 2 and 5 take the EPG entry at the clicked index, build a catchup URL
 * from the repository's active server and credentials, choose a player activity from the stored
 * "selected_player" preference, and start it with length-capped extras. Types 1, 3, 6, 7, 8, 10
 * and 11 check a typed PIN and report the result to a callback, type 4 switches the VLC audio
 * track, and types 9 and the default toggle a favorite.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.activities.PlayerActivityVlc;
import com.garrobex.app.fragments.FavoritesFragment;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.EpgEntry;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.garrobex.app.models.Series;
import com.garrobex.app.models.VodStream;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

/**
 * One listener class serves many dialogs, so a caller must fill first, second, third and action
 * with exactly the types the matching case casts to; any mismatch fails with a ClassCastException
 * at click time rather than at construction.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Cast to a Context in every case except type 4, where it is the libvlc MediaPlayer whose
     * audio track is changed.
     */
    public final Object action;
    /**
     * Holds the per-dialog data source: the EPG entry list for the catchup cases, the PIN
     * EditText, the audio Track array for type 4, or the FavoriteState for the favorite toggles.
     */
    public final Object first;
    /**
     * Holds the owner that supplies repositories or PIN stores (an adapter, fragment or view
     * model), or the currently selected audio track id for type 4.
     */
    public final Object second;
    /**
     * Holds the item being acted on (Channel, Favorite, RecentlyWatchedItem, Series, VodStream),
     * the PIN result callback, or for type 4 the list of track display names.
     */
    public final Object third;
    // Selects which dialog action onClick performs
    public final int type;

    /**
     * The argument order differs from the field order: the fourth argument becomes action and the
     * type comes last.
     */
    public DialogActionListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.action = obj4;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        Object obj = this.action;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i2) {
            case 0:
                List list = (List) obj4;
                ChannelAdapter channelAdapter = (ChannelAdapter) obj3;
                Channel channel = (Channel) obj2;
                Context context = (Context) obj;
                // getOrNull returns null for a negative or out-of-range index, so a button click
                // or a stale position skips playback and only dismisses the dialog.
                EpgEntry epgEntry = (EpgEntry) CollectionsKt.getOrNull(list, i);
                if (epgEntry != null) {
                    DataRepository contentViewModel = channelAdapter.settings;
                    String str = contentViewModel.activeServerUrl.getValue();
                    String str2 = contentViewModel.username;
                    String str3 = contentViewModel.password;
                    // A missing active server URL means no catchup URL can be built, so the user
                    // gets an error toast instead of a player launch.
                    if (str != null) {
                        String generateCatchupUrl = epgEntry.generateCatchupUrl(str, str2, str3, channel.getStream_id());
                        MMKV defaultMMKV = MMKV.defaultMMKV();
                        defaultMMKV.getClass();
                        // The fallback default is "exo" when the key was never stored; the null
                        // check below also covers decodeString returning null.
                        String decodeString = defaultMMKV.decodeString("selected_player", "exo");
                        if (decodeString == null) {
                            decodeString = "exo";
                        }
                        // The decision supplies both the activity class to launch and whether to
                        // warn that VLC was swapped for the Exo player on this device.
                        PlayerRouteDecision resolve = VlcSupportGate.decide(decodeString);
                        Intent intent = new Intent(context, resolve.targetActivity);
                        if (resolve.shouldShowToastNow) {
                            Toaster.show(context, context.getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG);
                        }
                        // The server URL is read a second time here; if it is null at this point
                        // the intent is built but never started, and no error toast is shown.
                        String str4 = contentViewModel.activeServerUrl.getValue();
                        if (str4 != null) {
                            String str5 = contentViewModel.username;
                            String str6 = contentViewModel.password;
                            // Each take caps a string's length. A 2500-character catchup URL, for
                            // example, is cut to its first 2000 characters, while shorter values
                            // pass unchanged, so every extra stays within a fixed size.
                            intent.putExtra("STREAM_URL", StringsKt.take(generateCatchupUrl, 2000));
                            // The title shown by the player is "channel name - programme title",
                            // cut to 200 characters in total.
                            intent.putExtra("CHANNEL_NAME", StringsKt.take(channel.getName() + " - " + epgEntry.getTitle(), 200));
                            intent.putExtra("serverUrl", StringsKt.take(str4, 1000));
                            intent.putExtra("username", StringsKt.take(str5, 200));
                            intent.putExtra("password", StringsKt.take(str6, 200));
                            intent.putExtra("streamId", channel.getStream_id());
                            String epg_channel_id = channel.getEpg_channel_id();
                            // A channel without an EPG id still gets the key, with a null value,
                            // so the receiving activity can tell the id is absent.
                            intent.putExtra("EPG_CHANNEL_ID", epg_channel_id != null ? StringsKt.take(epg_channel_id, 200) : null);
                            intent.putExtra("CATEGORY_ID", StringsKt.take(channel.getCategory_id(), 200));
                            // These three flags mark the launch as archive playback of a live
                            // channel, not a VOD or series item.
                            intent.putExtra("IS_VOD", false);
                            intent.putExtra("IS_SERIES", false);
                            intent.putExtra("IS_ARCHIVE", true);
                            String stream_icon = channel.getStream_icon();
                            intent.putExtra("CHANNEL_ICON_URL", stream_icon != null ? StringsKt.take(stream_icon, 2000) : null);
                            context.startActivity(intent);
                        }
                    } else {
                        Toaster.show(context, context.getString(R.string.error_no_active_server_url), Toast.LENGTH_SHORT);
                    }
                }
                // Dismissal runs on every path of the catchup case, including an invalid index or
                // a missing server.
                dialogInterface.dismiss();
                return;
            case 1:
                EditText editText = (EditText) obj4;
                ChannelAdapter channelAdapter2 = (ChannelAdapter) obj3;
                Function1 databaseFunction = (Function1) obj2;
                Context context2 = (Context) obj;
                String obj5 = editText.getText().toString();
                // The PIN is compared against the adapter's navigator store. The callback receives
                // the outcome either way, so the caller decides what to unlock or cancel.
                if (channelAdapter2.navigator.verifyPin(obj5)) {
                    databaseFunction.invoke(Boolean.TRUE);
                } else {
                    // The toast is shown before the callback gets FALSE, so the user sees the
                    // error even if the callback opens another dialog.
                    Toaster.show(context2, context2.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    databaseFunction.invoke(Boolean.FALSE);
                }
                dialogInterface.dismiss();
                return;
            case 2:
                // Same catchup flow as type 0, but the channel data comes from a saved Favorite
                // and the repository from ChannelAdapter2.
                List list2 = (List) obj4;
                ChannelAdapter2 channelAdapter22 = (ChannelAdapter2) obj3;
                Favorite favorite = (Favorite) obj2;
                Context context3 = (Context) obj;
                EpgEntry epgEntry2 = (EpgEntry) CollectionsKt.getOrNull(list2, i);
                if (epgEntry2 != null) {
                    DataRepository contentViewModel2 = channelAdapter22.requestFactory;
                    String str7 = contentViewModel2.activeServerUrl.getValue();
                    String str8 = contentViewModel2.username;
                    String str9 = contentViewModel2.password;
                    if (str7 != null) {
                        // The Favorite's stream id selects the archive stream in the generated
                        // catchup URL.
                        String generateCatchupUrl2 = epgEntry2.generateCatchupUrl(str7, str8, str9, favorite.getStreamId());
                        MMKV defaultMMKV2 = MMKV.defaultMMKV();
                        defaultMMKV2.getClass();
                        String decodeString2 = defaultMMKV2.decodeString("selected_player", "exo");
                        if (decodeString2 == null) {
                            decodeString2 = "exo";
                        }
                        PlayerRouteDecision resolve2 = VlcSupportGate.decide(decodeString2);
                        Intent intent2 = new Intent(context3, resolve2.targetActivity);
                        if (resolve2.shouldShowToastNow) {
                            Toaster.show(context3, context3.getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG);
                        }
                        String str10 = contentViewModel2.activeServerUrl.getValue();
                        if (str10 != null) {
                            String str11 = contentViewModel2.username;
                            String str12 = contentViewModel2.password;
                            intent2.putExtra("STREAM_URL", StringsKt.take(generateCatchupUrl2, 2000));
                            intent2.putExtra("CHANNEL_NAME", StringsKt.take(favorite.getName() + " - " + epgEntry2.getTitle(), 200));
                            intent2.putExtra("serverUrl", StringsKt.take(str10, 1000));
                            intent2.putExtra("username", StringsKt.take(str11, 200));
                            intent2.putExtra("password", StringsKt.take(str12, 200));
                            intent2.putExtra("streamId", favorite.getStreamId());
                            String epgChannelId = favorite.getEpgChannelId();
                            intent2.putExtra("EPG_CHANNEL_ID", epgChannelId != null ? StringsKt.take(epgChannelId, 200) : null);
                            // Unlike the Channel case, the Favorite's category id may be null, so
                            // it is null-checked before truncation.
                            String categoryId = favorite.getCategoryId();
                            intent2.putExtra("CATEGORY_ID", categoryId != null ? StringsKt.take(categoryId, 200) : null);
                            intent2.putExtra("IS_VOD", false);
                            intent2.putExtra("IS_SERIES", false);
                            intent2.putExtra("IS_ARCHIVE", true);
                            String streamIcon = favorite.getStreamIcon();
                            intent2.putExtra("CHANNEL_ICON_URL", streamIcon != null ? StringsKt.take(streamIcon, 2000) : null);
                            context3.startActivity(intent2);
                        }
                    } else {
                        Toaster.show(context3, context3.getString(R.string.error_no_active_server_url), Toast.LENGTH_SHORT);
                    }
                }
                dialogInterface.dismiss();
                return;
            case 3:
                // Same PIN check as type 1, but the store lives in a late-initialised fragment
                // field.
                EditText editText2 = (EditText) obj4;
                FavoritesFragment favoritesFragment = (FavoritesFragment) obj3;
                Function1 delayedAction = (Function1) obj2;
                Context context4 = (Context) obj;
                String obj6 = editText2.getText().toString();
                ParentalControlStore parentalControlStore = favoritesFragment.parentalControlManager;
                // If the fragment never set parentalControlManager, this throws before any PIN
                // check, and the dialog is not dismissed on that path.
                if (parentalControlStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                if (parentalControlStore.verifyPin(obj6)) {
                    delayedAction.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(context4, context4.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    delayedAction.invoke(Boolean.FALSE);
                }
                dialogInterface.dismiss();
                return;
            case 4:
                // trackArr and the name list in third share indexes, so position i refers to the
                // same track in both.
                IMedia.Track[] trackArr = (IMedia.Track[]) obj4;
                String str13 = (String) obj3;
                ArrayList arrayList = (ArrayList) obj2;
                MediaPlayer mediaPlayer = (MediaPlayer) obj;
                PlayerActivityVlc.Companion companionKey = PlayerActivityVlc.Companion;
                // The explicit bounds check stands in for getOrNull; negative button indexes and
                // positions past the array end select nothing.
                if (i >= 0 && i < trackArr.length) {
                    String id = trackArr[i].id;
                    // The track is switched only when the chosen id differs from the current one.
                    // For example, if the current id is "1" and item 1 has id "2", the player
                    // switches; picking the already active track does nothing.
                    if (!Objects.equals(str13, id)) {
                        LogTree logger = AppLogger.instance;
                        logger.setTag("PlayerActivityVlc");
                        logger.info("Użytkownik wybrał nową ścieżkę audio: ID " + id + " ('" + arrayList.get(i) + "')");
                        mediaPlayer.selectTrack(id);
                    }
                }
                dialogInterface.dismiss();
                return;
            case 5:
                // Same catchup flow as type 0, but starting from a RecentlyWatchedItem and the
                // view model's repository.
                List list3 = (List) obj4;
                RecentlyWatchedViewModel recentlyWatchedViewModel = (RecentlyWatchedViewModel) obj3;
                RecentlyWatchedItem recentlyWatchedItem = (RecentlyWatchedItem) obj2;
                Context context5 = (Context) obj;
                EpgEntry epgEntry3 = (EpgEntry) CollectionsKt.getOrNull(list3, i);
                if (epgEntry3 != null) {
                    DataRepository contentViewModel3 = recentlyWatchedViewModel.contentViewModel;
                    String str14 = contentViewModel3.activeServerUrl.getValue();
                    String str15 = contentViewModel3.username;
                    String str16 = contentViewModel3.password;
                    if (str14 != null) {
                        // The recently watched item's stream id is what the catchup URL points to,
                        // paired with the picked programme's times.
                        String generateCatchupUrl3 = epgEntry3.generateCatchupUrl(str14, str15, str16, recentlyWatchedItem.getStreamId());
                        MMKV defaultMMKV3 = MMKV.defaultMMKV();
                        defaultMMKV3.getClass();
                        String decodeString3 = defaultMMKV3.decodeString("selected_player", "exo");
                        if (decodeString3 == null) {
                            decodeString3 = "exo";
                        }
                        PlayerRouteDecision resolve3 = VlcSupportGate.decide(decodeString3);
                        Intent intent3 = new Intent(context5, resolve3.targetActivity);
                        if (resolve3.shouldShowToastNow) {
                            Toaster.show(context5, context5.getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG);
                        }
                        String str17 = contentViewModel3.activeServerUrl.getValue();
                        if (str17 != null) {
                            String str18 = contentViewModel3.username;
                            String str19 = contentViewModel3.password;
                            intent3.putExtra("STREAM_URL", StringsKt.take(generateCatchupUrl3, 2000));
                            intent3.putExtra("CHANNEL_NAME", StringsKt.take(recentlyWatchedItem.getName() + " - " + epgEntry3.getTitle(), 200));
                            intent3.putExtra("serverUrl", StringsKt.take(str17, 1000));
                            intent3.putExtra("username", StringsKt.take(str18, 200));
                            intent3.putExtra("password", StringsKt.take(str19, 200));
                            intent3.putExtra("streamId", recentlyWatchedItem.getStreamId());
                            String epgChannelId2 = recentlyWatchedItem.getEpgChannelId();
                            intent3.putExtra("EPG_CHANNEL_ID", epgChannelId2 != null ? StringsKt.take(epgChannelId2, 200) : null);
                            String categoryId2 = recentlyWatchedItem.getCategoryId();
                            // The category id can be null for a recently watched item, so it is
                            // passed as null rather than truncated.
                            intent3.putExtra("CATEGORY_ID", categoryId2 != null ? StringsKt.take(categoryId2, 200) : null);
                            intent3.putExtra("IS_VOD", false);
                            intent3.putExtra("IS_SERIES", false);
                            intent3.putExtra("IS_ARCHIVE", true);
                            String streamIcon2 = recentlyWatchedItem.getStreamIcon();
                            intent3.putExtra("CHANNEL_ICON_URL", streamIcon2 != null ? StringsKt.take(streamIcon2, 2000) : null);
                            context5.startActivity(intent3);
                        }
                    } else {
                        Toaster.show(context5, context5.getString(R.string.error_no_active_server_url), Toast.LENGTH_SHORT);
                    }
                }
                dialogInterface.dismiss();
                return;
            case 6:
                // The PIN is checked against the view model's parental control store, and the
                // callback gets the boolean outcome either way.
                EditText editText3 = (EditText) obj4;
                RecentlyWatchedViewModel recentlyWatchedViewModel2 = (RecentlyWatchedViewModel) obj3;
                Function1 pinCallback = (Function1) obj2;
                Context context6 = (Context) obj;
                String obj7 = editText3.getText().toString();
                if (recentlyWatchedViewModel2.parentalControlStore.verifyPin(obj7)) {
                    pinCallback.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(context6, context6.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    pinCallback.invoke(Boolean.FALSE);
                }
                dialogInterface.dismiss();
                return;
            case 7:
                // Here the callback is a ClickHandler rather than a Function1, but it gets the
                // same TRUE or FALSE outcome as the other PIN cases.
                EditText editText4 = (EditText) obj4;
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) obj3;
                ClickHandler clickHandler = (ClickHandler) obj2;
                Context context7 = (Context) obj;
                String obj8 = editText4.getText().toString();
                if (episodeAdapter.statusProvider.verifyPin(obj8)) {
                    clickHandler.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(context7, context7.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    clickHandler.invoke(Boolean.FALSE);
                }
                dialogInterface.dismiss();
                return;
            case 8:
                // The PIN is checked against the series adapter's lock manager before the callback
                // runs.
                EditText editText5 = (EditText) obj4;
                SeriesAdapter seriesAdapter = (SeriesAdapter) obj3;
                Function1 databaseFunction2 = (Function1) obj2;
                Context context8 = (Context) obj;
                String obj9 = editText5.getText().toString();
                if (seriesAdapter.lockManager.verifyPin(obj9)) {
                    databaseFunction2.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(context8, context8.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    databaseFunction2.invoke(Boolean.FALSE);
                }
                dialogInterface.dismiss();
                return;
            case 9:
                // isFavorite reflects the state when the dialog was built, so the click flips it:
                // a favorite is removed, anything else is added.
                FavoriteState resolutionState = (FavoriteState) obj4;
                SeriesAdapter seriesAdapter2 = (SeriesAdapter) obj3;
                Series series = (Series) obj2;
                Context context9 = (Context) obj;
                if (resolutionState.isFavorite) {
                    // The Series is turned into a Favorite record by the adapter before it is
                    // removed from or added to the settings store.
                    seriesAdapter2.settings.removeFavorite(seriesAdapter2.toFavorite(series));
                    Toaster.show(context9, context9.getString(R.string.removed_from_favorites, series.getName()), Toast.LENGTH_SHORT);
                    // This case returns without calling dismiss on the dialog.
                    return;
                } else {
                    seriesAdapter2.settings.addFavorite(seriesAdapter2.toFavorite(series));
                    Toaster.show(context9, context9.getString(R.string.added_to_favorites, series.getName()), Toast.LENGTH_SHORT);
                    return;
                }
            case 10:
                // Same PIN flow, using the category adapter's lock manager.
                EditText editText6 = (EditText) obj4;
                CategoryAdapter categoryAdapter = (CategoryAdapter) obj3;
                Function1 databaseFunction3 = (Function1) obj2;
                Context context10 = (Context) obj;
                String obj10 = editText6.getText().toString();
                if (categoryAdapter.lockManager.verifyPin(obj10)) {
                    databaseFunction3.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(context10, context10.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    databaseFunction3.invoke(Boolean.FALSE);
                }
                dialogInterface.dismiss();
                return;
            case 11:
                // Same PIN flow, using the VOD list adapter's lock manager.
                EditText editText7 = (EditText) obj4;
                VodListAdapter vodListAdapter = (VodListAdapter) obj3;
                Function1 databaseFunction4 = (Function1) obj2;
                Context context11 = (Context) obj;
                String obj11 = editText7.getText().toString();
                if (vodListAdapter.lockManager.verifyPin(obj11)) {
                    databaseFunction4.invoke(Boolean.TRUE);
                } else {
                    Toaster.show(context11, context11.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT);
                    databaseFunction4.invoke(Boolean.FALSE);
                }
                dialogInterface.dismiss();
                return;
            // The default branch handles every type not listed above, including negative values
            // and values of 12 or more, and always treats the slots as a VOD favorite toggle.
            default:
                FavoriteState resolutionState2 = (FavoriteState) obj4;
                VodListAdapter vodListAdapter2 = (VodListAdapter) obj3;
                VodStream vodStream = (VodStream) obj2;
                Context context12 = (Context) obj;
                if (resolutionState2.isFavorite) {
                    // The VodStream is turned into a Favorite record and removed from or added to
                    // playlistState, mirroring the series toggle, and the toast names the stream.
                    vodListAdapter2.playlistState.removeFavorite(vodListAdapter2.toFavorite(vodStream));
                    Toaster.show(context12, context12.getString(R.string.removed_from_favorites, vodStream.getName()), Toast.LENGTH_SHORT);
                    return;
                } else {
                    vodListAdapter2.playlistState.addFavorite(vodListAdapter2.toFavorite(vodStream));
                    Toaster.show(context12, context12.getString(R.string.added_to_favorites, vodStream.getName()), Toast.LENGTH_SHORT);
                    return;
                }
        }
    }
}
