/*
 * Base fragment for a content tab that shows categories above a paged item list. Category lists
 * arrive from getContentLiveData, and applySavedOrder reorders them and restores visibility from
 * the MMKV store. updateCategories then saves them back and falls back to the first visible
 * category. fetchContent cancels the previous load and streams createContentRequest's pages into
 * the adapter. onCreate must run first because it sets the store and viewModel used later, and
 * binding is non-null only between onCreateView and onDestroyView.
 */
package com.garrobex.app.fragments

import android.app.AlertDialog
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrobex.app.R
import com.garrobex.app.models.Category
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import unnamed.AppLogger
import unnamed.CategoryAdapter
import unnamed.ContentFragmentTask
import unnamed.DataRepository
import unnamed.Event
import unnamed.FocusKeyListener
import unnamed.FragmentContentBinding
import unnamed.ParentalControlStore
import unnamed.SpacingItemDecoration

abstract class BaseContentFragment<T : Any, VH : RecyclerView.ViewHolder, A : PagingDataAdapter<T, VH>> : Fragment() {

    /**
     * The binding!! calls assume a live view. Callbacks that can fire after onDestroyView use
     * binding? instead.
     */
    internal var binding: FragmentContentBinding? = null
    /**
     * Both flags are fixed in onCreate: isTelevision from the UI mode, and isGridView from the
     * "isGridView" argument, which defaults to false. Together they pick the layouts, span counts
     * and focus handling.
     */
    var isTelevision = false
    var isGridView = false
    var currentDialog: AlertDialog? = null
    /**
     * This field lives on the fragment, not the view, so the last list survives a view rebuild.
     * fetchContent counts strip positions among visible entries only.
     */
    val categories = mutableListOf<Category>()
    lateinit var viewModel: DataRepository
    lateinit var subcategoryAdapter: CategoryAdapter
    var contentAdapter: A? = null
    var mmkvStore: MMKV? = null
    /**
     * This is the collection of the current category's pages. It is cancelled before each
     * list-mode fetch, on a playlist change and in onDestroyView.
     */
    var fetchJob: Job? = null
    /**
     * Restored in onCreate from the "currentFetchedCategoryId" saved-state key; null means no
     * category has been picked yet.
     */
    var currentCategoryId: String? = null
    val gson by lazy { Gson() }

    /** MMKV id of this tab's category settings. */
    abstract val preferencesName: String
    /** Key of the saved category order, a JSON array of category ids. */
    abstract val categoryOrderKey: String
    /** Prefix of each category's saved visibility flag; the category id follows it. */
    abstract val categoryVisibilityPrefix: String
    /**
     * goTo passes this to viewModel.positionOf when looking up an item's position.
     */
    abstract val streamType: String

    abstract fun getContentLiveData(): LiveData<List<Category>?>

    abstract fun createAdapter(): A
    /**
     * A new instance is handed to each CategoryAdapter built in onViewCreated.
     */
    abstract fun createItemProvider(): ParentalControlStore
    /**
     * fetchContent passes a snapshot of categories. The flow is collected with collectLatest, so
     * newer PagingData replaces any still being submitted.
     */
    abstract fun createContentRequest(categoryId: String?, items: List<Category>): Flow<PagingData<T>>

    /**
     * Throws if called before onViewCreated has built the adapter.
     */
    fun requireContentAdapter(): A = contentAdapter!!

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MMKV must be initialized once per process before mmkvWithID, and its root dir stays null
        // until then.
        if( MMKV.getRootDir() == null){
            MMKV.initialize(requireContext().applicationContext)
        }
        mmkvStore = MMKV.mmkvWithID(preferencesName)
        isGridView = arguments?.getBoolean("isGridView", false) ?: false
        viewModel = ViewModelProvider(requireActivity()).get(DataRepository::class.java)
        val uiModeManager = requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        isTelevision = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        savedInstanceState?.let { bundle ->
            currentCategoryId = bundle.getString("currentFetchedCategoryId")
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContentBinding.inflate(inflater, container)
        return binding!!.root
    }

