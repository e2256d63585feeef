/*
 * Shows the recently watched screen: a horizontal row of three fixed subcategories (TV, movies,
 * series) above a grid of watched items, both fed from the activity-wide DataRepository. onCreate
 * sets the device mode and the category list, onCreateView inflates the binding, and onViewCreated
 * builds both adapters and subscribes RecentlyWatchedHandler instances (indexes 0 to 6) and a
 * RecentlyWatchedLoader. The loader runs once when the view is made (index 0) and again on every
 * resume (index 1). updateCategoryCount and createEmptyItem are public helpers that change the
 * shared category list and build a placeholder item.
 */
package com.garrobex.app.fragments

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.R
import com.garrobex.app.models.Category
import com.garrobex.app.models.RecentlyWatchedItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.bumptech.glide.RequestManager
import unnamed.CategoryAdapter
import unnamed.ChannelAdapter2
import unnamed.DataRepository
import unnamed.FocusKeyListener
import unnamed.FragmentContentBinding
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage
import unnamed.RecentlyWatchedHandler
import unnamed.RecentlyWatchedLoader
import unnamed.SpacingItemDecoration

@AndroidEntryPoint
class RecentlyWatchedFragment : Hilt_RecentlyWatchedFragment() {

    /**
     * Set in onCreate, so it is ready before onViewCreated hands it to ChannelAdapter2 and
     * subscribes to its LiveData.
     */
    lateinit var viewModel: DataRepository
    /**
     * Non-null only from onCreateView until onDestroyView, so every binding!! access must fall
     * inside that window.
     */
    private var binding: FragmentContentBinding? = null

    lateinit var recentlyWatchedAdapter: ChannelAdapter2
    lateinit var subcategoryAdapter: CategoryAdapter
    /**
     * The same list instance goes to subcategoryAdapter in onViewCreated and again in
     * updateCategoryCount, so its counts always come from this list.
     */
    private val categories = ArrayList<Category>()

    @Inject lateinit var parentalControlManager: ParentalControlStore

    @Inject lateinit var playlistManager: PlaylistStorage

    @Inject lateinit var imageLoader: RequestManager

    /**
     * Computed in onCreate, before any adapter or layout manager reads it, because both the column
     * count and the focus setup depend on it.
     */
    private var isTelevision: Boolean = false
    @JvmField var contentType = "live"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentContentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup subcategory RecyclerView
        binding!!.subcategoryList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Converts 4 dp to whole pixels, for example 4 × 2.75 density gives 11 px, with the
        // fraction dropped by toInt.
        val spacingInPixels = (4 * resources.displayMetrics.density).toInt()
        // Adds the spacing only if the list has no decoration yet, so the gap never doubles.
        if (binding!!.subcategoryList.itemDecorationCount == 0) {
            binding!!.subcategoryList.addItemDecoration(SpacingItemDecoration(spacingInPixels))
        }

        subcategoryAdapter =
            CategoryAdapter(
                isTelevision,
                false,
                RecentlyWatchedHandler(this, 0),
                { },
                { },
                parentalControlManager,
                R.layout.item_recently_watched_subcategory,
            )
        // The categories filled in onCreate show at once with itemCount 0 until
        // updateCategoryCount changes them.
        subcategoryAdapter.setCategories(categories)
        binding!!.subcategoryList.adapter = subcategoryAdapter
        setupFocusBehavior(binding!!.subcategoryList) // Call this after setting the adapter

        // Setup recently watched grid
        val columnCount =
            if (isTelevision) {
                // TV screens get 4 columns and every other mode gets 2, because isTelevision is
                // the only input.
                4
            } else {
                2 // 2-column grid for phones
            }
        binding!!.contentList.layoutManager =
            GridLayoutManager(requireContext(), columnCount)
        recentlyWatchedAdapter =
            ChannelAdapter2(
                isTelevision,
                RecentlyWatchedHandler(this, 1),
                parentalControlManager,
                viewModel,
                imageLoader,
            )
        binding!!.contentList.adapter = recentlyWatchedAdapter
        setupFocusBehavior(binding!!.contentList)

