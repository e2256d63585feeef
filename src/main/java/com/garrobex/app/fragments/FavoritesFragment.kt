/*
 * Shows the user's favourites as a grid split into live, movie and series kinds, chosen from a
 * horizontal row of three fixed subcategory chips. onCreate builds the chips, and onViewCreated
 * wires both lists, the view-model observers and a repeating guide refresh. The grid shows the
 * entries of `favorites` whose type equals `currentType`, and filterFavorites re-applies that
 * filter whenever a chip is tapped. openFavorite turns a tapped favourite into an intent: series
 * open EpisodeActivity, while live and vod open the player activity chosen by VlcSupportGate with
 * a stream URL built from the first server address. onDestroyView closes adapter popups and drops
 * the binding.
 */
package com.garrobex.app.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrobex.app.R
import com.garrobex.app.activities.EpisodeActivity
import com.garrobex.app.models.Category
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.RecentlyWatchedItem
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.CategoryAdapter
import unnamed.ChannelAdapter2
import com.bumptech.glide.RequestManager
import unnamed.DataRepository
import unnamed.FavoritesCallback
import unnamed.FavoritesObserverCoroutine
import unnamed.FragmentContentBinding
import unnamed.ParentalControlStore
import unnamed.SpacingItemDecoration
import unnamed.Toaster
import unnamed.VlcSupportGate

@AndroidEntryPoint
class FavoritesFragment : Hilt_FavoritesFragment() {

    lateinit var viewModel: DataRepository
    @Inject lateinit var parentalControlManager: ParentalControlStore
    /**
     * Non-null only between onCreateView and onDestroyView, and every `binding!!` below relies on
     * being called inside that window.
     */
    private var binding: FragmentContentBinding? = null
    lateinit var favoritesAdapter: ChannelAdapter2
    lateinit var subcategoryAdapter: CategoryAdapter
    @Inject lateinit var imageLoader: RequestManager
    /**
     * Rebuilt in each onCreate and cleared first, so a recreated fragment still holds exactly
     * three chips.
     */
    @JvmField val subcategories = ArrayList<Category>()
    /**
     * Holds "live", "vod" or "series" to match Favorite.type, and starts as "live" to agree with
     * the "fav_tv" chip selected in onViewCreated.
     */
    @JvmField var currentType = "live"
    /**
     * The full unfiltered list, which both filterFavorites and loadLiveFavouritesGuide read.
     */
    @JvmField var favorites: List<Favorite> = emptyList()
    private var isTvMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares one DataRepository instance with the
        // other screens of that activity.
        viewModel = androidx.lifecycle.ViewModelProvider(requireActivity())[DataRepository::class.java]

        val uiModeManager = requireContext().getSystemService(android.content.Context.UI_MODE_SERVICE) as android.app.UiModeManager
        // Decides the grid span, the focus settings of both lists and the TV flag handed to each
        // adapter.
        isTvMode = uiModeManager.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
        subcategories.clear()
        // The ids "fav_tv", "fav_movie" and "fav_series" are the keys the chip click handler maps
        // to favourite types.
        subcategories.add(Category("fav_tv", getString(R.string.subcategory_favorites_tv), 0, itemCount = 0))
        subcategories.add(Category("fav_movie", getString(R.string.subcategory_favorites_movies), 0, itemCount = 0))
        subcategories.add(Category("fav_series", getString(R.string.subcategory_favorites_series), 0, itemCount = 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.subcategoryList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Converts 4 dp to pixels, truncating, so a density of 2.0 gives 8 px and a density of 1.5
        // gives 6 px.
        val margin = (4 * resources.displayMetrics.density).toInt()
        // Adds the spacing only once, even if this runs again against the same list.
        if (binding!!.subcategoryList.itemDecorationCount == 0) {
            binding!!.subcategoryList.addItemDecoration(SpacingItemDecoration(margin))
        }

        // A chip click maps its id to a favourite type, and an unknown id falls back to "live";
        // the two empty lambdas give the adapter's other callbacks no action.
        subcategoryAdapter = CategoryAdapter(
            isTvMode,
            false,
            { category ->
                currentType = when (category.categoryId) {
                    "fav_tv" -> "live"
                    "fav_movie" -> "vod"
                    "fav_series" -> "series"
                    else -> "live"
                }
                filterFavorites()
            },
            {},
            {},
            parentalControlManager,
            R.layout.item_recently_watched_subcategory
        )
        subcategoryAdapter.setCategories(subcategories)
        // Must stay in step with the initial currentType, otherwise the highlighted chip and the
        // shown favourites disagree.
        subcategoryAdapter.setSelectedCategory("fav_tv")
        binding!!.subcategoryList.adapter = subcategoryAdapter

        // On TV the D-pad needs focusable lists, and FOCUS_AFTER_DESCENDANTS lets a row take focus
        // first, with the list itself taking focus only when no row can.
        if (isTvMode) {
            binding!!.subcategoryList.isFocusable = true
            binding!!.subcategoryList.isFocusableInTouchMode = true
            binding!!.subcategoryList.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        } else {
            binding!!.subcategoryList.isFocusable = false
            binding!!.subcategoryList.isFocusableInTouchMode = false
        }

        // The grid has 4 columns on TV and 2 on other devices.
        val spanCount = if (isTvMode) 4 else 2
        binding!!.contentList.layoutManager = GridLayoutManager(requireContext(), spanCount)
        favoritesAdapter = ChannelAdapter2(
            isTvMode,
            viewModel,
            FavoritesCallback(this, 4),
            imageLoader
        )
        binding!!.contentList.adapter = favoritesAdapter

        if (isTvMode) {
            binding!!.contentList.isFocusable = true
            binding!!.contentList.isFocusableInTouchMode = true
            binding!!.contentList.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        } else {
            binding!!.contentList.isFocusable = false
            binding!!.contentList.isFocusableInTouchMode = false
        }

        // Non-string or empty messages are ignored.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (message is String && message.isNotEmpty()) {
                Toaster.show(requireContext(), message, android.widget.Toast.LENGTH_LONG)
            }
        }

