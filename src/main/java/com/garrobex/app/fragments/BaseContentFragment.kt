package com.garrobex.app.fragments

import android.app.AlertDialog
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrobex.app.models.Category
import com.tencent.mmkv.MMKV

import unnamed.ActionRunnable
import unnamed.Adapter
import unnamed.AppLogger
import unnamed.AppTaskLambda
import unnamed.BackgroundTask
import unnamed.BoundedBuffer
import unnamed.CancellableJob
import unnamed.CategoryAdapter
import unnamed.ContentFragmentTask
import unnamed.ContentRequest
import unnamed.ContentViewModel
import unnamed.DeferredAction
import unnamed.Dispatchers
import unnamed.Fragment
import unnamed.FragmentCallback
import unnamed.FocusKeyListener
import unnamed.ItemProvider
import unnamed.LazyValue
import unnamed.Logger2
import unnamed.MutableLiveValue
import unnamed.ObserverWrapper
import unnamed.SpacingItemDecoration
import unnamed.ViewModelProvider
import unnamed.launchTask
import unnamed.lifecycleScope

/**
 * Shared screen of a category strip or grid plus a content grid. Subclasses provide the data
 * source, adapter, texts and storage id.
 */
abstract class BaseContentFragment<T, VH : RecyclerView.ViewHolder, A : Adapter> : Fragment() {

    internal var binding: Logger2? = null
    var isTelevision = false
    var isGridView = false
    var currentDialog: AlertDialog? = null
    val categories = mutableListOf<Category>()
    lateinit var viewModel: ContentViewModel
    lateinit var subcategoryAdapter: CategoryAdapter
    lateinit var contentAdapter: A
    var mmkvStore: MMKV? = null
    var fetchJob: CancellableJob? = null
    var currentCategoryId: String? = null
    private val defaultLazy = LazyValue(BoundedBuffer(5))

    abstract fun getContentLiveData(): MutableLiveValue<List<T>>

    abstract fun createAdapter(): A
    abstract fun createItemProvider(): ItemProvider
    abstract fun createContentRequest(categoryId: String, items: List<*>): ContentRequest
    abstract fun getTitle(): String
    abstract fun getEmptyMessage(): String
    abstract fun getContentType(): String
    abstract fun getStorageId(): String

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MMKV must be initialized before mmkvWithID. The application context avoids holding on to
        // the activity.
        if( MMKV.getRootDir() == null){
            MMKV.initialize(requireContext().applicationContext)
        }
        // Each subclass's storage id gives it a separate store.
        mmkvStore = MMKV.mmkvWithID(getStorageId())
        isGridView = arguments?.getBoolean("isGridView", false) ?: false
        viewModel = ViewModelProvider(requireActivity()).get(ContentViewModel::class)
        val uiModeManager = requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        isTelevision = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        // The key must match the one written in onSaveInstanceState.
        savedInstanceState?.let { bundle ->
            currentCategoryId = bundle.getString("currentFetchedCategoryId")
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = Logger2.inflate(inflater, container)
        return binding!!.root
    }