    final override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putString("currentFetchedCategoryId", currentCategoryId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page collection, the open dialog, and the adapter's popup and PIN dialog are all
        // dropped here so none outlives the view.
        fetchJob?.cancel()
        currentDialog?.dismiss()
        currentDialog = null
        // subcategoryAdapter is assigned only in onViewCreated, which may not have run.
        if (::subcategoryAdapter.isInitialized) {
            subcategoryAdapter.apply {
                popupMenu?.dismiss()
                popupMenu = null
                pinDialog?.dismiss()
                pinDialog = null
            }
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentAdapter = createAdapter()
        subcategoryAdapter =
            CategoryAdapter(isTelevision, isGridView, { category: Category -> fetchContent(category.categoryId) }, { list: List<Category> -> updateCategories(list) }, null, createItemProvider(), null)
        binding!!.subcategoryList.setAdapter(subcategoryAdapter)
        binding!!.contentList.setAdapter(contentAdapter)
        binding!!.contentList.setItemAnimator(null)
        binding!!.contentList.setItemViewCacheSize(4)
        // Removes decorations left by an earlier pass so the spacing is not added twice.
        while (binding!!.subcategoryList.getItemDecorationCount() > 0) {
            binding!!.subcategoryList.removeItemDecorationAt(0)
        }
        // Converts 4dp to pixels: at density 2.0 this gives 8 px, and at 1.5 it gives 6.
        val spacingInPixels = (4 * resources.displayMetrics.density).toInt()
        binding!!.subcategoryList.addItemDecoration(
            SpacingItemDecoration(spacingInPixels)
        )
        configureRecyclerFocus(binding!!.subcategoryList)
        configureRecyclerFocus(binding!!.contentList)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Grid mode shows the categories themselves as a grid and hides the item list. List mode
        // puts categories in one horizontal row and items in a grid of 4 columns on TV or in
        // landscape, 2 otherwise.
        if (isGridView) {
            val spanCount = when {
                isTelevision -> 3
                isLandscape -> 3
                else -> 2
            }
            binding!!.subcategoryList.layoutManager = ContainedGridLayoutManager(requireContext(), spanCount)
            binding!!.contentList.visibility = View.GONE
        } else {
            binding!!.subcategoryList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            var spanCount =
                when {
                    isTelevision -> 4
                    isLandscape -> 4
                    else -> 2
                }
            binding!!.contentList.layoutManager = ContainedGridLayoutManager(requireContext(), spanCount)
            binding!!.contentList.visibility = View.VISIBLE
        }
        // Focus goes to the strip only when at least one kept category is visible, so it is not
        // parked on an empty strip.
        if (isTelevision && !binding!!.subcategoryList.hasFocus() && categories.isNotEmpty()) {
            if (categories.any { it.isVisible }) {
                binding!!.subcategoryList.requestFocus()
            }
        }
        // isAtLeast(INITIALIZED) is false only for DESTROYED.
        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            // A null list is ignored. Otherwise the saved order is applied before the list is
            // shown.
            getContentLiveData().observe(viewLifecycleOwner) { list -> if (list != null) updateCategories(applySavedOrder(list)) }
            viewModel.playlistChangedSignal.observe(viewLifecycleOwner) { event -> onPlaylistChanged(event) }
            viewLifecycleOwner.lifecycleScope.launch { ContentFragmentTask(2, this@BaseContentFragment).run() }
            viewLifecycleOwner.lifecycleScope.launch { ContentFragmentTask(4, this@BaseContentFragment).run() }
            onViewReady()
        }
    }

    /**
     * Runs last in onViewCreated, after the observers are registered.
     */
    open fun  onViewReady() {}

    open fun onContentReset() {}

    /**
     * fetchContent calls this after currentCategoryId is updated and before the new load starts.
     * Grid mode never calls it.
     */
    open fun onCategoryChanged(categoryId: String?) {}

