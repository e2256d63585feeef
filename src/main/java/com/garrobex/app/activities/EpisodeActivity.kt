/*
 * Shows one series' episodes grouped into seasons that expand and collapse, with a watched status
 * for each episode and each season, plus an optional bottom banner ad. onCreate reads the series
 * and server details from the intent and builds the view binding by hand. It then creates the
 * adapter, whose header-click callback toggles expandedKeys, and loads episodes and watched items.
 * updateAdapterList turns episodes, watchedItems and expandedKeys into a flat list of header and
 * episode rows, and it can only run once adapter exists. onResume refreshes the watched items and
 * uses consent and ad-free state to decide whether the ad container shows, requesting at most one
 * banner per activity instance through adRequested.
 */
package com.garrobex.app.activities

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout

import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.garrobex.app.R
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Episode
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.models.WatchedStatus
import com.garrobex.app.models.getWatchedStatus
import com.tencent.mmkv.MMKV

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

import unnamed.ActivityEpisodeBinding
import unnamed.AdEnvironment
import unnamed.AdFreeBillingManager
import unnamed.AppLogger
import unnamed.BannerFallback
import unnamed.DataRepository
import androidx.activity.enableEdgeToEdge
import unnamed.EpisodeAdapter
import unnamed.EpisodeItem
import unnamed.ParentalControlStore
import unnamed.SeasonHeaderItem
import unnamed.Toaster
import androidx.viewbinding.ViewBindings
import unnamed.loadEpisodesFromDatabase
import unnamed.loadWatchedItems

class EpisodeActivity : Hilt_EpisodeActivity() {

    /**
     * Obtained through ViewModelProvider in onCreate, so the same instance survives configuration
     * changes of this activity.
     */
    lateinit var viewModel: DataRepository
    @Inject
    lateinit var parentalControlManager: ParentalControlStore
    lateinit var adapter: EpisodeAdapter
    @Inject
    lateinit var database: AppDatabase
    lateinit var binding: ActivityEpisodeBinding
    @Inject
    lateinit var billingManager: AdFreeBillingManager
    /**
     * Stays null until onCreate sets it; while it is null, onResume skips all ad handling.
     */
    var consentInformation: ConsentInformation? = null
    var adView: AdView? = null
    /**
     * Set when the first banner attempt starts, so later resumes never build or request another
     * AdView in this instance.
     */
    var adRequested = false
    lateinit var serverUrl: String
    lateinit var rawServerUrl: String
    lateinit var username: String
    lateinit var password: String
    lateinit var playlistName: String
    /**
     * -1 means the intent carried no series id, and onCreate then finishes early.
     */
    var seriesId: Int = -1
    lateinit var seriesName: String
    var categoryId: String? = null
    var seriesCoverUrl: String? = null
    /**
     * Season key mapped to that season's episodes; replacing this map shows nothing until
     * updateAdapterList runs.
     */
    var episodes: Map<String, List<Episode>> = emptyMap()
    /**
     * Keyed by episode id; an episode with no entry passes null position and duration to
     * getWatchedStatus.
     */
    var watchedItems: Map<String, RecentlyWatchedItem> = emptyMap()
    /** The adapter once onCreate has made it. */
    val episodeAdapter: EpisodeAdapter? get() = if (::adapter.isInitialized) adapter else null
    /**
     * Keys of the seasons currently expanded; it starts empty, so every season begins collapsed.
     */
    val expandedKeys = LinkedHashSet<String>()

