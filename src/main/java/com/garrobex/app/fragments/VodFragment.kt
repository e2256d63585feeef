package com.garrobex.app.fragments

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.garrobex.app.models.Category
import com.garrobex.app.models.VodStream
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.CategoryListState
import unnamed.ImageRequestFactory
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage
import unnamed.PosterManager
import unnamed.VodItemHolder
import unnamed.VodListAdapter

@AndroidEntryPoint
class VodFragment : Hilt_VodFragment<VodStream, VodItemHolder, VodListAdapter>() {
    @Inject lateinit var playlistManager: PlaylistStorage

    @Inject lateinit var posterManager: PosterManager

    @Inject lateinit var injectedParentalControlManager: ParentalControlStore

    @Inject lateinit var imageLoader: ImageRequestFactory

    override fun onCreateAdapter(): VodListAdapter {
        // With no selected playlist, the adapter gets "default" as its playlist id. Otherwise the
        // playlist's name serves as the id.
        val selectedPlaylist = playlistManager.readSelectedPlaylist()
        val playlistId = selectedPlaylist?.name ?: "default"
        // viewLifecycleOwner is only available once the view exists, and the adapter's jobs stop
        // when that view is destroyed.
        return VodListAdapter(
            viewModel.server,
            viewModel.username,
            viewModel.password,
            isTV,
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

    override fun onCreateCategoryState(): CategoryListState = viewModel.vodCategoryState

    override fun onCreateLiveCategoryKey(): String = categoryOrderKey

    override fun onCreateLiveCategoryVisiblePrefix(): String = categoryVisibleKeyPrefix

    override fun onCreatePagerName(): String = prefsName

    override fun onCreateContentType(): String = contentType

    /**
     * Loads pages of 40 without placeholders and keeps at most 1000 items in memory. The cached
     * flow outlives the view and lasts until the view model is cleared.
     */
    override fun onCreateFlow(categoryId: String, categories: List<Category>) =
        Pager(
                config = PagingConfig(pageSize = 40, enablePlaceholders = false, maxSize = 1000),
                pagingSourceFactory = { viewModel.vodPagingSource(categories, categoryId) },
            )
            .flow
            .cachedIn(viewModel.viewModelScope)

    override fun onCreateItemProvider(): ParentalControlStore = injectedParentalControlManager

    override fun onViewCreatedLast() {
        viewModel.vodListLive.observe(viewLifecycleOwner) { }
    }

    /**
     * These keys differ from the series ones, so VOD category order and visibility never collide
     * with them.
     */
    private val prefsName = "VodFragmentPrefs_MMKV"
    private val categoryOrderKey = "category_order_vod"
    private val categoryVisibleKeyPrefix = "category_visible_vod_"
    private val contentType = "vod"
}