    /**
     * The playlist changed: the shown items belong to the old one, so the list is cleared and the
     * next category list picks the category again.
     */
    private fun onPlaylistChanged(event: Event<Unit>) {
        // A null content is treated as already handled, so the same event delivered again to a new
        // view observer does not reset the list twice.
        if (event.getContentIfNotHandled() == null) return
        fetchJob?.cancel()
        // With the id cleared, updateCategories finds no current category in the next list and
        // fetches the first visible one.
        currentCategoryId = null
        viewLifecycleOwner.lifecycleScope.launch { ContentFragmentTask(0, this@BaseContentFragment).run() }
    }

    /**
     * The saved order first (ids no longer sent are dropped), then the categories the order does
     * not know, in server order; each with its saved visibility.
     */
    fun applySavedOrder(list: List<Category>): List<Category> {
        // Without a store, the list comes back unchanged.
        val store = mmkvStore ?: return list
        // Malformed or unreadable saved JSON counts as no saved order.
        val savedOrder: List<String> = try {
            store.decodeString(categoryOrderKey, null)?.let { gson.fromJson<List<String>>(it, CategoryOrderToken().type) } ?: emptyList()
        } catch (e: Exception) {
            AppLogger.log("Failed to read the saved category order")
            emptyList()
        }
        val byId = list.associateBy { it.categoryId }
        // With a saved order of ["7","3","9"] and a server list of [3,5,7], "9" is dropped and the
        // result is [7,3,5].
        val ordered = savedOrder.mapNotNull { byId[it] } + list.filter { it.categoryId !in savedOrder }
        // An empty id keeps its own flag, since no visibility key is ever written for it.
        return ordered.map { category ->
            if (category.categoryId.isEmpty()) category
            else category.copy(isVisible = store.decodeBool(categoryVisibilityPrefix + category.categoryId, category.isVisible))
        }
    }

