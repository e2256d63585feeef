package com.garrobex.app.fragments

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.garrobex.app.models.Category
import com.garrobex.app.models.Series
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.CategoryListState
import unnamed.ImageRequestFactory
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage
import unnamed.PosterManager
import unnamed.SeriesAdapter
import unnamed.SeriesItemHolder

@AndroidEntryPoint
class SeriesFragment : Hilt_SeriesFragment<Series, SeriesItemHolder, SeriesAdapter>() {
    @Inject lateinit var playlistManager: PlaylistStorage

    @Inject lateinit var posterManager: PosterManager

    @Inject lateinit var injectedParentalControlManager: ParentalControlStore

    @Inject lateinit var imageLoader: ImageRequestFactory

    override fun onCreateAdapter(): SeriesAdapter {
        // With no selected playlist, the adapter gets "default" as its playlist id. Otherwise the
        // playlist's name is used as the id.
        val selectedPlaylist = playlistManager.readSelectedPlaylist()
        val playlistId = selectedPlaylist?.name ?: "default"
        // Reading viewLifecycleOwner needs an existing view, so this must run after onCreateView.
        // The adapter's jobs end when the view is destroyed.
        return SeriesAdapter(
            viewModel.server,
            viewModel.username,
            viewModel.password,
            isTV,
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

    override fun onCreateCategoryState(): CategoryListState = viewModel.seriesCategoryState

    override fun onCreateLiveCategoryKey(): String = categoryOrderKey

    override fun onCreateLiveCategoryVisiblePrefix(): String = categoryVisibleKeyPrefix

    override fun onCreatePagerName(): String = prefsName

    override fun onCreateContentType(): String = contentType

    /**
     * Loads pages of 40 without placeholders and holds at most 1000 items before dropping pages.
     * Caching in viewModelScope keeps loaded pages for new collectors until the view model is
     * cleared.
     */
    override fun onCreateFlow(categoryId: String, categories: List<Category>) =
        Pager(
                config = PagingConfig(pageSize = 40, enablePlaceholders = false, maxSize = 1000),
                pagingSourceFactory = { viewModel.seriesPagingSource(categories, categoryId) },
            )
            .flow
            .cachedIn(viewModel.viewModelScope)

    override fun onCreateItemProvider(): ParentalControlStore = injectedParentalControlManager

    override fun onViewCreatedLast() {
        viewModel.channelListLive.observe(viewLifecycleOwner) { }
    }

    /**
     * These keys differ from the VOD ones, so series order and visibility settings are stored
     * apart.
     */
    private val prefsName = "SeriesFragmentPrefs"
    private val categoryOrderKey = "category_order_series"
    private val categoryVisibleKeyPrefix = "category_visible_series_"
    private val contentType = "series"
}
