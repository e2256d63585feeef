/*
 * Lets the user search one playlist's stored channels, series and movies by name, by typing or by
 * voice, and opens the chosen result. Each text change goes to performDbSearch, which cancels the
 * previous search job, queries through searchPlaylist on the IO dispatcher, sorts by name and
 * hands the list to the adapter on the main thread. A tap goes through onItemSelected, which asks
 * for the parental PIN when the result's category is locked, and then openItem starts the player
 * or episode screen. The server address, credentials and playlist name come from the launching
 * intent and are shared by search, playback and the voice-command helpers. A banner ad is set up
 * once, in onResume, when consent allows it and the user is not ad-free.
 */
package com.garrobex.app.activities

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.garrobex.app.R
import com.garrobex.app.databinding.ActivitySearchBinding
import com.garrobex.app.databinding.DialogEnterPinBinding
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.models.SearchItem
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdEnvironment
import unnamed.AppLogger
import unnamed.BannerFallback
import unnamed.DataRepository
import unnamed.DialogClickListener2
import unnamed.AdFreeBillingManager
import com.bumptech.glide.RequestManager
import unnamed.ParentalControlStore
import unnamed.SearchResultAdapter
import unnamed.searchQuery
import com.garrobex.app.models.Channel
import com.garrobex.app.models.Series
import com.garrobex.app.models.Episode
import com.garrobex.app.models.SeriesInfo
import com.garrobex.app.api.ApiService
import com.garrobex.app.models.VodStream
import unnamed.Toaster
import unnamed.VlcSupportGate
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    /**
     * Set in onCreate; every method that touches the views assumes onCreate has already run.
     */
    lateinit var binding: ActivitySearchBinding
    /**
     * Created in onCreate; scrollToFirstResult checks ::adapter.isInitialized before using it,
     * while the other callers use it directly.
     */
    private lateinit var adapter: SearchResultAdapter
    @Inject lateinit var imageLoader: RequestManager

    @Inject lateinit var db: AppDatabase
    @Inject lateinit var parentalControlManager: ParentalControlStore
    @Inject lateinit var billingManager: AdFreeBillingManager
    /**
     * Lazily opened default store, read for "selected_player" when openItem and onEpisodeSelected
     * choose the player.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Null until onCreate sets it; onResume returns early while it is null.
     */
    private var consentInformation: ConsentInformation? = null

    private var adView: AdView? = null
    /**
     * Set the first time onResume gets past the consent check, so later resumes do not build the
     * banner again.
     */
    private var adLoaded = false
    /**
     * The running search; each new search cancels it, and because withContext checks for
     * cancellation, a cancelled older search does not overwrite newer results.
     */
    private var searchJob: Job? = null

    /**
     * May hold several comma-separated addresses; playback and search use the first non-empty
     * trimmed one (" , x ,y" gives "x"), and the raw value is also passed on as RAW_SERVER_URL.
     */
    internal lateinit var serverUrl: String
    internal lateinit var username: String
    internal lateinit var password: String
    /**
     * Reduced to letters and digits to form the playlist id, e.g. "My List-1" becomes "MyList1".
     */
    internal lateinit var playlistName: String

    companion object {
        /**
         * Adapter position that scrollToFirstResult focuses.
         */
        const val INITIAL_POSITION = 0
    }

    /**
     * Runs before onCreate, so the saved language has to be applied here for later resource
     * lookups to use it; a saved tag such as "pl" becomes the locale of a new configuration
     * context, and with no saved value the base context is used unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = MMKV.defaultMMKV()
        val lang = prefs.decodeString("selected_language", null)
        if (lang != null) {
            AppLogger.info("Applying saved language in %s: %s", "SearchActivity", lang)
            val locale = Locale.forLanguageTag(lang)
            val config = Configuration(newBase.resources.configuration)
            // Changes the process-wide default locale as well, not only this activity's
            // configuration.
            Locale.setDefault(locale)
            config.setLocale(locale)
            super.attachBaseContext(newBase.createConfigurationContext(config))
        } else {
            AppLogger.info("No saved language found in %s, using default.", "SearchActivity")
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the content draw behind the system bars; the insets listener below adds only top
        // padding so the search field stays clear of the status bar.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        // Collects for the activity's lifetime; it only ever hides the container, and showing it
        // is decided in onResume.
        lifecycleScope.launch {
            billingManager.premiumState.collect { isAdFree ->
                if (isAdFree) {
                    binding.adContainer.visibility = View.GONE
                }
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = systemBars.top)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        // Missing extras become empty strings ("default" for the playlist name), so these lateinit
        // properties are always set after onCreate; an empty server later makes openItem stop with
        // a toast.
        serverUrl = intent.getStringExtra("serverUrl") ?: ""
        username = intent.getStringExtra("username") ?: ""
        password = intent.getStringExtra("password") ?: ""
        playlistName = intent.getStringExtra("PLAYLIST_NAME") ?: "default"

        binding.searchResultsRecyclerView.layoutManager = LinearLayoutManager(this)

        // The first callback is the tap path through the PIN check in onItemSelected; the second
        // opens the options dialog.
        adapter = SearchResultAdapter(
            { searchItem -> onItemSelected(searchItem) },
            { searchItem ->
                showItemOptions(searchItem)
            },
            imageLoader
        )
        binding.searchResultsRecyclerView.adapter = adapter

        // On TV, back first moves focus from the results to the field, then from the field to the
        // root view; on touch devices it first clears focus from the field. Only when none of
        // these applies does it hand back to the default behaviour.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val isTvDevice = isTelevision()

                if (isTvDevice) {
                    val isFocusedOnResults = binding.searchResultsRecyclerView.findFocus() != null
                    if (isFocusedOnResults) {
                        binding.searchEditText.requestFocus()
                        return
                    }
                    if (binding.searchEditText.hasFocus()) {
                        binding.root.requestFocus()
                        hideKeyboard()
                        return
                    }
                } else {
                    if (binding.searchEditText.hasFocus()) {
                        binding.searchEditText.clearFocus()
                        hideKeyboard()
                        return
                    }
                }

                // The callback has to be disabled first, or onBackPressed would call this same
                // callback again instead of reaching the next handler.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                // Search from the third character on; an empty query also refreshes the results
                if (query.length > 2 || query.isEmpty()) {
                    // Queries of one or two characters, such as "ab", do not search, so the
                    // previous results stay on screen.
                    performDbSearch(query)
                }
            }
        })

        // D-pad down jumps to the first result only when there are results; otherwise the event is
        // returned unconsumed for default handling.
        binding.searchEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN && adapter.itemCount > 0) {
                scrollToFirstResult()
                true
            } else {
                false
            }
        }
        // The keyboard's search key does not start a search, since typing already did; it hides
        // the keyboard and focuses the first result.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                scrollToFirstResult()
                true
            } else {
                false
            }
        }
        binding.voiceSearchButton.setOnClickListener {
            startVoiceSearch()
        }

        // On touch devices the field is focused and the keyboard is requested right away; on TV
        // the keyboard stays closed so d-pad navigation starts normally.
        if (!isTelevision()) {
            binding.searchEditText.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchEditText, 0)
        }
    }

    /**
     * An empty query submits an empty list, which clears the results. Sorting also runs off the
     * main thread, and only submitList is switched to Main.
     */
    private fun performDbSearch(query: String) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.IO) {
            val results = if (query.isEmpty()) emptyList() else searchPlaylist(query)
            val sortedResults = results.sortedWith(SearchItemNameComparator())
            withContext(Dispatchers.Main) {
                adapter.submitList(sortedResults)
            }
        }
    }

    /**
     * The playlist's channels, series and movies whose names contain [query], as search results
     * with the stream URLs on the first server of the list.
     */
    private suspend fun searchPlaylist(query: String): List<SearchItem> {
        // Same id derivation as openItem uses for the recently-watched record.
        val playlistId = playlistName.replace(Regex("[^a-zA-Z0-9]"), "")
        // Results of the three query types are concatenated and then mapped by class: channels and
        // movies keep their own url unless it is blank, in which case one is generated from this
        // server and the credentials; series get an empty url; movies without a name get the
        // unnamed_vod string.
        val server = serverUrl.split(",").map { it.trim() }.firstOrNull { it.isNotEmpty() } ?: ""
        // The DAO queries take the LIKE pattern as given, so the wildcards are added here.
        return (0..2).flatMap { type -> searchQuery("%$query%", playlistId, type) }.map { found ->
            when (found) {
                is Channel -> SearchItem(found.name, "live", found.url?.takeIf { it.isNotBlank() } ?: found.generateStreamUrl(server, username, password), found.stream_id, found.category_id, found.stream_icon, found.epg_channel_id, "ts")
                is Series -> SearchItem(found.name, "series", "", found.series_id, found.category_id, found.cover, null, null)
                else -> (found as VodStream).let { vod ->
                    SearchItem(vod.name ?: getString(R.string.unnamed_vod), "vod", vod.url?.takeIf { it.isNotBlank() } ?: vod.generateStreamUrl(server, username, password), vod.stream_id, vod.category_id, vod.stream_icon, null, vod.container_extension)
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        adView?.destroy()
        adView = null
        super.onDestroy()
    }

    /**
     * Second path for d-pad down while the field has focus; with no results the key falls through
     * to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (binding.searchEditText.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (adapter.itemCount > 0) {
                scrollToFirstResult()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Paused and resumed together with the activity so the banner does no work while the
        // activity is in the background.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, before the ad-free checks below.
        billingManager.ensureConnected()
        adView?.resume()

        val consent = consentInformation ?: return
        val hasConsent = consent.canRequestAds()

        // Visibility is decided again on every resume: the container is shown only with consent
        // and without ad-free status.
        if (hasConsent && !billingManager.isAdFree()) {
            AppLogger.info("Zgoda jest. Kontener reklamy będzie widoczny.")
            binding.adContainer.visibility = View.VISIBLE
        } else {
            AppLogger.info("Brak zgody na reklamy lub PREMIUM. Kontener ukryty.")
            binding.adContainer.visibility = View.GONE
        }

        // Everything below runs at most once per activity instance, because adLoaded is set before
        // the ad-free and environment checks; a later resume does not retry even if one of those
        // checks stopped it.
        if (!hasConsent || adLoaded) return
        adLoaded = true

        if (billingManager.isAdFree()) {
            binding.adContainer.visibility = View.GONE
            return
        }

        // When the environment is unsupported, BannerFallback gets the container; if it returns
        // false, the container is hidden.
        if (!AdEnvironment.isSupported(this@SearchActivity)) {
            AppLogger.info("Banner: skipped (env): %s", AdEnvironment.getAdEnvironment(this@SearchActivity).reason)
            if (!BannerFallback.showBanner(this, binding.adContainer)) binding.adContainer.visibility = View.GONE
            return
        }

        // Guards against adding a second AdView to the container.
        if (adView != null) {
            AppLogger.info("AdView (Mobile) już istnieje. Pomijanie ponownego ładowania.")
            return
        }

        adView = AdView(this).apply {
            adUnitId = getString(R.string.adunity_app_id)
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AppLogger.warn("Banner failed: code=%d domain=%s message=%s", adError.code, adError.domain, adError.message)
                    // A failed load takes the same fallback path as an unsupported environment.
                    if (!BannerFallback.showBanner(this@SearchActivity, binding.adContainer)) binding.adContainer.visibility = View.GONE
                }
                override fun onAdLoaded() {
                    AppLogger.info("Banner: loaded")
                }
            }
        }

        val adRequest = AdRequest.Builder().build()
        val adContainer = binding.adContainer
        val adSize: AdSize

        val isTvDevice = isTelevision()

        // On TV a fixed banner size is used, and the ad cannot take focus, so d-pad navigation
        // never lands on it.
        if (isTvDevice) {
            adSize = AdSize.BANNER
            adView?.apply {
                isFocusable = false
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        } else {
            val density = resources.displayMetrics.density

            var adWidth: Int

            // API 30 and later read the current window bounds; older versions read the display
            // metrics in pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                val bounds = windowMetrics.bounds
                adWidth = bounds.width()
            } else {
                val display = windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                adWidth = outMetrics.widthPixels
            }

            val adWidthPixels = adWidth
            // Adaptive banners take their width in dp: e.g. 1080 px at density 2.625 gives 411 dp
            // after truncation.
            val adWidthDp = (adWidthPixels / density).toInt()

            // If the width comes out as 0 dp, the resources' display width is used instead.
            val safeAdWidth = if (adWidthDp == 0) (resources.displayMetrics.widthPixels / density).toInt() else adWidthDp
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@SearchActivity, safeAdWidth)
        }

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        // Removes any earlier child, such as a fallback banner, so only this AdView remains.
        adContainer.removeAllViews()
        adContainer.addView(adView, layoutParams)

        adView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The size is set before loadAd, since the AdView needs its size before it loads.
        adView?.setAdSize(adSize)
        adView?.loadAd(adRequest)

        AppLogger.info("Żądanie reklamy mobilnej (AdMob) wysłane.")
    }

    fun onItemSelected(item: SearchItem) {
        val name = item.name
        val type = item.type
        val url = item.url
        val streamId = item.streamId
        val categoryId = item.categoryId

        AppLogger.info("Wybrano: $name, type: $type, url: $url, streamId: $streamId, categoryId: $categoryId")

        // Items without a category id are never treated as locked.
        val isCategoryLocked = item.categoryId?.let { categoryIdValue ->
            parentalControlManager.isCategoryLocked(categoryIdValue)
        } ?: false

        if (isCategoryLocked) {
            // openItem runs only after the correct PIN is entered; a wrong PIN or Cancel opens
            // nothing.
            showPinDialog {
                openItem(item)
            }
        } else {
            openItem(item)
        }
    }

    /** A long press offers to open the result or to go to it on the main screen (its tab and category). */
    private fun showItemOptions(item: SearchItem) {
        // The entries are in the order open, go to; DialogClickListener2 receives the clicked
        // index together with this activity and the item.
        MaterialAlertDialogBuilder(this, R.style.DarkAlertDialogTheme)
            .setTitle(item.name)
            .setItems(arrayOf(getString(R.string.search_option_open), getString(R.string.search_option_go_to)), DialogClickListener2(9, this, item))
            .show()
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so it closes only through OK or
     * Cancel; after a wrong PIN it shows a toast and closes without offering a retry.
     */
    private fun showPinDialog(onPinSuccess: () -> Unit) {
        val dialogView = DialogEnterPinBinding.inflate(layoutInflater)
        dialogView.dialogTitleTextView.text = getString(R.string.enter_pin_to_access)

        MaterialAlertDialogBuilder(this, R.style.DarkAlertDialogTheme)
            .setView(dialogView.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val enteredPin = dialogView.pinEditText.text.toString()
                if (parentalControlManager.verifyPin(enteredPin)) {
                    onPinSuccess()
                } else {
                    Toaster.showToast(this, getString(R.string.wrong_pin), Toast.LENGTH_SHORT)
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .show()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to the decor view's window token when no view has focus.
        val view = currentFocus ?: window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun isTelevision(): Boolean {
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Checks the UI mode again on each call instead of caching the result.
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /** The voice command "play <name>" found nothing by that name in the playlist. */
    fun showNotFound(query: String) {
        Toaster.showToast(this, getString(R.string.voice_not_found, query), Toast.LENGTH_LONG)
    }

    /** The voice command is fetching a series' episodes. */
    fun showLoading() {
        Toaster.showToast(this, getString(R.string.loading), Toast.LENGTH_SHORT)
    }

    /** The series the voice command found has no episodes. */
    fun showNoEpisodes() {
        Toaster.showToast(this, getString(R.string.no_episodes_for_series), Toast.LENGTH_LONG)
    }

    /** The panel did not answer the voice command's series info request successfully. */
    fun showSeriesInfoError() {
        Toaster.showToast(this, getString(R.string.voice_series_info_error), Toast.LENGTH_LONG)
    }

    /** The voice command's series info request failed (network or parsing). */
    fun showSeriesPlaybackError() {
        Toaster.showToast(this, getString(R.string.voice_series_playback_error), Toast.LENGTH_LONG)
    }

    /** The seasons and episodes of [series] from the panel, with this screen's credentials (voice command). */
    fun ApiService.getSeriesInfo(series: Series): retrofit2.Response<SeriesInfo> =
        getSeriesInfo(username, password, series.series_id).execute()

    /**
     * Plays [episode] of [series] (the voice command's first episode) in the player the settings
     * choose, with the extras the episode list gives the player.
     */
    fun onEpisodeSelected(series: Series, episode: Episode) {
        // VlcSupportGate turns the saved player choice (default "exo") into the activity to start,
        // and reports whether to show the warning toast now.
        val decision = VlcSupportGate.decide(mmkv.decodeString("selected_player", "exo") ?: "exo")
        if (decision.shouldShowToastNow) {
            Toaster.showToast(this, getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG)
        }
        // Same first-non-empty-address rule as openItem; without an address only a toast is shown.
        val finalServerUrl = serverUrl.split(",").map { it.trim() }.firstOrNull { it.isNotEmpty() }
        if (finalServerUrl.isNullOrEmpty()) {
            Toaster.showToast(this, getString(R.string.error_server_url_missing), Toast.LENGTH_SHORT)
            return
        }
        val intent = Intent(this, decision.targetActivity).apply {
            putExtra("STREAM_URL", episode.generateStreamUrl(finalServerUrl, username, password))
            // Episodes without a title get a default title built from their episode number.
            putExtra("CHANNEL_NAME", episode.title ?: getString(R.string.episode_default_title, episode.episode_num))
            // An episode id that is not numeric is sent as -1.
            putExtra("streamId", episode.id.toIntOrNull() ?: -1)
            putExtra("IS_SERIES", true)
            putExtra("serverUrl", finalServerUrl)
            putExtra("RAW_SERVER_URL", serverUrl)
            putExtra("username", username)
            putExtra("password", password)
            putExtra("PLAYLIST_NAME", playlistName)
            putExtra("CATEGORY_ID", series.category_id)
            putExtra("SERIES_COVER_URL", series.cover)
            putExtra("SERIES_ID_FOR_RECENT", series.series_id)
            putExtra("EPISODE_ID_FOR_RECENT", episode.id)
            putExtra("SEASON_NUMBER_FOR_RECENT", episode.season)
            putExtra("EPISODE_NUMBER_FOR_RECENT", episode.episode_num)
            putExtra("CONTAINER_EXTENSION", episode.container_extension)
        }
        startActivity(intent)
    }

    /**
     * Starts nothing but a toast when no server address remains, and nothing at all for a type
     * other than live, vod or series.
     */
    fun openItem(item: SearchItem) {
        val selectedPlayer = mmkv.decodeString("selected_player", "exo")
        val decision = VlcSupportGate.decide(selectedPlayer ?: "exo")

        if (decision.shouldShowToastNow) {
            Toaster.showToast(this, getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG)
        }

        val playerClass = decision.targetActivity

        // The server URL may hold several comma-separated addresses; the first non-empty one is used
        val finalServerUrl = serverUrl
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .firstOrNull()

        if (finalServerUrl.isNullOrEmpty()) {
            Toaster.showToast(this, getString(R.string.error_server_url_missing), Toast.LENGTH_SHORT)
            return
        }

        when (item.type) {
            "live" -> {
                val intent = Intent(this, playerClass).apply {
                    putExtra("STREAM_URL", item.url)
                    putExtra("CHANNEL_NAME", item.name)
                    putExtra("serverUrl", finalServerUrl)
                    putExtra("RAW_SERVER_URL", serverUrl)
                    putExtra("username", username)
                    putExtra("password", password)
                    putExtra("streamId", item.streamId)
                    putExtra("PLAYLIST_NAME", playlistName)
                    putExtra("CATEGORY_ID", item.categoryId)
                    // In this branch IS_VOD is always false and VOD_ICON_URL always null; the vod
                    // branch sends the same extras, where they become true and the icon.
                    putExtra("IS_VOD", item.type == "vod")
                    putExtra("IS_SERIES", false)
                    putExtra("CHANNEL_ICON_URL", item.streamIcon)
                    putExtra("VOD_ICON_URL", if (item.type == "vod") item.streamIcon else null)
                    putExtra("EPG_CHANNEL_ID", item.epgChannelId)
                    putExtra("CONTAINER_EXTENSION", item.containerExtension)
                }
                startActivity(intent)
                // A live channel played from the results goes into Recently watched, recorded by
                // the lists' view model for this playlist.
                val lists = ViewModelProvider(this)[DataRepository::class.java]
                // playlistId is set before recording so that the generated id and the model refer
                // to the same playlist; ViewModelProvider(this) returns the activity-scoped
                // instance on every call.
                lists.playlistId = playlistName.replace(Regex("[^a-zA-Z0-9]"), "")
                // Recorded right after the player is started, stamped with the current time in
                // milliseconds and with the resolved server address rather than the raw list.
                lists.recordRecentlyWatched(RecentlyWatchedItem(id = RecentlyWatchedItem.generateId(lists.playlistId, "live", item.streamId), streamId = item.streamId, name = item.name, streamIcon = item.streamIcon, categoryId = item.categoryId, type = "live", serverUrl = finalServerUrl, username = username, password = password, timestamp = System.currentTimeMillis(), epgChannelId = item.epgChannelId))
            }
            "vod" -> {
                val intent = Intent(this, playerClass).apply {
                    putExtra("STREAM_URL", item.url)
                    putExtra("CHANNEL_NAME", item.name)
                    putExtra("serverUrl", finalServerUrl)
                    putExtra("RAW_SERVER_URL", serverUrl)
                    putExtra("username", username)
                    putExtra("password", password)
                    putExtra("streamId", item.streamId)
                    putExtra("PLAYLIST_NAME", playlistName)
                    putExtra("CATEGORY_ID", item.categoryId)
                    putExtra("IS_VOD", item.type == "vod")
                    putExtra("IS_SERIES", false)
                    putExtra("CHANNEL_ICON_URL", item.streamIcon)
                    putExtra("VOD_ICON_URL", if (item.type == "vod") item.streamIcon else null)
                    putExtra("EPG_CHANNEL_ID", item.epgChannelId)
                    putExtra("CONTAINER_EXTENSION", item.containerExtension)
                }
                startActivity(intent)
            }
            "series" -> {
                // Series open the episode list, not a player: the item's streamId is sent as the
                // series id and its icon as the cover.
                val intent = Intent(this, EpisodeActivity::class.java).apply {
                    putExtra("seriesId", item.streamId)
                    putExtra("seriesName", item.name)
                    putExtra("serverUrl", finalServerUrl)
                    putExtra("RAW_SERVER_URL", serverUrl)
                    putExtra("username", username)
                    putExtra("password", password)
                    putExtra("PLAYLIST_NAME", playlistName)
                    putExtra("CATEGORY_ID", item.categoryId)
                    putExtra("SERIES_COVER_URL", item.streamIcon)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Launchers are registered as property initializers, so they exist before the activity starts.
     * Both results are handled by SpeechResultCallback (0: the permission, 1: the recognizer).
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        unnamed.SpeechResultCallback(this, 0).onActivityResult(isGranted)
    }

    private val speechResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        unnamed.SpeechResultCallback(this, 1).onActivityResult(unnamed.ResultData.of(result))
    }

    /**
     * The recognition language is this context's first locale, which attachBaseContext has set
     * from the saved language, so a saved "pl" sends "pl".
     */
    fun startVoiceSearch() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

            val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales.get(0)
            } else {
                resources.configuration.locale
            }
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, language.toLanguageTag())

            putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now_prompt))
        }
        // When no app can handle recognition, the error is logged and a toast is shown instead of
        // launching.
        if (intent.resolveActivity(packageManager) != null) {
            // The result goes to the speech launcher's SpeechResultCallback; no launch options are
            // passed.
            speechResultLauncher.launch(intent, null)
            return
        }
        AppLogger.error("Brak aktywności obsługującej rozpoznawanie mowy.")
        Toaster.showToast(this, getString(R.string.speech_recognition_not_available), Toast.LENGTH_SHORT)
    }

    fun scrollToFirstResult() {
        // Hides the keyboard even when there is no result to focus.
        hideKeyboard()
        if (::adapter.isInitialized && adapter.itemCount > 0) {
            // post defers the focus change until after the pending layout, so the first row's view
            // can exist by then; if neither the view holder nor the layout manager has a view at
            // position 0, nothing gets focus.
            binding.searchResultsRecyclerView.post {
                val viewHolder = binding.searchResultsRecyclerView.findViewHolderForAdapterPosition(INITIAL_POSITION)
                viewHolder?.itemView?.requestFocus() ?: binding.searchResultsRecyclerView.layoutManager?.findViewByPosition(INITIAL_POSITION)?.requestFocus()
            }
        }
    }

}
