package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.bumptech.glide.RequestManager
import com.garrobex.app.models.Channel
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.Series
import com.garrobex.app.models.VodStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response
import com.garrobex.app.R
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Category
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.RecentlyWatchedItem
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

class DataRepository(
    application: Application,
    @JvmField val database: AppDatabase,
    val epgUpdater: EpgUpdater2,
    val channelNameNormalizer: ChannelNameNormalizer,
    val epgSourceTracker: EpgSourceTracker,
    private val imageRequestFactory: RequestManager
) : AndroidViewModel(application) {

    val appContext: Application get() = getApplication()

    var dataLoaded: Boolean = false

    @kotlin.jvm.JvmField
    var rotationJob: Job? = null

    @kotlin.jvm.JvmField
    var epgJob: Job? = null

    @kotlin.jvm.JvmField
    var loadJob: Job? = null

    var locale: Locale? = null

    /** Name of the synthetic "all" category; falls back to the string resource when null. */
    var allCategoriesName: String? = null
    var selectedCategoryId: String? = null

    val favorites = MutableLiveData<List<Favorite>>()
    val recentlyWatched = MutableLiveData<List<RecentlyWatchedItem>>()
    val _events = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = _events.asSharedFlow()
    val _errorEvents = MutableSharedFlow<Any>()
    val errorEvents: SharedFlow<Any> = _errorEvents.asSharedFlow()
    val liveCategories = MutableLiveData<List<Category>>()
    val channels = MutableLiveData<Any>()
    val vodCategories = MutableLiveData<List<Category>>()
    val seriesCategories = MutableLiveData<List<Category>>()
    val channelGroups = MutableLiveData<Map<String, Any?>>()
    val isSyncing = MutableLiveData(false)
    val isDataLoading = MutableLiveData(false)
    val vodItems = MutableLiveData<Any>()
    val seriesItems = MutableLiveData<Any>()
    val epgPrograms = MutableLiveData<Any>()
    val searchResults = MutableLiveData<List<Any>>()
    val selectedChannel = MutableLiveData<Any>()
    val errorMessage = MutableLiveData<Any>()
    val statusMessage = MutableLiveData<Any>()

    var playlistName: String = ""
    @JvmField var serverUrl: String = ""

    /** The playlist's server URLs as stored, comma-separated. */
    @JvmField var rawServerUrl: String = ""

    /** The server URL in use, one of [rotationItems]. */
    @JvmField val activeServerUrl = MutableLiveData<String?>()

    /** Raised when another playlist (or the same one anew) is loaded. */
    val playlistChangedSignal = MutableLiveData<Event<Unit>>()

    /** Raised when the active server changes. */
    val vodSearchLive = MutableLiveData<Event<Unit>>()

    /** EPG entries of the channels on screen, by EPG channel id. */
    val playlistCategories = MutableLiveData<Map<String, List<EpgEntry>>>()

    /** Messages for a toast, as string resources. */
    val toastMessage = MutableLiveData<Event<Int>>()

    /** The stage of a running EPG download for the loading line; null when none runs. */
    val loadingStatus = MutableLiveData<UiState?>()

    /** Serializes the (re)initialisations of [syncPlaylist]. */
    val requestQueue = Mutex()

    /** True once a playlist has been initialised. */
    var busy: Boolean = false

    var updateJob: Job? = null
    @JvmField var username: String = ""
    @JvmField var password: String = ""

    var rotationItems: List<String> = emptyList()
    @JvmField var playlistId: String = ""
    val filterState = MutableLiveData(FilterState())

    /** The recently watched tab's three lists of the playlist, newest first: channels, movies, series (the 30 of each type that the saves keep). */
    @JvmField val recentlyWatchedLive = MutableLiveData<List<RecentlyWatchedItem>>()
    @JvmField val vodListLive = MutableLiveData<List<RecentlyWatchedItem>>()
    @JvmField val channelListLive = MutableLiveData<List<RecentlyWatchedItem>>()

    @kotlin.jvm.JvmField
    var initJob: Job? = null

    init {
        val job = initJob
        if (job == null || !job.isActive) {
            // The launched coroutine only starts another IO coroutine through loadInitialData, so
            // initJob finishes before the database reads do.
            initJob = viewModelScope.launch {
                loadInitialData()
            }
        }
    }

    val _activePlaylist: MutableStateFlow<String?> = MutableStateFlow(null)
    val activePlaylist: StateFlow<String?> = _activePlaylist

    private suspend fun loadLiveCategories() {
        try {
            val response = ApiClientFactory.create(serverUrl).getLiveCategories(username, password).execute()
            if (!response.isSuccessful) {
                AppLogger.instance.warn("Pobieranie kategorii Live nie powiodło się: " + response.code())
            } else {
                // A successful response with a null body counts as an empty list, so the clear
                // below wipes this playlist's live categories and inserts nothing.
                val items = response.body() ?: emptyList()
                // Categories are stored in server order through index, with count reset to 0; type
                // and playlistId tie each row to this playlist for the clear and reads below.
                val savedCategories = items.mapIndexed { index, cat ->
                    cat.copy(itemCount = 0, type = "live", playlistIdentifier = playlistId, insertionOrder = index)
                }
                // Clear and insert run only after a successful response; on an HTTP error or
                // exception the stored rows stay and are still read below.
                database.categoryDao().clearByTypeAndPlaylist("live", playlistId)
                database.categoryDao().insertAll(savedCategories)
            }
        } catch (e: Exception) {
            logError("Błąd pobierania kategorii Live. Nie można zaktualizować z serwera.", e)
        }

        val dbCategories = database.categoryDao().getCategoriesByTypeAndPlaylist("live", playlistId)
        val count = database.channelDao().countChannelsForPlaylist(playlistId)
        val allName = allCategoriesName ?: appContext.getString(R.string.all_categories)
        // The "all" entry has an empty id and counts every channel of the playlist, e.g. 3
        // categories and 120 channels give 4 entries, the first with count 120.
        val all = Category("", allName, 0, itemCount = count, type = "live", playlistIdentifier = playlistId)
        // The list, with the synthetic "all" entry first, is posted only when the playlist has
        // stored categories or at least one channel; otherwise nothing is posted and observers
        // keep their previous value.
        if (dbCategories.isEmpty() && count <= 0) {
            AppLogger.instance.warn("Brak kategorii Live lub kanałów w bazie danych.")
        } else {
            liveCategories.postValue(listOf(all) + dbCategories)
        }
    }

    suspend fun refreshAll(forceRefresh: Boolean) {
        AppLogger.instance.info("refreshAllDataFromApi: Rozpoczynanie pełnego odświeżania z API.")
        isDataLoading.postValue(true)

        // Without credentials the category API cannot be queried.
        val noCredentials = username.isBlank() && password.isBlank()
        if (noCredentials) {
            withContext(Dispatchers.IO) {
                // An M3U playlist (no account): its file gives the channels, movies and categories.
                fetchAndSaveM3uPlaylist(this@DataRepository, true)
                initiateBackgroundEpgUpdate(forceRefresh)
            }
        } else {
            withContext(Dispatchers.IO) { fetchAndSaveCategories() }
            // Then the channels, series and movies, each replacing the playlist's stored rows.
            withContext(Dispatchers.IO) {
                PlaylistContentSyncJob(0, this@DataRepository, true).run()
                PlaylistContentSyncJob(1, this@DataRepository, true).run()
                PlaylistContentSyncJob(2, this@DataRepository, true).run()
            }
            CategoryCountLoader(this).load()
            coroutineScope {
                // initiateBackgroundEpgUpdate launches in viewModelScope, not as a child here, so
                // neither this coroutineScope nor refreshAll waits for the EPG update.
                initiateBackgroundEpgUpdate(forceRefresh)
            }
        }

        // These lists, each with its "all" entry, replace the ones posted during
        // fetchAndSaveCategories, now with the counts of the synced content.
        withContext(Dispatchers.IO) {
            loadCategoryCounts()
        }

        reloadFromDatabase()

        isDataLoading.postValue(false)
        AppLogger.instance.info("refreshAllDataFromApi: Pełne odświeżanie z API zakończone.")
    }

    private suspend fun loadVodCategories() {
        try {
            val response = ApiClientFactory.create(serverUrl).getVodCategories(username, password).execute()
            if (!response.isSuccessful) {
                AppLogger.instance.warn("Pobieranie kategorii VOD nie powiodło się: " + response.code())
            } else {
                val items = response.body() ?: emptyList()
                val savedCategories = items.mapIndexed { index, cat ->
                    cat.copy(itemCount = 0, type = "vod", playlistIdentifier = playlistId, insertionOrder = index)
                }
                database.categoryDao().clearByTypeAndPlaylist("vod", playlistId)
                database.categoryDao().insertAll(savedCategories)
            }
        } catch (e: Exception) {
            logError("Błąd pobierania kategorii VOD. Nie można zaktualizować z serwera.", e)
        }

        val dbCategories = database.categoryDao().getCategoriesByTypeAndPlaylist("vod", playlistId)
        val count = database.vodDao().countVodsForPlaylist(playlistId)
        val allName = allCategoriesName ?: appContext.getString(R.string.all_categories)
        val all = Category("", allName, 0, itemCount = count, type = "vod", playlistIdentifier = playlistId)
        if (dbCategories.isEmpty() && count <= 0) {
            AppLogger.instance.warn("Brak kategorii VOD lub filmów w bazie danych.")
        } else {
            vodCategories.postValue(listOf(all) + dbCategories)
        }
    }

    private suspend fun loadSeriesCategories() {
        try {
            val response = ApiClientFactory.create(serverUrl).getSeriesCategories(username, password).execute()
            if (!response.isSuccessful) {
                AppLogger.instance.warn("Pobieranie kategorii Series nie powiodło się: " + response.code())
            } else {
                val items = response.body() ?: emptyList()
                val savedCategories = items.mapIndexed { index, cat ->
                    cat.copy(itemCount = 0, type = "series", playlistIdentifier = playlistId, insertionOrder = index)
                }
                database.categoryDao().clearByTypeAndPlaylist("series", playlistId)
                database.categoryDao().insertAll(savedCategories)
            }
        } catch (e: Exception) {
            logError("Błąd pobierania kategorii Series. Nie można zaktualizować z serwera.", e)
        }

        val dbCategories = database.categoryDao().getCategoriesByTypeAndPlaylist("series", playlistId)
        val count = database.seriesDao().countSeriesForPlaylist(playlistId)
        val allName = allCategoriesName ?: appContext.getString(R.string.all_categories)
        val all = Category("", allName, 0, itemCount = count, type = "series", playlistIdentifier = playlistId)
        if (dbCategories.isEmpty() && count <= 0) {
            AppLogger.instance.warn("Brak kategorii Series lub seriali w bazie danych.")
        } else {
            seriesCategories.postValue(listOf(all) + dbCategories)
        }
    }

    fun updateRotationJob() {
        val job = rotationJob
        // With 0 or 1 rotation items any running job is cancelled; with more, a new job starts
        // only when none is active.
        if (rotationItems.size <= 1) {
            job?.cancel(null)
        } else if (job == null || !job.isActive) {
            rotationJob = viewModelScope.launch {
                runBackgroundEpgUpdate(this)
            }
        }
    }

    fun logError(message: String, e: Exception) {
        // Network and parse failures, including an IllegalStateException whose message starts with
        // "Expected ", are logged as warnings without a stack trace; anything else is logged as an
        // error with the exception.
        if (e is IOException || e is JsonParseException ||
            (e is IllegalStateException && e.message?.startsWith("Expected ") == true)
        ) {
            AppLogger.instance.warn(
                "%s [%s: %s]",
                message,
                e.javaClass.simpleName,
                e.message ?: ""
            )
        } else {
            AppLogger.instance.error(message, e)
        }
    }

    override fun onCleared() {
        epgJob?.cancel(null)
        loadJob?.cancel(null)
        initJob?.cancel(null)
        rotationJob?.cancel(null)
        // Nulling the field lets updateRotationJob start a fresh job instead of checking a
        // cancelled one.
        rotationJob = null
        AppLogger.instance.debug("ViewModel wyczyszczony, zadania anulowane.")
    }

    fun addFavorite(favorite: Favorite) {
        viewModelScope.launch(Dispatchers.IO) {
            database.favoriteDao().insert(favorite)
            favorites.postValue(database.favoriteDao().getAll(playlistId))
        }
    }

    /**
     * Records a live channel played from a list: the row goes in, its type keeps the newest 30 of
     * the playlist, then the recently watched lists are read again.
     */
    fun recordRecentlyWatched(item: RecentlyWatchedItem) {
        viewModelScope.launch(Dispatchers.IO) {
            database.recentlyWatchedDao().insert(item)
            database.recentlyWatchedDao().trimOldEntries(item.type, 30, playlistId)
            loadRecentlyWatchedByType()
        }
    }

    fun clearPlaylistContent(playlistId: String) {
        AppLogger.instance.warn("Czyszczenie danych KONTENTU (kanały, VOD, seriale, EPG) dla playlisty: '$playlistId'...")
        // The call returns before the deletes run; the rows of the given id are removed, not
        // those of the current playlistId field. The screen that deletes a playlist finishes at
        // once: the deletes go on when its view model is cleared.
        viewModelScope.launch {
            withContext(kotlinx.coroutines.NonCancellable + Dispatchers.IO) {
                clearPlaylistData(database, playlistId)
            }
        }
    }

    suspend fun fetchAndSaveCategories() {
        AppLogger.instance.debug("fetchAndSaveCategoriesFromApi: Pobieranie kategorii z API...")
        // The three loads are plain suspend calls, so they run one after another in this order; a
        // failure in one is caught inside it and does not stop the next.
        coroutineScope {
            loadLiveCategories()
            loadSeriesCategories()
            loadVodCategories()
        }
        AppLogger.instance.debug("fetchAndSaveCategoriesFromApi: Pobieranie i zapisywanie kategorii z API zakończone.")
    }

    suspend fun fetchCategories() {
        AppLogger.instance.debug("fetchCategories: Odświeżanie kategorii z lokalnej bazy danych (bez API)...")
        withContext(Dispatchers.IO) {
            liveCategories.postValue(database.categoryDao().getCategoriesByTypeAndPlaylist("live", playlistId))
            seriesCategories.postValue(database.categoryDao().getCategoriesByTypeAndPlaylist("series", playlistId))
            vodCategories.postValue(database.categoryDao().getCategoriesByTypeAndPlaylist("vod", playlistId))
        }
        reloadFromDatabase()
        AppLogger.instance.debug("fetchCategories: Zakończono odświeżanie z bazy.")
    }

    /** Posts the current and next programmes of the channels with these EPG ids. */
    fun publishChannelList(list: List<String>) {
        // An empty list posts synchronously; otherwise the map is posted later from IO, and
        // duplicate ids collapse into one key.
        if (list.isEmpty()) {
            playlistCategories.postValue(emptyMap())
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis() / 1000L
            playlistCategories.postValue(database.epgDao().getNowAndNextEpgForChannelIds(list.distinct(), playlistId, now).groupBy { it.channelId })
        }
    }

    /** Posts the current and next programmes of every channel of the category. */
    fun loadEpgForCategory(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val ids = database.channelDao().getChannelsForCategory(categoryId, playlistId).mapNotNull { it.epg_channel_id }.filter { it.isNotBlank() }
            publishChannelList(ids)
        }
    }

    /**
     * Loads the playlist of [playlistName] with its comma-separated [serverUrls]: from the
     * database when it holds the playlist's content, else from the server. [fromPlayer] skips the
     * background jobs.
     */
    fun syncPlaylist(fromPlayer: Boolean, serverUrls: String, username: String, password: String, playlistName: String) {
        viewModelScope.launch {
            initPlaylist(this@DataRepository, serverUrls, username, password, playlistName, fromPlayer)
        }
    }

    fun initiateBackgroundEpgUpdate(force: Boolean) {
        val jobVal = epgJob
        // While an update is running a new request is dropped, even when force is true.
        if (jobVal != null && jobVal.isActive) {
            AppLogger.instance.debug("EPG fetch/save already in progress, skipping initiateBackgroundEpgUpdate.")
            return
        }
        epgJob = viewModelScope.launch {
            EpgUpdater(this@DataRepository, force).run()
        }
    }

    /** The EPG channel ids of the playlist's programmes from now on. */
    suspend fun loadChannelIdsWithEpg(): List<String> =
        database.epgDao().getAllDistinctChannelIds(playlistId, System.currentTimeMillis() / 1000L)

    /** Shown instead of an EPG download when the device has less than 50 MB free. */
    fun showLowStorageWarning() {
        toastMessage.value = Event(R.string.epg_low_storage)
    }

    /**
     * The stored programmes of [channelId] from now on, handed to [callback] on the main thread, by
     * loadEpgForChannel of FavoriteCheckContinuation.kt (the DatabaseFunction argument picks it).
     */
    fun loadEpgForChannel(channelId: String, callback: (List<EpgEntry>) -> Unit) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            loadEpgForChannel(channelId, DatabaseFunction { callback(it as List<EpgEntry>) })
        }
    }

    /**
     * Only favorites and recently watched are refreshed here; categories are left as they are.
     */
    suspend fun reloadFromDatabase() {
        withContext(Dispatchers.IO) {
            favorites.postValue(database.favoriteDao().getAll(playlistId))
            recentlyWatched.postValue(database.recentlyWatchedDao().getAllRecentlyWatched())
            loadRecentlyWatchedByType()
        }
    }

    suspend fun loadRecentlyWatchedByType() {
        withContext(Dispatchers.IO) {
            val dao = database.recentlyWatchedDao()
            recentlyWatchedLive.postValue(dao.getRecentlyWatchedByType("live", 30, playlistId))
            vodListLive.postValue(dao.getRecentlyWatchedByType("vod", 30, playlistId))
            channelListLive.postValue(dao.getRecentlyWatchedByType("series", 30, playlistId))
        }
    }

    suspend fun loadInitialData() {
        withContext(Dispatchers.IO) {
            reloadFromDatabase()
            loadCategoryCounts()
        }
    }

    suspend fun searchChannels(query: String) {
        withContext(Dispatchers.IO) {
            searchResults.postValue(database.channelDao().searchChannels(query, playlistId))
        }
    }

    /**
     * Whether the item with this favourite id is a favourite, handed to [callback] on the main
     * thread by checkFavorite of FavoriteCheckContinuation.kt (the DatabaseFunction argument picks it).
     */
    fun checkFavorite(favoriteId: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch { checkFavorite(favoriteId, DatabaseFunction { callback(it as Boolean) }) }
    }

    fun removeFavorite(favorite: Favorite) {
        viewModelScope.launch(Dispatchers.IO) {
            database.favoriteDao().deleteById(favorite.id)
            favorites.postValue(database.favoriteDao().getAll(playlistId))
        }
    }

    /**
     * The name becomes the label of the synthetic "all" category, with null falling back to the
     * string resource; the label shows up only on the next load of live, VOD or series categories,
     * since fetchCategories posts lists without that entry.
     */
    fun setSelectedCategory(name: String?) {
        allCategoriesName = name
        viewModelScope.launch {
            fetchCategories()
        }
    }

    fun setCredentials(serverUrl: String, username: String, password: String) {
        this.serverUrl = serverUrl
        this.username = username
        this.password = password
        AppLogger.instance.debug("Credentials set/updated with active server: $serverUrl")
    }

    /** Pages of the live channels of [categoryId] ("" or null: of the visible [categories]). */
    fun createLivePagingRequest(categoryId: String?, categories: List<Category>): Flow<PagingData<Channel>> =
        Pager(
            config = PagingConfig(pageSize = 40, enablePlaceholders = false, maxSize = 1000),
            pagingSourceFactory = { livePagingSource(categories, categoryId) },
        )
            .flow
            .cachedIn(viewModelScope)

    @Suppress("UNCHECKED_CAST")
    fun livePagingSource(categories: List<Category>, categoryId: String?): PagingSource<Int, Channel> =
        PagingSourceProvider(this, categories, categoryId, 2).invoke() as PagingSource<Int, Channel>

    @Suppress("UNCHECKED_CAST")
    fun vodPagingSource(categories: List<Category>, categoryId: String?): PagingSource<Int, VodStream> =
        PagingSourceProvider(this, categories, categoryId, 1).invoke() as PagingSource<Int, VodStream>

    @Suppress("UNCHECKED_CAST")
    fun seriesPagingSource(categories: List<Category>, categoryId: String?): PagingSource<Int, Series> =
        PagingSourceProvider(this, categories, categoryId, 0).invoke() as PagingSource<Int, Series>

    /** The sort orders chosen but not yet applied. */
    @JvmField var pendingState: FilterState = FilterState()

    /** Applies sort orders; the lists take them on their next load. */
    fun apply(state: FilterState) {
        filterState.value = state
    }

    /**
     * Where the stream stands in its category's list of this type ("live", "vod", "series") under
     * the current sort order; null for another type.
     */
    suspend fun positionOf(type: String, categoryId: String, streamId: Int): Int? = withContext(Dispatchers.IO) {
        val sort = filterState.value ?: FilterState()
        when (type) {
            "live" -> database.channelDao().getPosition(playlistId, categoryId, streamId, sort.channelSortOrder.name)
            "vod" -> database.vodDao().getPosition(playlistId, categoryId, streamId, sort.vodSortOrder.name)
            "series" -> database.seriesDao().getPosition(playlistId, categoryId, streamId, sort.seriesSortOrder.name)
            else -> null
        }
    }

    /**
     * Asks the Xtream panel at serverUrl for the account and returns its user_info status
     * ("Active" for a usable account), or null when the server cannot be reached or answers
     * without one (wrong credentials).
     */
    suspend fun fetchAccountStatus(serverUrl: String, username: String, password: String): String? =
        withContext(Dispatchers.IO) {
            try {
                val response = ApiClientFactory.create(serverUrl).login(username, password, "").execute()
                if (response.isSuccessful) response.body()?.user_info?.status else null
            } catch (e: Exception) {
                AppLogger.error("Błąd sprawdzania statusu konta", e)
                null
            }
        }

    /** An HTTP error of a content request: an authentication error or else an unknown one. */
    fun reportApiError(response: Response<*>) {
        toastMessage.value = Event(if (response.code() == 401 || response.code() == 403) R.string.auth_error else R.string.unknown_error)
    }

    fun reportSyncFailure() {
        toastMessage.value = Event(R.string.unknown_error)
    }

    companion object {
        /** Asks [repository] for [items] under [key]; null when no answer comes within [timeoutMillis]. */
        suspend fun loadItems(repository: ItemRepository, items: List<Any?>?, key: String, timeoutMillis: Long): Any? =
            kotlinx.coroutines.withTimeoutOrNull(timeoutMillis) { repository.loadItems(items, key) }
    }
}

/** The loading flag under the name refreshAllDataFromServer sets (DataSyncContinuation.kt). */
val DataRepository._isLoading: MutableLiveData<Boolean> get() = isDataLoading

/** [DataRepository.searchChannels] without a query (refreshAllDataFromServer after a refresh): the search results are cleared. */
suspend fun DataRepository.searchChannels(query: String?) {
    if (query == null) searchResults.postValue(emptyList()) else searchChannels(query)
}
