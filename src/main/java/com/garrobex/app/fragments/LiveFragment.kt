/*
 * Shows live channels as a paged list, filling the hooks its generic superclass declares: an
 * adapter, a content source, a paging request and a parental-control store. It also keeps guide
 * (EPG) data coming for the rows on screen. When no category is selected,
 * loadEpgForVisibleChannels collects the visible channels' guide ids and publishes them. It runs
 * when the view is ready, on vertical scrolls and on content resets. When a category is selected,
 * onCategoryChanged asks the view model for that category's guide instead.
 */
package com.garrobex.app.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingData
import com.bumptech.glide.RequestManager
import com.garrobex.app.models.Category
import com.garrobex.app.models.Channel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import unnamed.AppLogger
import unnamed.ChannelAdapter
import unnamed.LiveFragmentObserver
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage

@AndroidEntryPoint
class LiveFragment : Hilt_LiveFragment<Channel, RecyclerView.ViewHolder, ChannelAdapter>() {

    @Inject lateinit var injectedParentalControlManager: ParentalControlStore

    @Inject lateinit var playlistManager: PlaylistStorage

    @Inject lateinit var imageLoader: RequestManager

    /**
     * Holds the latest guide-load job, and each new request cancels the previous one.
     */
    private var pendingJob: Job? = null

    override val preferencesName: String = "LiveFragmentPrefs"
    override val categoryOrderKey: String = "category_order_live"
    override val categoryVisibilityPrefix: String = "category_visible_live_"
    override val streamType: String = "live"

    override fun onDestroyView() {
        super.onDestroyView()
        pendingJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.contentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Acts only when no category is selected and the list has moved vertically, so
                // scroll callbacks with dy 0 do nothing.
                if (currentCategoryId.isNullOrEmpty() && dy != 0) {
                    // The lifecycle scope dispatches on Main.immediate, so each launch below runs
                    // at once; in practice the cancel only drops a pending one-frame retry.
                    pendingJob?.cancel()

                    // During teardown the view is null and viewLifecycleOwner would throw.
                    if (isAdded && this@LiveFragment.view != null) {
                        pendingJob = viewLifecycleOwner.lifecycleScope.launch { loadEpgForVisibleChannels() }
                    }
                }
            }
        })
    }

    override fun createAdapter(): ChannelAdapter {
        val currentPlaylist = playlistManager.readSelectedPlaylist()
        // The selected playlist's name is what the adapter receives as serverUrl, and "default" is
        // used when no playlist is selected.
        val serverUrl = currentPlaylist?.name ?: "default"

        return ChannelAdapter(isTelevision,
            viewModel,
            serverUrl,
            injectedParentalControlManager,
            imageLoader)
    }

    override fun getContentLiveData() = viewModel.liveCategories

    override fun onContentReset() {
        if (isAdded && view != null) {
            pendingJob?.cancel()

            // viewLifecycleOwner throws IllegalStateException once the view is gone, and that case
            // is only logged.
            try {
                pendingJob = viewLifecycleOwner.lifecycleScope.launch {
                    loadEpgForVisibleChannels()
                }
            } catch (e: IllegalStateException) {
                AppLogger.warn("onItemsSubmitted: Fragment view lifecycle already destroyed")
            }
        }
    }

    override fun createContentRequest(categoryId: String?, items: List<Category>): Flow<PagingData<Channel>> {
        return viewModel.createLivePagingRequest(categoryId, items)
    }

    override fun createItemProvider(): ParentalControlStore {
        return injectedParentalControlManager
    }

    override fun onCategoryChanged(categoryId: String?) {
        // A null or empty id means all channels are shown, and their guide is loaded from the
        // visible rows instead.
        if (!categoryId.isNullOrEmpty()) {
            viewModel.loadEpgForCategory(categoryId)
        }
    }

    override fun onViewReady() {
        viewLifecycleOwner.lifecycleScope.launch { loadEpgForVisibleChannels() }

        viewModel.playlistCategories.observe(viewLifecycleOwner, LiveFragmentObserver(this, 0))

        viewLifecycleOwner.lifecycleScope.launch { loadEpgForVisibleChannels() }

        viewModel.vodSearchLive.observe(viewLifecycleOwner, LiveFragmentObserver(this, 1))

        viewLifecycleOwner.lifecycleScope.launch { loadEpgForVisibleChannels() }
    }

    private fun loadEpgForVisibleChannels() {
        // With a category selected, onCategoryChanged has already requested that category's guide.
        if (!currentCategoryId.isNullOrEmpty()) {
            return
        }

        if (!isAdded || view == null || binding!!.contentList.visibility != View.VISIBLE || contentAdapter == null || requireContentAdapter().itemCount == 0) {
            return
        }
        val layoutManager = binding!!.contentList.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check and other
        // layouts skip the load.
        if (layoutManager !is LinearLayoutManager) return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // -1 means no row is laid out yet.
        if (firstVisible == -1) {
            // Nothing laid out yet; try again later
            pendingJob?.cancel()
            try {
                // Retries a frame later, repeating until rows are laid out or the job is
                // cancelled; yielding alone would spin the main thread while the page is off
                // screen.
                pendingJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(16L)
                    loadEpgForVisibleChannels()
                }
            } catch (e: IllegalStateException) {
            }
            return
        }

        val itemCount = requireContentAdapter().itemCount
        val channelIds = ArrayList<String>()
        // For example, rows 3 to 7 visible in a list of 6 items read positions 3, 4 and 5;
        // positions 6 and 7 yield null.
        for (position in firstVisible..lastVisible) {
            val epgChannelId = if (position >= 0 && position < itemCount) {
                // peek reads an item without triggering a page load, and it returns null for
                // unloaded placeholders.
                requireContentAdapter().peek(position)?.epg_channel_id
            } else {
                null
            }
            if (epgChannelId != null) {
                channelIds.add(epgChannelId)
            }
        }

        // Blank ids are removed, duplicates are kept, and nothing is published when no id remains.
        val validIds = channelIds.filter { !it.isBlank() }
        if (validIds.isNotEmpty()) {
            viewModel.publishChannelList(validIds)
        }
    }

    companion object
}