    final override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putString("currentFetchedCategoryId", currentCategoryId)
    }

    /**
     * Cancel work and dismiss dialogs before dropping the binding, so that nothing touches the
     * destroyed view. The isInitialized check covers a view that was torn down before
     * onViewCreated ran.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fetchJob?.cancel()
        currentDialog?.dismiss()
        currentDialog = null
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
            CategoryAdapter(isTelevision, isGridView, FragmentCallback(this, 0), FragmentCallback(this, 1), ActionRunnable(this,11), createItemProvider(), null)
        binding!!.categoryRecyclerView.setAdapter(subcategoryAdapter)
        binding!!.contentRecyclerView.setAdapter(contentAdapter)
        binding!!.contentRecyclerView.setItemAnimator(null)
        binding!!.contentRecyclerView.setItemViewCacheSize(4)
        // Clearing first keeps exactly one spacing decoration, because repeated adds would stack
        // the gaps.
        while (binding!!.categoryRecyclerView.getItemDecorationCount() > 0) {
            binding!!.categoryRecyclerView.removeItemDecorationAt(0)
        }
        // 4 dp in pixels, truncated. For example, density 2.75 gives 11 px, and density 1.5 gives
        // 6 px.
        val spacingInPixels = (4 * resources.displayMetrics.density).toInt()
        binding!!.categoryRecyclerView.addItemDecoration(
            SpacingItemDecoration(spacingInPixels)
        )
        configureRecyclerFocus(binding!!.categoryRecyclerView)
        configureRecyclerFocus(binding!!.contentRecyclerView)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In grid mode the categories themselves fill a grid and the content list is hidden.
        // Otherwise a horizontal category strip sits above a content grid.
        if (isGridView) {
            val spanCount = when {
                isTelevision -> 3
                isLandscape -> 3
                else -> 2
            }
            binding!!.categoryRecyclerView.layoutManager = ContainedGridLayoutManager(requireContext(), spanCount)
            binding!!.contentRecyclerView.visibility = View.GONE
        } else {
            binding!!.categoryRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            var spanCount =
                when {
                    isTelevision -> 4
                    isLandscape -> 4
                    else -> 2
                }
            binding!!.contentRecyclerView.layoutManager = ContainedGridLayoutManager(requireContext(), spanCount)
            binding!!.contentRecyclerView.visibility = View.VISIBLE
        }
        // Focus goes to the strip only on TV, and only when there is at least one visible category
        // to land on.
        if (isTelevision && !binding!!.categoryRecyclerView.hasFocus() && categories.isNotEmpty()) {
            if (categories.any { it.isVisible }) {
                binding!!.categoryRecyclerView.requestFocus()
            }
        }
        // This is true in every state except DESTROYED. Observers bound to viewLifecycleOwner end
        // with the view.
        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            getContentLiveData().observe(viewLifecycleOwner, ObserverWrapper(FragmentCallback(this, 2),0))
            viewModel.epgLive.observe(viewLifecycleOwner, ObserverWrapper(FragmentCallback(this, 3),0))
            launchTask(viewLifecycleOwner.lifecycleScope, block = ContentFragmentTask(this, null, 2))
            launchTask(viewLifecycleOwner.lifecycleScope, block = ContentFragmentTask(this, null, 4))
            onViewReady()
        }
    }

    open fun  onViewReady() {}

    open fun onContentReset() {}

    open fun onCategoryChanged(categoryId: String?) {}

    fun configureRecyclerFocus(view: RecyclerView) {
        if (isTelevision) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            view.setOnKeyListener(FocusKeyListener(view, 0))
        } else {
            view.isFocusable = false
            view.isFocusableInTouchMode = false
        }
    }

    fun fetchContent(categoryId: String?) {
        // Late callbacks can arrive after the view is gone. viewLifecycleOwner would then be
        // unusable.
        if (!isAdded || view == null) {
            AppLogger.log("fetchContent called but fragment is not attached or view is null. Aborting.")
            return
        }

        // Grid mode only records the id and starts a task. It does not cancel fetchJob or update
        // the selection.
        if (isGridView) {
            currentCategoryId = categoryId
            launchTask(viewLifecycleOwner.lifecycleScope, block = ContentFragmentTask(this, null, 0))
            return
        }


        if (::subcategoryAdapter.isInitialized) {
            subcategoryAdapter.setSelectedCategory(categoryId)
            val visibleCategories = categories.filter { it.isVisible }
            // The index counts only visible categories. A null, hidden or unknown id gives -1, and
            // the scroll is skipped.
            val index = visibleCategories.indexOfFirst { it.categoryId == categoryId }
            if (index != -1) {
                binding?.categoryRecyclerView?.post(DeferredAction(this, index, 2))
            }
        }
        // Cancel the old fetch before starting a new one, so that a stale category cannot deliver
        // results later.
        fetchJob?.cancel()
        // Capture the previous id before it is overwritten, because the task receives both ids.
        val previousCategoryId = currentCategoryId
        currentCategoryId = categoryId
        onCategoryChanged(categoryId)
        fetchJob = launchTask(viewLifecycleOwner.lifecycleScope, block = AppTaskLambda(this, categoryId, previousCategoryId, null, 0))
    }


    fun updateCategories(list: List<Category>) {
        if (!isAdded || view == null) return
        categories.clear()
        categories.addAll(list)

        if (isAdded && view != null) {
            // Persist category order and visibility off the main thread.
            mmkvStore?.let { store ->
                val savedCopies = categories.map { it.copy() }
                try {
                    launchTask(viewLifecycleOwner.lifecycleScope, context = Dispatchers.IO, block = BackgroundTask(this, savedCopies, store, null, 1))
                } catch (e: IllegalStateException) {
                    AppLogger.log("saveCategoryOrderAndVisibility: view lifecycle already destroyed")
                }
            }
        }

        subcategoryAdapter.setCategories(list)

        // Switch to the first visible category when the current one is missing or hidden.
        val isCurrentVisible = categories.any { it.categoryId == currentCategoryId && it.isVisible }
        // Empty or all-hidden categories lead to fetchContent(null).
        if (!isCurrentVisible) {
            val firstVisible = categories.firstOrNull { it.isVisible }
            fetchContent(firstVisible?.categoryId)
        }
    }

}
