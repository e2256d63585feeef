package unnamed

import android.app.Application
import com.garrobex.app.R
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Category
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.RecentlyWatchedItem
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
    private val database: AppDatabase,
    private val epgUpdater: EpgUpdater2,
    private val channelNameNormalizer: ChannelNameNormalizer,
    private val epgSourceTracker: EpgSourceTracker,
    private val imageRequestFactory: ImageRequestFactory
) : RepositoryBase(application) {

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

    val favorites = LiveEvent<List<Favorite>>()
    val recentlyWatched = LiveEvent<List<RecentlyWatchedItem>>()
    val _events = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = _events.asSharedFlow()
    val _errorEvents = MutableSharedFlow<Any>()
    val errorEvents: SharedFlow<Any> = _errorEvents.asSharedFlow()
    val liveCategories = LiveEvent<List<Category>>()
    val channels = LiveEvent<Any>()
    val vodCategories = LiveEvent<List<Category>>()
    val seriesCategories = LiveEvent<List<Category>>()
    val channelGroups = LiveEvent<Map<String, Any?>>()
    val isSyncing = LiveEvent(false)
    val isLoading = LiveEvent(false)
    val vodItems = LiveEvent<Any>()
    val seriesItems = LiveEvent<Any>()
    val epgPrograms = LiveEvent<Any>()
    val searchResults = LiveEvent<List<Any>>()
    val selectedChannel = LiveEvent<Any>()
    val errorMessage = LiveEvent<Any>()
    val statusMessage = LiveEvent<Any>()

    var playlistName: String = ""
    var serverUrl: String = ""
    var username: String = ""
    var password: String = ""

    var rotationItems: List<Any> = emptyList()
    var playlistId: String = ""
    val filterState = LiveEvent(FilterState())
    val syncState: SyncState = SyncState()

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
                    cat.copy(count = 0, type = "live", playlistId = playlistId, index = index)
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
        val all = Category("", allName, 0, count = count, type = "live", playlistId = playlistId)
        // The list, with the synthetic "all" entry first, is posted only when the playlist has
        // stored categories or at least one channel; otherwise nothing is posted and observers
        // keep their previous value.
        if (dbCategories.isEmpty() && count <= 0) {
            AppLogger.instance.warn("Brak kategorii Live lub kanałów w bazie danych.")
        } else {
            liveCategories.postValue(listOf(all) + dbCategories)
        }
    }

    private suspend fun refreshAll(forceRefresh: Boolean) {
        AppLogger.instance.info("refreshAllDataFromApi: Rozpoczynanie pełnego odświeżania z API.")
        isLoading.postValue(true)

        // Without credentials the category API cannot be queried.
        val noCredentials = username.isBlank() && password.isBlank()
        if (noCredentials) {
            withContext(Dispatchers.IO) {
                initiateBackgroundEpgUpdate(forceRefresh)
            }
        } else {
            fetchAndSaveCategories()
            coroutineScope {
                // initiateBackgroundEpgUpdate launches in viewModelScope, not as a child here, so
                // neither this coroutineScope nor refreshAll waits for the EPG update.
                initiateBackgroundEpgUpdate(forceRefresh)
            }
        }

        // These lists come straight from the database without the "all" entry and replace the ones
        // posted during fetchAndSaveCategories.
        withContext(Dispatchers.IO) {
            liveCategories.postValue(database.categoryDao().getCategoriesByTypeAndPlaylist("live", playlistId))
            seriesCategories.postValue(database.categoryDao().getCategoriesByTypeAndPlaylist("series", playlistId))
            vodCategories.postValue(database.categoryDao().getCategoriesByTypeAndPlaylist("vod", playlistId))
        }

        reloadFromDatabase()

        isLoading.postValue(false)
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
                    cat.copy(count = 0, type = "vod", playlistId = playlistId, index = index)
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
        val all = Category("", allName, 0, count = count, type = "vod", playlistId = playlistId)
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
                    cat.copy(count = 0, type = "series", playlistId = playlistId, index = index)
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
        val all = Category("", allName, 0, count = count, type = "series", playlistId = playlistId)
        if (dbCategories.isEmpty() && count <= 0) {
            AppLogger.instance.warn("Brak kategorii Series lub seriali w bazie danych.")
        } else {
            seriesCategories.postValue(listOf(all) + dbCategories)
        }
    }

    private fun updateRotationJob() {
        val job = rotationJob
        // With 0 or 1 rotation items any running job is cancelled; with more, a new job starts
        // only when none is active.
        if (rotationItems.size <= 1) {
            job?.cancel(null)
        } else if (job == null || !job.isActive) {
            rotationJob = viewModelScope.launch {
                reloadFromDatabase()
            }
        }
    }

    private fun logError(message: String, e: Exception) {
        // Network and parse failures, including an IllegalStateException whose message starts with
        // "Expected ", are logged as warnings without a stack trace; anything else is logged as an
        // error with the exception.
        if (e is IOException || e is ResponseParseException ||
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
        }
    }

    fun recordRecentlyWatched(item: RecentlyWatchedItem) {
        viewModelScope.launch(Dispatchers.IO) {
            database.recentlyWatchedDao().insert(item)
        }
    }

    fun clearPlaylistContent(playlistId: String) {
        AppLogger.instance.warn("Czyszczenie danych KONTENTU (kanały, VOD, seriale, EPG) dla playlisty: '$playlistId'...")
        // The call returns before the deletes run; channels, VOD and series rows are removed for
        // the given id, not the current playlistId field.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                database.channelDao().deleteByPlaylist(playlistId)
                database.vodDao().deleteByPlaylist(playlistId)
                database.seriesDao().deleteByPlaylist(playlistId)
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

    fun publishChannelList(list: ArrayList<String>) {
        // An empty list posts synchronously; otherwise the map is posted later from IO, and
        // duplicate ids collapse into one key.
        if (list.isEmpty()) {
            channelGroups.postValue(emptyMap())
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Each id costs one database lookup, and the value type allows null.
            channelGroups.postValue(list.associateWith { database.channelDao().getChannelById(it) })
        }
    }

    fun syncPlaylist(forceRefresh: Boolean, playlistId: String, serverUrl: String, username: String, password: String) {
        viewModelScope.launch {
            // playlistId and credentials change only when this coroutine starts, and refreshAll
            // reads them from the fields.
            this@DataRepository.playlistId = playlistId
            setCredentials(serverUrl, username, password)
            refreshAll(forceRefresh)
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
            epgUpdater.updateEpg(force)
        }
    }

    fun loadEpgForChannel(channelId: String, callback: DatabaseFunction) {
        viewModelScope.launch(Dispatchers.IO) {
            epgUpdater.loadEpgForChannel(channelId, callback)
        }
    }

    /**
     * Only favorites and recently watched are refreshed here; categories are left as they are.
     */
    suspend fun reloadFromDatabase() {
        withContext(Dispatchers.IO) {
            favorites.postValue(database.favoriteDao().getAllFavorites())
            recentlyWatched.postValue(database.recentlyWatchedDao().getAll())
        }
    }

    fun loadInitialData() {
        viewModelScope.launch(Dispatchers.IO) {
            reloadFromDatabase()
        }
    }

    suspend fun searchChannels(query: String) {
        withContext(Dispatchers.IO) {
            searchResults.postValue(database.channelDao().searchChannels(query, playlistId))
        }
    }

    fun removeFavorite(favorite: Favorite) {
        viewModelScope.launch(Dispatchers.IO) {
            database.favoriteDao().delete(favorite)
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
}