    override fun attachBaseContext(newBase: Context) {
        // Read before the activity has resources, so the saved language applies to every string
        // this activity loads.
        val savedLanguage = MMKV.defaultMMKV().decodeString("selected_language", null)
        if (savedLanguage != null) {
            AppLogger.instance.info("Applying saved language in %s: %s", "EpisodeActivity", savedLanguage)
            val locale = Locale.forLanguageTag(savedLanguage)
            val config = Configuration(newBase.resources.configuration)
            // Changes the process-wide default locale as well, not only this activity's
            // configuration.
            Locale.setDefault(locale)
            config.setLocale(locale)
            super.attachBaseContext(newBase.createConfigurationContext(config))
        } else {
            AppLogger.instance.info("No saved language found in %s, using default.", "EpisodeActivity")
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; the insets listener below then pads the root so content
        // stays clear of the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_episode, null, false)
        // The binding is assembled by hand, so a layout missing either view fails at once with a
        // NullPointerException naming the resource.
        val adContainer = ViewBindings.findChildViewById(view, R.id.adContainer) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.adContainer)
            )
        val episodeRecyclerView = ViewBindings.findChildViewById(view, R.id.episodeRecyclerView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.episodeRecyclerView)
            )
        val rootLayout = view as ConstraintLayout
        // The root ConstraintLayout is passed both as the binding root and as its own view field.
        binding = ActivityEpisodeBinding(rootLayout, adContainer, episodeRecyclerView, rootLayout)
        setContentView(rootLayout)

        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        viewModel = ViewModelProvider(this).get(DataRepository::class.java)
        // Launched in lifecycleScope, so the reload is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { viewModel.reloadFromDatabase() }

        serverUrl = intent.getStringExtra("serverUrl") ?: ""
        // Falls back to serverUrl when the intent has no raw URL extra.
        rawServerUrl = intent.getStringExtra("RAW_SERVER_URL") ?: serverUrl
        username = intent.getStringExtra("username") ?: ""
        password = intent.getStringExtra("password") ?: ""
        playlistName = intent.getStringExtra("PLAYLIST_NAME") ?: "default"

        seriesId = intent.getIntExtra("seriesId", -1)
        seriesName = intent.getStringExtra("seriesName") ?: getString(R.string.unknown_series)
        categoryId = intent.getStringExtra("CATEGORY_ID")
        seriesCoverUrl = intent.getStringExtra("SERIES_COVER_URL")

        AppLogger.instance.info("EpisodeActivity - Series ID: $seriesId, Name: $seriesName, Cover URL from Intent: $seriesCoverUrl, Category ID: $categoryId")

        // Returns before the adapter is created, so nothing after this point runs for an intent
        // without a series id.
        if (seriesId == -1) {
            Toaster.show(this, getString(R.string.error_missing_series_id), Toast.LENGTH_LONG)
            AppLogger.instance.error("Błąd: Brak ID serialu przekazanego do EpisodeActivity.")
            finish()
            return
        }

        // Skips starting a sync while the repository reports it is already busy.
        if (!viewModel.busy) {
            viewModel.syncPlaylist(true, serverUrl, username, password, playlistName)
        }

        title = seriesName

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { insetsView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Replaces any padding set in the layout with the system-bar insets; the insets are
            // returned so they still reach other listeners.
            insetsView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.episodeRecyclerView.layoutManager = LinearLayoutManager(this)

        adapter = EpisodeAdapter(
            this,
            serverUrl,
            rawServerUrl,
            username,
            password,
            categoryId,
            seriesCoverUrl,
            seriesId,
            playlistName,
            { seasonKey: String ->
                // Clicking a season header expands or collapses its episodes
                if (!expandedKeys.remove(seasonKey)) {
                    // remove returns false when the key is absent, so one click toggles: clicking
                    // season "2" adds "2", and a second click removes it.
                    expandedKeys.add(seasonKey)
                }
                updateAdapterList()
            },
            parentalControlManager
        )
        binding.episodeRecyclerView.adapter = adapter
        // The episodes come from the database, or from the server when none are stored.
        loadEpisodesFromDatabase()

        loadWatchedItems()
    }

    override fun onDestroy() {
        adView?.destroy()
        adView = null
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before isAdFree is read below.
        billingManager.ensureConnected()
        if (seriesId != -1) {
            // Reloads watched items on each resume so the statuses can change after playback; it
            // is skipped while seriesId is still -1.
            loadWatchedItems()
        }
        adView?.resume()
        val consent = consentInformation ?: return
        val canRequest = consent.canRequestAds()
        // The container is shown only when ads may be requested and the user is not ad-free.
        if (canRequest && !billingManager.isAdFree) {
            AppLogger.instance.info("Zgoda jest. Kontener reklamy będzie widoczny.")
            binding.adContainer.visibility = View.VISIBLE
        } else {
            AppLogger.instance.info("Brak zgody na reklamy. Kontener ukryty.")
            binding.adContainer.visibility = View.GONE
        }
        if (canRequest && !adRequested) {
            // Set before the ad-free check, so an ad-free user gets no banner attempt on any later
            // resume of this instance.
            adRequested = true
            if (billingManager.isAdFree) {
                binding.adContainer.visibility = View.GONE
                return
            }
            if (AdEnvironment.isSupported(this)) {
                if (adView != null) {
                    AppLogger.instance.info("AdView (Mobile) już istnieje. Pomijanie ponownego ładowania.")
                    return
                }
                val view = AdView(this)
                adView = view
                view.setAdUnitId(getString(R.string.adunity_app_id))
                adView?.setAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        AppLogger.instance.info("Banner: loaded")
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        AppLogger.instance.warn("Banner failed: code=%d domain=%s message=%s", error.code, error.domain, error.message)
                        // When the fallback reports that it showed nothing, the container is
                        // hidden instead of left empty.
                        if (!BannerFallback.showBanner(this@EpisodeActivity, binding.adContainer)) {
                            binding.adContainer.visibility = View.GONE
                        }
                    }
                })
                val request = AdRequest.Builder().build()
                val uiModeManager = getSystemService("uimode") as UiModeManager
                // One UI mode type gets the fixed BANNER size and a non-focusable AdView; every
                // other mode gets an adaptive size based on the window width.
                val adSize = if (uiModeManager.currentModeType == 4) {
                    adView?.setFocusable(false)
                    adView?.setDescendantFocusability(393216)
                    AdSize.BANNER
                } else {
                    val density = resources.displayMetrics.density
                    // API 30 and later read the window bounds; older versions use the deprecated
                    // display metrics.
                    val width = if (Build.VERSION.SDK_INT >= 30) {
                        windowManager.currentWindowMetrics.bounds.width()
                    } else {
                        val displayMetrics = DisplayMetrics()
                        @Suppress("DEPRECATION")
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        displayMetrics.widthPixels
                    }
                    // Converts pixels to dp, for example 1080 px at density 2.75 gives 392.7,
                    // truncated to 392.
                    val adSizeWidthPx = (width / density).toInt()
                    // A width of 0 dp falls back to the resources' display width converted the
                    // same way.
                    val max = if (adSizeWidthPx == 0) {
                        val widthPixels = resources.displayMetrics.widthPixels
                        (widthPixels.toFloat() / density).toInt()
                    } else {
                        adSizeWidthPx
                    }
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, max)
                }
                val layoutParams = FrameLayout.LayoutParams(-2, -2)
                layoutParams.gravity = 81
                // Clears whatever the container held, such as a fallback banner, before the AdView
                // is added.
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(adView, layoutParams)
                adView?.setLayerType(1, null)
                // The ad size must be set before loadAd is called.
                adView?.setAdSize(adSize)
                adView?.loadAd(request)
                AppLogger.instance.info("Żądanie reklamy mobilnej (AdMob) wysłane.")
            } else {
                AppLogger.instance.info("Banner: skipped (env): %s", AdEnvironment.getAdEnvironment(this).reason)
                // In an unsupported ad environment only the fallback banner is tried.
                if (!BannerFallback.showBanner(this, binding.adContainer)) {
                    binding.adContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Rebuilds the whole row list from episodes, watchedItems and expandedKeys and submits it; it
     * must run after onCreate has created adapter.
     */
    fun updateAdapterList() {
        // Numeric season keys sort numerically and any non-numeric key sorts last, so keys "10",
        // "2" and "Special" appear as "2", "10", "Special".
        val logger = episodes.entries.sortedBy { it.key.toIntOrNull() ?: Int.MAX_VALUE }.map { (seasonKey,
            seasonEpisodes) ->
            val isExpanded = expandedKeys.contains(seasonKey)
            // The explicit empty case is needed because all() is true on an empty list, so without
            // it an empty season would show as FINISHED.
            val seasonStatus = if (seasonEpisodes.isEmpty()) {
                WatchedStatus.NOT_STARTED
            } else {
                val statuses = seasonEpisodes.map {
                    val watchedData = watchedItems[it.id]
                    getWatchedStatus(watchedData?.vodPlaybackPosition, watchedData?.vodDuration)
                }
                if (statuses.all { it == WatchedStatus.FINISHED }) {
                    WatchedStatus.FINISHED
                } else if (statuses.any { it == WatchedStatus.IN_PROGRESS || it == WatchedStatus.FINISHED }) {
                    WatchedStatus.IN_PROGRESS
                } else {
                    WatchedStatus.NOT_STARTED
                }
            }
            // Each season always yields its header row, and yields its episode rows only while it
            // is expanded.
            listOf(
                SeasonHeaderItem(
                    seasonNumber = seasonKey,
                    episodeCount = seasonEpisodes.size,
                    isExpanded = isExpanded,
                    seasonStatus = seasonStatus,
                )
            ) + if (isExpanded) {
                seasonEpisodes.map { episode ->
                    val watchedData = watchedItems[episode.id]
                    EpisodeItem(
                        episode = episode,
                        status = getWatchedStatus(
                            playbackPosition = watchedData?.vodPlaybackPosition,
                            duration = watchedData?.vodDuration
                        )
                    )
                }
            } else {
                emptyList()
            }
        }.flatten()
        adapter.submitList(logger)
    }
}
