/*
 * Supplies the movie pieces to the same generic content fragment base as SeriesFragment: the
 * VodListAdapter, a paged VOD source, the VOD category LiveData and VOD-specific preference keys.
 * The base drives the calls, and onViewReady copies the shared recently watched list, filtered to
 * type "vod", into the adapter keyed by stream id.
 */
package com.garrobex.app.fragments

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrobex.app.models.Category
import com.garrobex.app.models.VodStream
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage
import unnamed.PosterManager
import unnamed.VodListAdapter

@AndroidEntryPoint
class VodFragment : Hilt_VodFragment<VodStream, RecyclerView.ViewHolder, VodListAdapter>() {
    @Inject lateinit var playlistManager: PlaylistStorage

    @Inject lateinit var posterManager: PosterManager

    @Inject lateinit var injectedParentalControlManager: ParentalControlStore

    @Inject lateinit var imageLoader: RequestManager

    /**
     * Falls back to "default" when no playlist is selected, and uses viewLifecycleOwner, so this
     * is valid only while the view exists.
     */
    override fun createAdapter(): VodListAdapter {
        val selectedPlaylist = playlistManager.readSelectedPlaylist()
        val playlistId = selectedPlaylist?.name ?: "default"
        return VodListAdapter(
            viewModel.serverUrl,
            viewModel.username,
            viewModel.password,
            isTelevision,
            playlistId,
            viewModel,
            viewLifecycleOwner.lifecycleScope,
            posterManager,
            imageLoader,
            injectedParentalControlManager,
        )
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { }
    }

    override fun getContentLiveData() = viewModel.vodCategories

    /**
     * Each page holds 40 movies and at most 1000 (25 pages) stay loaded. A new vodPagingSource is
     * made for every invalidation, and the result is cached in the view model's scope.
     */
    override fun createContentRequest(categoryId: String?, categories: List<Category>) =
        Pager(
                config = PagingConfig(pageSize = 40, enablePlaceholders = false, maxSize = 1000),
                pagingSourceFactory = { viewModel.vodPagingSource(categories, categoryId) },
            )
            .flow
            .cachedIn(viewModel.viewModelScope)

    override fun createItemProvider(): ParentalControlStore = injectedParentalControlManager

    /**
     * A null list gives an empty map, and for duplicate stream ids the last item wins. The whole
     * list then rebinds, and nothing happens if the base has no adapter yet.
     */
    override fun onViewReady() {
        // The watched state of each movie comes from recently watched, keyed by stream id.
        viewModel.recentlyWatched.observe(viewLifecycleOwner) { items ->
            contentAdapter?.let { adapter ->
                adapter.recentlyWatched = items.orEmpty().filter { it.type == "vod" }.associateBy { it.streamId }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * These keys are read by the base class and differ from SeriesFragment's, so the two fragments
     * never share category order or visibility.
     */
    override val preferencesName = "VodFragmentPrefs_MMKV"
    override val categoryOrderKey = "category_order_vod"
    override val categoryVisibilityPrefix = "category_visible_vod_"
    override val streamType = "vod"
}