    fun configureRecyclerFocus(view: RecyclerView) {
        if (isTelevision) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            // FOCUS_AFTER_DESCENDANTS lets the list take focus only when no child does.
            view.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            view.setOnKeyListener(FocusKeyListener(view, 0))
        } else {
            view.isFocusable = false
            view.isFocusableInTouchMode = false
        }
    }

    fun fetchContent(categoryId: String?) {
        // Called from adapter callbacks and coroutines that can outlive the view, so it returns
        // early instead of touching viewLifecycleOwner.
        if (!isAdded || view == null) {
            AppLogger.log("fetchContent called but fragment is not attached or view is null. Aborting.")
            return
        }

        // Only the id is recorded before ContentFragmentTask(0) runs. No page collection starts
        // and fetchJob is left as it is.
        if (isGridView) {
            currentCategoryId = categoryId
            viewLifecycleOwner.lifecycleScope.launch { ContentFragmentTask(0, this@BaseContentFragment).run() }
            return
        }


        if (::subcategoryAdapter.isInitialized) {
            subcategoryAdapter.setSelectedCategory(categoryId)
            val visibleCategories = categories.filter { it.isVisible }
            // An id that is absent or hidden, such as null, gives -1 and leaves the strip's scroll
            // as it is.
            val index = visibleCategories.indexOfFirst { it.categoryId == categoryId }
            if (index != -1) {
                // post defers the scroll until after the pending layout pass.
                binding?.subcategoryList?.post { (binding?.subcategoryList?.layoutManager as? LinearLayoutManager)?.scrollToPosition(index) }
            }
        }
        fetchJob?.cancel()
        val previousCategoryId = currentCategoryId
        currentCategoryId = categoryId
        onCategoryChanged(categoryId)
        // A snapshot, so a later updateCategories refilling categories while pages load does not
        // change the request's input.
        val shownCategories = categories.toList()
        fetchJob = viewLifecycleOwner.lifecycleScope.launch {
            AppLogger.debug("fetchContent: %s -> %s", previousCategoryId, categoryId)
            createContentRequest(categoryId, shownCategories).collectLatest { requireContentAdapter().submitData(it) }
        }
    }


    /**
     * Search's "go to": the item's category is picked and, once its page holding the item is
     * loaded, the list scrolls to it. A locked category asks for the PIN first, as picking it in
     * the strip does (CategoryAdapter.onCategorySelected); a wrong PIN leaves the list as it is.
     */
    fun goTo(categoryId: String?, streamId: Int) {
        if (!isAdded || view == null) return
        // A null id is checked as "".
        if (subcategoryAdapter.lockManager.isCategoryLocked(categoryId ?: "")) {
            subcategoryAdapter.showPinDialog(requireContext(), getString(R.string.enter_pin_to_access)) { granted ->
                if (granted) {
                    ParentalControlStore.temporarilyUnlock(categoryId ?: "")
                    goTo(categoryId, streamId)
                }
            }
            return
        }
        // Starting UNDISPATCHED subscribes to loadStateFlow before fetchContent triggers the
        // reload, so this reload's Loading state is seen rather than missed.
        val reloadStarted = viewLifecycleOwner.lifecycleScope.async(start = CoroutineStart.UNDISPATCHED) {
            requireContentAdapter().loadStateFlow.first { it.refresh is LoadState.Loading }
        }
        fetchContent(categoryId ?: "")
        // A negative streamId means there is no item to scroll to.
        if (streamId < 0) { reloadStarted.cancel(); return }
        viewLifecycleOwner.lifecycleScope.launch {
            // With no known position, the waiter is cancelled and nothing scrolls.
            val position = viewModel.positionOf(streamType, categoryId ?: "", streamId) ?: run { reloadStarted.cancel(); return@launch }
            reloadStarted.await()
            // Waits until the refresh has finished and the adapter holds more than position items;
            // position 40 needs at least 41.
            requireContentAdapter().loadStateFlow.first { it.refresh is LoadState.NotLoading && requireContentAdapter().itemCount > position }
            binding?.contentList?.scrollToPosition(position)
        }
    }

    fun updateCategories(list: List<Category>) {
        if (!isAdded || view == null) return
        categories.clear()
        categories.addAll(list)

        // The copies are taken on the main thread so the IO save never reads categories while a
        // later call clears and refills it.
        if (isAdded && view != null) {
            // Persist category order and visibility off the main thread.
            mmkvStore?.let { store ->
                val savedCopies = categories.map { it.copy() }
                try {
                    // viewLifecycleOwner throws IllegalStateException when no view exists. The
                    // catch turns that into a log entry and skips the save.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { saveCategoryOrderAndVisibility(savedCopies, store) }
                } catch (e: IllegalStateException) {
                    AppLogger.log("saveCategoryOrderAndVisibility: view lifecycle already destroyed")
                }
            }
        }

        subcategoryAdapter.setCategories(list)

        // Switch to the first visible category when the current one is missing or hidden.
        val isCurrentVisible = categories.any { it.categoryId == currentCategoryId && it.isVisible }
        // If no category is visible, fetchContent receives null.
        if (!isCurrentVisible) {
            val firstVisible = categories.firstOrNull { it.isVisible }
            fetchContent(firstVisible?.categoryId)
        }
    }

    /**
     * Runs on Dispatchers.IO with copied categories. Each call rewrites the whole order and the
     * flag of every non-empty id.
     */
    private fun saveCategoryOrderAndVisibility(categories: List<Category>, mmkv: MMKV) {
        try {
            // The order is saved as a JSON array of category IDs, such as ["12","7"].
            mmkv.encode(categoryOrderKey, gson.toJson(categories.map { it.categoryId }))
            for (category in categories) {
                // A category with an empty ID gets no flag, because its key would be the prefix
                // alone.
                if (category.categoryId.isNotEmpty()) {
                    mmkv.encode(categoryVisibilityPrefix + category.categoryId, category.isVisible)
                }
            }
        } catch (e: Exception) {
            // Keys written before the failure stay written.
            AppLogger.error("Failed to save category order/visibility", e)
        }
    }

}