        // Observe ViewModels
        viewModel.recentlyWatchedLive.observe(viewLifecycleOwner) { RecentlyWatchedHandler(this, 2).invoke(it) }
        viewModel.vodListLive.observe(viewLifecycleOwner) { RecentlyWatchedHandler(this, 3).invoke(it) }
        viewModel.channelListLive.observe(viewLifecycleOwner) { RecentlyWatchedHandler(this, 4).invoke(it) }
        viewModel.playlistChangedSignal.observe(viewLifecycleOwner) { RecentlyWatchedHandler(this, 5).invoke(it) }
        viewModel.playlistCategories.observe(viewLifecycleOwner) { RecentlyWatchedHandler(this, 6).invoke(it) }

        // Runs in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { RecentlyWatchedLoader(this@RecentlyWatchedFragment, 0).invoke(this) }
    }

    /**
     * On TV the list can take D-pad focus, and FOCUS_AFTER_DESCENDANTS gives focus to a child item
     * first, so the list itself gets focus only when no item takes it. On other devices the list
     * is not focusable, so touch input goes straight to the items.
     */
    private fun setupFocusBehavior(recyclerView: RecyclerView) {
        if (isTelevision) {
            recyclerView.isFocusable = true
            recyclerView.isFocusableInTouchMode = true
            recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            recyclerView.setOnKeyListener(FocusKeyListener(recyclerView, 1))
        } else {
            recyclerView.isFocusable = false
            recyclerView.isFocusableInTouchMode = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares one DataRepository instance with every
        // other fragment of that activity.
        viewModel = ViewModelProvider(requireActivity()).get<DataRepository>()
        // True only when UiModeManager reports the television mode type, and false on phones,
        // tablets and every other mode.
        isTelevision =
            ((requireContext()
                        .getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                    .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION)

        arguments?.let {
            // Login arguments are read but not used here
            val serverUrlArg: String = it.getString("serverUrl", "")
            val usernameArg: String = it.getString("username", "")
            val passwordArg: String = it.getString("password", "")
        }

        // Initialize categories (subcategories) for "Recently Watched"
        categories.clear()
        categories.add(
            Category(
                "recently_tv",
                getString(R.string.subcategory_recently_watched_tv),
                0,
                itemCount = 0,
            ),
        )
        categories.add(
            Category(
                "recently_movie",
                getString(R.string.subcategory_recently_watched_movies),
                0,
                itemCount = 0,
            ),
        )
        categories.add(
            Category(
                "recently_series",
                getString(R.string.subcategory_recently_watched_series),
                0,
                itemCount = 0,
            ),
        )
    }

    /**
     * Builds a placeholder row whose id is "empty_" plus the message (for example "tv" gives
     * "empty_tv"). It has -1 in the second field, the no-items string as its title, and the
     * message in the sixth field, with every other field empty, zero or null.
     */
    fun createEmptyItem(message: String): RecentlyWatchedItem =
        RecentlyWatchedItem(
            "empty_$message",
            -1,
            getString(R.string.no_recently_watched_items),
            null,
            null,
            message,
            "",
            "",
            "",
            0L,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
        )

    /**
     * Looks up the category by id, and an unknown id does nothing. For example, count 3 for
     * "recently_movie" changes index 1 from 0 to 3 and refreshes the row. The same count again is
     * skipped, and the adapter is touched only once onViewCreated has created it.
     */
    fun updateCategoryCount(count: Int, categoryId: String) {
        val catIndex = categories.indexOfFirst { it.categoryId == categoryId }
        if (catIndex != -1) {
            if (categories[catIndex].itemCount != count) {
                categories[catIndex].itemCount = count
                if (::subcategoryAdapter.isInitialized) {
                    subcategoryAdapter.setCategories(categories)
                }
            }
        }
    }

    /**
     * The loader runs again on each resume with index 1, after the view exists, so returning to
     * this screen reloads the list.
     */
    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch { RecentlyWatchedLoader(this@RecentlyWatchedFragment, 1).invoke(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so a popup or dialog still open must be closed here
        // before its window's view goes away.
        if (::recentlyWatchedAdapter.isInitialized) {
            // Close any popup or dialog the adapter still shows
            recentlyWatchedAdapter.popupMenu?.dismiss()
            recentlyWatchedAdapter.popupMenu = null
            recentlyWatchedAdapter.currentDialog?.dismiss()
            recentlyWatchedAdapter.currentDialog = null
        }
        // Dropping the binding lets the destroyed view hierarchy be released, and any binding!!
        // call after this point would throw.
        binding = null
    }
}
