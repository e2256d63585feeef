/*
 * Runs one of eight background jobs, chosen by kind, each as a two-argument suspend lambda over a
 * scope and a continuation. invoke passes the scope to create. create copies kind, receiver, first
 * and second into a fresh instance bound to the completion, and invoke then calls invokeSuspend on
 * that copy with the unit value. invokeSuspend casts the stored objects back to the types its kind
 * expects, so constructor arguments must match the kind. The jobs load a URI, save category order,
 * launch billing, run a database statement, publish a channel list, play an episode, fetch series
 * info and cancel a handler callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.garrobex.app.R;
import com.garrobex.app.activities.PlayerActivityVlc;
import com.garrobex.app.activities.SearchActivity;
import com.garrobex.app.api.ApiService;
import com.garrobex.app.fragments.BaseContentFragment;
import com.garrobex.app.models.Category;
import com.garrobex.app.models.Episode;
import com.garrobex.app.models.Series;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundTask extends SuspendLambdaBase implements TwoArgFunction {
    /**
     * Selects the case in create, invoke and invokeSuspend. Values 0 to 6 each have their own
     * case, and any other value runs the handler job.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * The object the job acts on. For kinds 0 and 3 it is unset until create stores the scope
     * value here; for the other kinds it is passed in.
     */
    public Object receiver;

    /**
     * Used by kinds that act on an existing receiver: 1, 2, 4, 5, 6 and the default.
     */
    public BackgroundTask(Object receiver, Object first, Object second, Continuation2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    /**
     * Used by kinds 0 and 3, whose receiver is the scope itself, so create fills it in.
     */
    public BackgroundTask(Object first, Comparable second, Continuation2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the copy that does the work for one run. The stored arguments are cast to the kind's
     * types, and kinds 0 and 3 also keep the passed value as receiver because their job reads the
     * scope from there.
     */
    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        switch (this.kind) {
            case 0: {
                BackgroundTask backgroundTask = new BackgroundTask((UriContentLoader) this.first, (Uri) this.second, completion, 0);
                backgroundTask.receiver = value;
                return backgroundTask;
            }
            case 1:
                return new BackgroundTask((BaseContentFragment) this.receiver, (ArrayList) this.first, (MMKV) this.second, completion, 1);
            case 2:
                return new BackgroundTask((AdFreeBillingManager) this.receiver, (Activity) this.first, (BillingFlowParams) this.second, completion, 2);
            case 3: {
                BackgroundTask backgroundTask = new BackgroundTask((PreparedQuery) this.first, (Long) this.second, completion, 3);
                backgroundTask.receiver = value;
                return backgroundTask;
            }
            case 4:
                return new BackgroundTask((PlayerActivityVlc) this.receiver, (List) this.first, (String) this.second, completion, 4);
            case 5:
                return new BackgroundTask((SearchActivity) this.receiver, (Series) this.first, (Episode) this.second, completion, 5);
            case 6:
                return new BackgroundTask((ApiService) this.receiver, (SearchActivity) this.first, (Series) this.second, completion, 6);
            default:
                return new BackgroundTask((Handler) this.receiver, (ActionRunnable2) this.first, (DelayedAction) this.second, completion, 7);
        }
    }

    /**
     * Kinds 0 and 6 return whatever invokeSuspend produces, and every other kind runs its job and
     * returns the unit value.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                return ((BackgroundTask) create((TaskScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
            case 1:
                ((BackgroundTask) create((TaskScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((BackgroundTask) create((TaskScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            // Here the scope is a DatabaseConnection, which the kind 3 job uses to run its
            // statement.
            case 3:
                ((BackgroundTask) create((DatabaseConnection) scope, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            case 4:
                ((BackgroundTask) create((TaskScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            case 5:
                ((BackgroundTask) create((TaskScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            case 6:
                return ((BackgroundTask) create((TaskScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
            default:
                ((BackgroundTask) create((TaskScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            // A failed load does not escape: any Throwable is caught into a FailureWrapper, and
            // either outcome comes back inside a ResultWrapper for the caller to inspect.
            case 0: {
                TaskScope scope = (TaskScope) this.receiver;
                ResultChecks.throwOnFailure(result);
                UriContentLoader loader = (UriContentLoader) this.first;
                Uri uri = (Uri) this.second;
                Object outcome;
                try {
                    outcome = UriContentLoader.load(loader, uri);
                } catch (Throwable th) {
                    outcome = new FailureWrapper(th);
                }
                return new ResultWrapper(outcome);
            }
            // Persists the fragment's category order and each category's visibility to MMKV. Any
            // exception is logged instead of ending the task with an error.
            case 1: {
                MMKV mmkv = (MMKV) this.second;
                ArrayList categories = (ArrayList) this.first;
                BaseContentFragment baseContentFragment = (BaseContentFragment) this.receiver;
                ResultChecks.throwOnFailure(result);
                try {
                    JsonConverter gson = (JsonConverter) baseContentFragment.gson$delegate.getValue();
                    // Ids are collected in list order. For example, categories with ids "5" and
                    // "9" give the list ["5", "9"], which the converter serializes and the next
                    // lines store under the fragment title.
                    ArrayList<String> categoryIds = new ArrayList<>(CollectionUtils.sizeOrDefault(categories, 10));
                    int size = categories.size();
                    int index = 0;
                    while (index < size) {
                        Object item = categories.get(index);
                        index++;
                        categoryIds.add(((Category) item).getCategoryId());
                    }
                    String orderJson = gson.toJson(categoryIds);
                    // The title is the key, so fragments with the same title share one stored
                    // order.
                    mmkv.encode(baseContentFragment.getTitle(), orderJson);
                    int visibilitySize = categories.size();
                    int visibilityIndex = 0;
                    while (visibilityIndex < visibilitySize) {
                        Object item = categories.get(visibilityIndex);
                        visibilityIndex++;
                        Category category = (Category) item;
                        // An empty id would make the key the bare content type, so such categories
                        // get no visibility entry. For the ids above, the keys are the content
                        // type followed by "5" and by "9".
                        if (category.getCategoryId().length() > 0) {
                            mmkv.encode(baseContentFragment.getContentType() + category.getCategoryId(), category.isVisible());
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logger.failure("Failed to save category order/visibility", e);
                }
                return UnitValue.INSTANCE;
            }
            // Starts the purchase flow only while the billing client is ready and the activity is
            // neither finishing nor destroyed. Otherwise it logs an error and returns without
            // launching.
            case 2: {
                Activity activity = (Activity) this.first;
                ResultChecks.throwOnFailure(result);
                BillingClient billingClient = ((AdFreeBillingManager) this.receiver).billingClient;
                if (billingClient.isReady() && !activity.isFinishing() && !activity.isDestroyed()) {
                    billingClient.launchBillingFlow(activity, (BillingFlowParams) this.second);
                } else {
                    AppLogger.logger.error("Billing: Klient rozlaczony lub aktywnosc zniszczona przed startem okna platnosci");
                }
                return UnitValue.INSTANCE;
            }
            // Runs the prepared statement with the Long argument on the connection that invoke
            // passed in as the scope.
            case 3:
                ResultChecks.throwOnFailure(result);
                ((DatabaseConnection) this.receiver).execute((PreparedQuery) this.first, (Long) this.second);
                return UnitValue.INSTANCE;
            // Publishes the loaded switch list to the player activity, marks it ready, and logs
            // the category, the count and the ready flag.
            case 4: {
                ResultChecks.throwOnFailure(result);
                PlayerActivityVlc playerActivityVlc = (PlayerActivityVlc) this.receiver;
                playerActivityVlc.channelList = (List) this.first;
                playerActivityVlc.isChannelListReady = true;
                LogTree logger = AppLogger.logger;
                logger.tag("PlayerActivityVlc");
                String categoryName = (String) this.second;
                int count = ((List) this.first).size();
                boolean ready = ((PlayerActivityVlc) this.receiver).isChannelListReady;
                logger.info(StringBuilderUtils.joinWithCount("Switch list (category ", categoryName, ") loaded. Count: ", ". isChannelListReady = ", count)
                        .append(ready).toString());
                // An empty list is still marked ready; the only extra step is a warning naming the
                // category.
                if (((List) this.first).isEmpty()) {
                    logger.tag("PlayerActivityVlc");
                    logger.warn(TextJoiner.join("Warning: switch channel list is empty (category=", (String) this.second, ")"));
                }
                return UnitValue.INSTANCE;
            }
            // Plays a series episode from search. It shows which item is playing, picks one server
            // URL, chooses the player activity through the gate and starts it with the stream URL,
            // credentials and series and episode details.
            case 5: {
                ResultChecks.throwOnFailure(result);
                LazyValue lazyValue = Toaster.instance;
                SearchActivity searchActivity = (SearchActivity) this.receiver;
                Series series = (Series) this.first;
                String seriesName = series.getName();
                Episode episode = (Episode) this.second;
                String string = searchActivity.getString(R.string.playing_item, StringBuilderUtils.join(seriesName, " - ", episode.getTitle()));
                string.getClass();
                Toaster.show(searchActivity, string, 0);
                String serverUrls = searchActivity.serverUrl;
                // serverUrl, username, password and playlistName must be set before this job runs.
                // If any of them is null, the task ends with an exception and nothing is launched.
                if (serverUrls == null) {
                    NullChecks.throwUninitialized("serverUrl");
                    throw null;
                }
                // serverUrl may hold several servers separated by commas, and each part is trimmed
                // before one is chosen.
                Iterable split = StringUtils.split(serverUrls, new char[]{','});
                ArrayList<String> trimmedUrls = new ArrayList<>(CollectionUtils.sizeOrDefault(split, 10));
                for (String part : (Iterable<String>) split) {
                    trimmedUrls.add(StringUtils.trim(part).toString());
                }
                // first non-empty entry of the comma-separated server list
                int size = trimmedUrls.size();
                int index = 0;
                Object candidate;
                // Example: " , a1 , b2" trims to "", "a1" and "b2", so the loop stops at "a1". If
                // every part is empty, it ends with null.
                do {
                    if (index >= size) {
                        candidate = null;
                        break;
                    }
                    candidate = trimmedUrls.get(index);
                    index++;
                } while (((String) candidate).length() <= 0);
                // A missing candidate becomes an empty string, which the next check treats as
                // having no active URL.
                String serverUrl = (String) candidate;
                if (serverUrl == null) {
                    serverUrl = "";
                }
                if (serverUrl.length() == 0) {
                    LazyValue lazyValue2 = Toaster.instance;
                    String string2 = searchActivity.getString(R.string.error_no_active_url);
                    string2.getClass();
                    Toaster.show(searchActivity, string2, 0);
                } else {
                    Object value = searchActivity.mmkv$delegate.getValue();
                    value.getClass();
                    // The saved player choice defaults to "exo" when absent, and a null read is
                    // also mapped to "exo" before the gate decides.
                    String selectedPlayer = ((MMKV) value).decodeString("selected_player", "exo");
                    PlayerRouteDecision decision = VlcSupportGate.decide(selectedPlayer != null ? selectedPlayer : "exo");
                    // The intent always targets the activity class the gate returns, which may
                    // differ from the saved choice. The gate also decides whether the device
                    // notice is shown now.
                    Intent intent = new Intent(searchActivity, decision.targetActivity);
                    if (decision.shouldShowToastNow) {
                        LazyValue lazyValue3 = Toaster.instance;
                        String string3 = searchActivity.getString(R.string.vlc_unstable_on_device_using_exo);
                        string3.getClass();
                        Toaster.show(searchActivity, string3, 1);
                    }
                    String username = searchActivity.username;
                    if (username == null) {
                        NullChecks.throwUninitialized("username");
                        throw null;
                    }
                    String password = searchActivity.password;
                    if (password == null) {
                        NullChecks.throwUninitialized("password");
                        throw null;
                    }
                    // The stream URL is built from the single chosen server, while RAW_SERVER_URL
                    // below carries the full unsplit list.
                    intent.putExtra("STREAM_URL", episode.generateStreamUrl(serverUrl, username, password));
                    intent.putExtra("CHANNEL_NAME", series.getName() + " - " + episode.getTitle());
                    intent.putExtra("serverUrl", serverUrl);
                    String rawServerUrl = searchActivity.serverUrl;
                    if (rawServerUrl == null) {
                        NullChecks.throwUninitialized("serverUrl");
                        throw null;
                    }
                    intent.putExtra("RAW_SERVER_URL", rawServerUrl);
                    String extraUsername = searchActivity.username;
                    if (extraUsername == null) {
                        NullChecks.throwUninitialized("username");
                        throw null;
                    }
                    intent.putExtra("username", extraUsername);
                    String extraPassword = searchActivity.password;
                    if (extraPassword == null) {
                        NullChecks.throwUninitialized("password");
                        throw null;
                    }
                    intent.putExtra("password", extraPassword);
                    // An episode id that does not parse as an int is sent as streamId -1.
                    Integer intOrNull = StringNumberParser.toIntOrNull(episode.getId());
                    intent.putExtra("streamId", intOrNull != null ? intOrNull.intValue() : -1);
                    String playlistName = searchActivity.playlistName;
                    if (playlistName == null) {
                        NullChecks.throwUninitialized("playlistName");
                        throw null;
                    }
                    intent.putExtra("PLAYLIST_NAME", playlistName);
                    intent.putExtra("CATEGORY_ID", series.getCategory_id());
                    intent.putExtra("IS_VOD", true);
                    intent.putExtra("IS_SERIES", true);
                    intent.putExtra("SERIES_COVER_URL", series.getCover());
                    intent.putExtra("CONTAINER_EXTENSION", episode.getContainer_extension());
                    intent.putExtra("SERIES_ID_FOR_RECENT", series.getSeries_id());
                    intent.putExtra("SEASON_NUMBER_FOR_RECENT", episode.getSeason());
                    intent.putExtra("EPISODE_NUMBER_FOR_RECENT", episode.getEpisode_num());
                    searchActivity.startActivity(intent);
                }
                return UnitValue.INSTANCE;
            }
            // Fetches series details synchronously with the activity's credentials and returns the
            // execute() result, which invoke passes back to its caller. An exception from the
            // request propagates out of the task.
            case 6: {
                ResultChecks.throwOnFailure(result);
                ApiService apiService = (ApiService) this.receiver;
                SearchActivity searchActivity = (SearchActivity) this.first;
                String username = searchActivity.username;
                if (username == null) {
                    NullChecks.throwUninitialized("username");
                    throw null;
                }
                String password = searchActivity.password;
                if (password == null) {
                    NullChecks.throwUninitialized("password");
                    throw null;
                }
                return apiService.getSeriesInfo(username, password, ((Series) this.second).getSeries_id()).execute();
            }
            // Removes the pending runnable from the handler so it cannot fire later, then runs the
            // delayed action at once with "normal".
            default:
                ResultChecks.throwOnFailure(result);
                ((Handler) this.receiver).removeCallbacks((ActionRunnable2) this.first);
                ((DelayedAction) this.second).invoke("normal");
                return UnitValue.INSTANCE;
        }
    }
}
