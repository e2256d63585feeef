/*
 * Supplies the series pieces to the generic content fragment base: the adapter, the paged data
 * source, the category LiveData and the preference keys. The base calls createAdapter,
 * createContentRequest and onViewReady. onViewReady marks series as watched from the shared
 * recently watched list, filtered to type "series".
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
import com.garrobex.app.models.Series
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage
import unnamed.PosterManager
import unnamed.SeriesAdapter

@AndroidEntryPoint
class SeriesFragment : Hilt_SeriesFragment<Series, RecyclerView.ViewHolder, SeriesAdapter>() {
    @Inject lateinit var playlistManager: PlaylistStorage

    @Inject lateinit var posterManager: PosterManager

    @Inject lateinit var injectedParentalControlManager: ParentalControlStore

    @Inject lateinit var imageLoader: RequestManager

    /**
     * Reads the currently selected playlist and passes its name, or "default" when none is
     * selected, as the adapter's playlist id. This must run only after the view exists, because it
     * uses viewLifecycleOwner.
     */
    override fun createAdapter(): SeriesAdapter {
        val selectedPlaylist = playlistManager.readSelectedPlaylist()
        val playlistId = selectedPlaylist?.name ?: "default"
        return SeriesAdapter(
            viewModel.serverUrl,
            viewModel.username,
            viewModel.password,
            isTelevision,
            playlistId,
            viewModel, // Pass the fragment's existing viewModel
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

    override fun getContentLiveData() = viewModel.seriesCategories

    /**
     * Pages load 40 series at a time without placeholders, and at most 1000 items (25 pages) stay
     * in memory. The factory builds a new paging source on each invalidation, and cachedIn keeps
     * the loaded pages in the view model's scope.
     */
    override fun createContentRequest(categoryId: String?, categories: List<Category>) =
        Pager(
                config = PagingConfig(pageSize = 40, enablePlaceholders = false, maxSize = 1000),
                pagingSourceFactory = { viewModel.seriesPagingSource(categories, categoryId) },
            )
            .flow
            .cachedIn(viewModel.viewModelScope)

    override fun createItemProvider(): ParentalControlStore = injectedParentalControlManager

    /**
     * Null items become an empty map, and associateBy keeps the last item when two share a stream
     * id. notifyDataSetChanged then rebinds every row, because any row's watched state may have
     * changed.
     */
    override fun onViewReady() {
        // A series counts as watched once any of its episodes is in recently watched.
        viewModel.recentlyWatched.observe(viewLifecycleOwner) { items ->
            contentAdapter?.let { adapter ->
                adapter.watchedSeriesIds = items.orEmpty().filter { it.type == "series" }.associateBy { it.streamId }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * These four values are used by the base class. They differ from VodFragment's values, so each
     * fragment keeps its own category order and visibility settings.
     */
    override val preferencesName = "SeriesFragmentPrefs"
    override val categoryOrderKey = "category_order_series"
    override val categoryVisibilityPrefix = "category_visible_series_"
    override val streamType = "series"
}