        viewModel.playlistCategories.observe(viewLifecycleOwner, { epgMap -> FavoritesCallback(this, 2).invoke(epgMap) })

        viewModel.playlistChangedSignal.observe(viewLifecycleOwner) { event -> FavoritesCallback(this, 1).invoke(event)
        }

        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            FavoritesObserverCoroutine(this@FavoritesFragment).observeAndLoad()
        }

        // While the tab is shown, the live favourites' programmes are read again every minute.
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop starts on every resume and is cancelled on pause, so the first read happens
            // right after each resume and later reads follow every 60 s.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    loadLiveFavouritesGuide()
                    delay(60_000L)
                }
            }
        }
    }

    /**
     * While the tab is shown, hands the live favourites' non-blank guide ids to the view model,
     * which posts their current and next programmes.
     */
    fun loadLiveFavouritesGuide() {
        if (!isResumed) return
        // For example, live entries with ids "ch1", null and " " plus a vod entry with "x" yield
        // just ["ch1"].
        val ids = favorites.filter { it.type == "live" }.mapNotNull { it.epgChannelId }.filter { it.isNotBlank() }
        // An empty id list never reaches the view model.
        if (ids.isNotEmpty()) viewModel.publishChannelList(ids)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume in the fragment's own lifecycle scope rather than the view's.
        lifecycleScope.launch { viewModel.loadInitialData() }
    }

    fun filterFavorites() {
        // With favourites of types live, vod and live and currentType "live", the grid receives
        // the two live entries in their original order.
        val filtered = favorites.filter { it.type == currentType }
        favoritesAdapter.submitList(filtered)
    }

    fun openFavorite(favorite: Favorite) {
        // Protects against taps that arrive after the fragment has been detached or while its
        // activity is finishing.
        if (!isAdded || context == null) return
        if (requireActivity().isFinishing) return
        val mmkv = MMKV.defaultMMKV()
        // Both a missing key and a null value fall back to "exo".
        val selectedPlayer = mmkv.decodeString("selected_player", "exo") ?: "exo"
        // The gate supplies both the player activity to open and whether to warn that VLC is being
        // replaced by Exo.
        val vlcGate = VlcSupportGate.decide(selectedPlayer)
        if (vlcGate.shouldShowToastNow) {
            Toaster.show(requireContext(), getString(R.string.vlc_unstable_on_device_using_exo), android.widget.Toast.LENGTH_LONG)
        }

        // Only the first of several comma-separated server addresses is used
        val selectedUrl = favorite.serverUrl.split(',').first().trim()
        val intent = Intent(requireContext(), vlcGate.targetActivity)
        try {
            when (favorite.type) {
                "vod" -> {
                    // Trailing slashes are trimmed to avoid a double slash; streamId 123 with
                    // extension mkv ends in /movie/<username>/<password>/123.mkv, and with none in /123.
                    val extensionSuffix = favorite.containerExtension?.takeIf { it.isNotBlank() }?.let { ".$it" } ?: ""
                    // Username and password are URI-encoded, so reserved characters such as '/'
                    // cannot split their path segments.
                    intent.putExtra("STREAM_URL", "${selectedUrl.trimEnd('/')}/movie/${Uri.encode(favorite.username)}/${Uri.encode(favorite.password)}/${favorite.streamId}$extensionSuffix")
                    intent.putExtra("CHANNEL_NAME", favorite.name)
                    intent.putExtra("IS_VOD", true)
                    intent.putExtra("IS_SERIES", false)
                    intent.putExtra("VOD_ICON_URL", favorite.streamIcon)
                    intent.putExtra("CONTAINER_EXTENSION", favorite.containerExtension)
                }
                "series" -> {
                    val seriesIntent = Intent(requireContext(), EpisodeActivity::class.java).apply {
                        putExtra("seriesId", favorite.streamId)
                        putExtra("seriesName", favorite.name)
                        putExtra("serverUrl", selectedUrl)
                        putExtra("RAW_SERVER_URL", selectedUrl)
                        putExtra("username", favorite.username)
                        putExtra("password", favorite.password)
                        putExtra("PLAYLIST_NAME", viewModel.playlistId)
                        putExtra("CATEGORY_ID", favorite.categoryId)
                        putExtra("SERIES_COVER_URL", favorite.streamIcon)
                    }
                    startActivity(seriesIntent)
                    // Returning here means series skip the shared player extras and the
                    // recently-watched record below.
                    return
                }
                "live" -> {
                    // Live streams always end in ".ts", whatever the favourite's container
                    // extension.
                    intent.putExtra("STREAM_URL", "${selectedUrl.trimEnd('/')}/live/${Uri.encode(favorite.username)}/${Uri.encode(favorite.password)}/${favorite.streamId}.ts")
                    intent.putExtra("CHANNEL_NAME", favorite.name)
                    intent.putExtra("IS_VOD", false)
                    intent.putExtra("IS_SERIES", false)
                    intent.putExtra("CHANNEL_ICON_URL", favorite.streamIcon)
                    intent.putExtra("EPG_CHANNEL_ID", favorite.epgChannelId)
                }
            }
            // These extras are shared by the vod and live intents.
            intent.putExtra("serverUrl", selectedUrl)
            intent.putExtra("RAW_SERVER_URL", selectedUrl)
            intent.putExtra("username", favorite.username)
            intent.putExtra("password", favorite.password)
            intent.putExtra("streamId", favorite.streamId)
            intent.putExtra("PLAYLIST_NAME", viewModel.playlistId)
            intent.putExtra("CATEGORY_ID", favorite.categoryId)
            startActivity(intent)
            // A live favourite played goes into Recently watched.
            if (favorite.type == "live") {
                // Runs only after startActivity returns, so an exception thrown while starting
                // also skips the record; the id comes from the playlist id, "live" and the stream
                // id, and the timestamp is the current time.
                viewModel.recordRecentlyWatched(RecentlyWatchedItem(id = RecentlyWatchedItem.generateId(viewModel.playlistId, "live", favorite.streamId), streamId = favorite.streamId, name = favorite.name, streamIcon = favorite.streamIcon, categoryId = favorite.categoryId, type = "live", serverUrl = selectedUrl, username = favorite.username, password = favorite.password, timestamp = System.currentTimeMillis(), epgChannelId = favorite.epgChannelId, tv_archive = favorite.tv_archive))
            }
        } catch (e: Exception) {
            // Any exception raised while building or starting the intent is logged here and
            // nothing is shown to the user.
            AppLogger.error("Błąd podczas uruchamiania aktywności w FavoritesFragment", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // favoritesAdapter is assigned only in onViewCreated, so this check avoids an access error
        // if that method never completed.
        if (::favoritesAdapter.isInitialized) {
            // Close any item menu or dialog still open
            favoritesAdapter.popupMenu?.dismiss()
            favoritesAdapter.popupMenu = null
            favoritesAdapter.currentDialog?.dismiss()
            favoritesAdapter.currentDialog = null
        }
        // Releases the views, after which any `binding!!` would throw until onCreateView runs
        // again.
        binding = null
    }
}
