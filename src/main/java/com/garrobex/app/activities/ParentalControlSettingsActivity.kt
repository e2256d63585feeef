/*
 * Hosts the parental-control settings screen: it shows buttons for setting a PIN, changing it,
 * managing locked categories and turning the feature off, and it places a banner ad at the bottom.
 * onCreate builds the view holder, creates the store, repository and playlist objects, starts a
 * coroutine and a playlist sync, then wires the buttons to external click listeners. Those
 * listeners call back into showSetPinDialog, buildAndShowCategorySelectionDialog and
 * updateButtonVisibility, which read the state kept in ParentalControlStore. onResume recomputes
 * the ad container's visibility each time but sets up the banner only once. It uses the consent
 * state and the ad-free status for that choice.
 */
package com.garrobex.app.activities

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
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
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.app.R
import com.garrobex.app.models.Category
import com.garrobex.app.models.Playlist
import com.tencent.mmkv.MMKV

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

import unnamed.AdFreeBillingManager
import unnamed.AppLogger
import unnamed.BannerFallback
import unnamed.AdEnvironment
import unnamed.ClickDispatcher
import unnamed.DataRepository
import unnamed.DialogClickListener2
import unnamed.InsetsListener
import unnamed.LockedCategoriesAdapter
import unnamed.LockedCategoriesLoader
import unnamed.LockedIdsUpdater
import unnamed.ParentalControlSettingsBinding
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage
import unnamed.SavePinClickListener
import unnamed.SettingsButtonClickListener
import unnamed.Toaster
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class ParentalControlSettingsActivity : Hilt_ParentalControlSettingsActivity() {
    
    lateinit var binding: ParentalControlSettingsBinding
    lateinit var parentalControlManager: ParentalControlStore
    lateinit var mainViewModel: DataRepository
    lateinit var playlistManager: PlaylistStorage
    /**
     * Reset to false when the category dialog is dismissed, and also when there is nothing to
     * show, so the manage button can open the dialog again.
     */
    @JvmField var dialogShowing = false
    
    @Inject
    lateinit var billingManager: AdFreeBillingManager
    /**
     * Set in onCreate, and read in onResume to decide whether ads may be requested at all.
     */
    private var consentInfo: ConsentInformation? = null
    /**
     * Created at most once per activity in onResume, and paused, resumed and destroyed with the
     * activity lifecycle.
     */
    var adView: AdView? = null
    /**
     * Becomes true on the first onResume that has ad consent, so the banner setup after that point
     * runs only once, even when it ends early. Without consent it stays false, so a later resume
     * can try again.
     */
    private var adRequested = false

    /**
     * The saved language is applied here, before super, so this activity's resources resolve in
     * the chosen locale. When the key "selected_language" is absent, the system configuration is
     * used unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val mmkv = MMKV.defaultMMKV()
        val languageTag = mmkv.decodeString("selected_language", null)

        if (languageTag != null) {
            AppLogger.log.debug("Applying saved language in %s: %s", "ParentalControlSettingsActivity", languageTag)
            val locale = Locale.forLanguageTag(languageTag)
            val config = newBase.resources.configuration
            val newConfig = Configuration(config)
            // This also changes the process-wide default Locale, which affects formatting outside
            // this activity as well.
            Locale.setDefault(locale)
            newConfig.setLocale(locale)
            super.attachBaseContext(newBase.createConfigurationContext(newConfig))
        } else {
            AppLogger.log.debug("No saved language found in %s, using default.", "ParentalControlSettingsActivity")
            super.attachBaseContext(newBase)
        }
    }
    
    companion object {
        const val DEFAULT_STATE = 0
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Włącz edge-to-edge
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and is later passed to setContentView as the
        // root.
        val view = layoutInflater.inflate(R.layout.activity_parental_control_settings, null, false)
        // Each required view must exist in the inflated layout
        val adContainer = ViewBindings.findChildViewById<View>(view, R.id.adContainer) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adContainer))
        val changePinButton = ViewBindings.findChildViewById<View>(view, R.id.changePinButton) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.changePinButton))
        val disableParentalControlButton = ViewBindings.findChildViewById<View>(view, R.id.disableParentalControlButton) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.disableParentalControlButton))
        // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
        val root = view as RelativeLayout
        val manageLockedCategoriesButton = ViewBindings.findChildViewById<View>(view, R.id.manageLockedCategoriesButton) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.manageLockedCategoriesButton))
        // The title view is only checked for presence; it is never stored in the holder.
        if (ViewBindings.findChildViewById<View>(view, R.id.parentalControlTitleTextView) as TextView? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.parentalControlTitleTextView))
        }
        val setPinButton = ViewBindings.findChildViewById<View>(view, R.id.setPinButton) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.setPinButton))

        val holder = ParentalControlSettingsBinding()
        holder.adContainer = adContainer
        holder.changePinButton = changePinButton
        holder.disableParentalControlButton = disableParentalControlButton
        holder.root = root
        holder.manageLockedCategoriesButton = manageLockedCategoriesButton
        holder.setPinButton = setPinButton
        binding = holder
        setContentView(root)
        setTitle(R.string.parental_control_settings_title)
        // The insets listener goes on the root so that edge-to-edge content, enabled above, is
        // padded away from the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root as RelativeLayout, InsetsListener(9))

        parentalControlManager = ParentalControlStore(this)
        consentInfo = UserMessagingPlatform.getConsentInformation(this)
        playlistManager = PlaylistStorage()
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = DataRepository::class
        val qualifiedName = modelClass.qualifiedName
        if (qualifiedName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        // The key uses the same prefix as ViewModelProvider's default key, so this returns the
        // instance the activity's ViewModelStore keeps across configuration changes.
        mainViewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass.java)
        
        // The loader runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { LockedCategoriesLoader(this@ParentalControlSettingsActivity, null, 1)(this) }
        
        // The same playlist, which may be null, is handed to the manage-categories click handler
        // below.
        val activePlaylist: Playlist? = playlistManager.readSelectedPlaylist()
        if (activePlaylist != null) {
            // The sync is skipped while mainViewModel.busy is true. A null username or password is
            // sent as an empty string.
            if (!mainViewModel.busy) {
                mainViewModel.syncPlaylist(false, activePlaylist.serverUrl, activePlaylist.username ?: "", activePlaylist.password ?: "", activePlaylist.name)
            }
        } else {
            // Without a playlist the manage button is disabled. updateButtonVisibility may still
            // make it visible, but it stays unclickable.
            Toaster.show(this, getString(R.string.active_playlist_not_found_cannot_load_categories), Toast.LENGTH_LONG)
            AppLogger.log.error("ParentalControlSettingsActivity: Brak wybranej playlisty, nie można zainicjalizować MainViewModel.")
            (binding.manageLockedCategoriesButton as Button).setEnabled(false)
        }
        
        // This runs before the listeners are attached, so the first frame already shows only the
        // buttons that match the stored enabled state.
        updateButtonVisibility()
        (binding.setPinButton as Button).setOnClickListener(SettingsButtonClickListener(this, 0))
        (binding.changePinButton as Button).setOnClickListener(SettingsButtonClickListener(this, 1))
        (binding.manageLockedCategoriesButton as Button).setOnClickListener(ClickDispatcher(6, this, activePlaylist))
        (binding.disableParentalControlButton as Button).setOnClickListener(SettingsButtonClickListener(this, 2))
    }
    
    override fun onDestroy() {
        // The ad is destroyed before super and the field is cleared, so no later callback reuses a
        // destroyed AdView.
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

        // Refresh premium entitlement
        billingManager.refreshPurchases()

        adView?.resume()

        // Nothing below runs without consent information, and this includes the container
        // visibility update.
        val ci = consentInfo ?: return
        val canShowAds = ci.canRequestAds()

        // 🔹 1) KONTENER WIDOCZNY, GDY MAMY ZGODĘ I BRAK PREMIUM
        if (canShowAds && !billingManager.isAdFree()) {
            AppLogger.log.debug("Zgoda jest i brak premium/12h ad-free. Kontener reklamy będzie widoczny.")
            (binding.adContainer as FrameLayout).visibility = View.VISIBLE
        } else {
            AppLogger.log.debug("Brak zgody na reklamy lub Premium aktywne. Kontener ukryty.")
            (binding.adContainer as FrameLayout).visibility = View.GONE
        }

        // 🔹 2) RESZTĘ ROBIMY TYLKO RAZ, GDY MAMY ZGODĘ
        if (!canShowAds || adRequested) {
            return
        }

        adRequested = true

        // The ad-free case returns after adRequested is already set, so this resume will not load
        // a banner.
        if (billingManager.isAdFree()) {
            // Premium -> reklamy nie potrzebne
            (binding.adContainer as FrameLayout).visibility = View.GONE
            return
        }

        // In an unsupported environment the fallback banner is tried, and the container is hidden
        // only when the fallback reports it could not show.
        if (!AdEnvironment.isSupported(this)) {
            AppLogger.log.debug("Banner: skipped (env): %s", AdEnvironment.getAdEnvironment(this).reason)
            if (!BannerFallback.showBanner(this, binding.adContainer as FrameLayout)) {
                // fallback not available -> hide container
                (binding.adContainer as FrameLayout).visibility = View.GONE
            }
            return
        }

        // --- Wysyłanie żądania reklamy mobilnej (AdMob) ---
        if (adView != null) {
            AppLogger.log.debug("AdView (Mobile) już istnieje. Pomijanie ponownego ładowania.")
            return
        }

        adView = AdView(this)
        adView?.setAdUnitId(getString(R.string.adunity_app_id))

        adView?.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                AppLogger.log.debug("Banner: loaded")
            }
            // A failed load falls back to the same banner as the unsupported-environment path, and
            // the container is hidden if that fallback fails too.
            override fun onAdFailedToLoad(error: LoadAdError) {
                AppLogger.log.warn("Banner failed: code=%d domain=%s message=%s", error.code, error.domain, error.message)

                // fallback banner
                if (!BannerFallback.showBanner(this@ParentalControlSettingsActivity, binding.adContainer as FrameLayout)) {
                    (binding.adContainer as FrameLayout).visibility = View.GONE
                }
            }
        })

        val adRequest = AdRequest.Builder().build()
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        val adSize: AdSize
        
        // On a TV the size is the fixed BANNER size. The ad and its children are made
        // non-focusable, so D-pad focus cannot move into the ad.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            adSize = AdSize.BANNER
            adView?.setFocusable(false)
            adView?.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        } else {
            val density = getResources().getDisplayMetrics().density
            val screenWidth: Int
            // On API 30 and above the width comes from the current window bounds; older versions
            // use the deprecated default-display metrics.
            if (Build.VERSION.SDK_INT >= 30) {
                screenWidth = getWindowManager().getCurrentWindowMetrics().getBounds().width()
            } else {
                val display = getWindowManager().getDefaultDisplay()
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                screenWidth = outMetrics.widthPixels
            }
            // Pixels are converted to dp and truncated, e.g. 1080 px at density 2.75 gives 392 dp
            // for the adaptive banner width.
            var adWidth = (screenWidth / density).toInt()
            if (adWidth == 0) { // Fallback, jeśli szerokość wynosi 0
                 adWidth = (getResources().getDisplayMetrics().widthPixels / density).toInt()
            }
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
        
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        (binding.adContainer as FrameLayout).removeAllViews()
        (binding.adContainer as FrameLayout).addView(adView, params)
        
        adView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null as Paint?)
        adView?.setAdSize(adSize)
        // The ad unit ID and size are set first because AdView requires both before loadAd.
        adView?.loadAd(adRequest)
        AppLogger.log.debug("Żądanie reklamy mobilnej (AdMob) wysłane.")
    }
    
    /**
     * Builds one list from the three category lists and shows it in a dialog where each category
     * can be locked or unlocked. The positive button hands the adapter to DialogClickListener2.
     */
    fun buildAndShowCategorySelectionDialog(allTv: List<Category>, allFilms: List<Category>, allSeries: List<Category>) {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_manage_locked_categories, null as ViewGroup?)
        val categoriesRecyclerView: RecyclerView = dialogView.findViewById(R.id.categoriesRecyclerViewDialog)

        val combinedCategories: MutableList<Category> = ArrayList<Category>()
        // Categories with an empty categoryId are dropped from each list, so they never appear in
        // the dialog.
        combinedCategories.addAll(allTv.filter { it.categoryId.isNotEmpty() })
        combinedCategories.addAll(allFilms.filter { it.categoryId.isNotEmpty() })
        combinedCategories.addAll(allSeries.filter { it.categoryId.isNotEmpty() })

        // When every list is empty after filtering, no dialog opens and only a toast is shown.
        if (combinedCategories.isEmpty()) {
            Toaster.show(this, getString(R.string.no_categories_available_to_lock), Toast.LENGTH_SHORT)
            AppLogger.log.warn("buildAndShowCategorySelectionDialog: No categories to display.")
            dialogShowing = false // Reset flag if no dialog is shown
            return
        }

        // distinctBy keeps the first entry for each ID, and TV entries come before films and
        // series. Sorting uses the name before the type suffix is added.
        val uniqueValidCategories = combinedCategories.distinctBy { it.categoryId }.sortedBy { it.categoryName }

        // The label comes from the first list that contains the ID, in the order TV, VOD, Series.
        // For example, ID "7" found in both TV and series lists shows as "Name (TV)". Every entry
        // here came from one of the three lists, so the empty branch is not reached.
        val categoriesWithType = uniqueValidCategories.map { category ->
            val type = when {
                allTv.any { it.categoryId == category.categoryId } -> "TV"
                allFilms.any { it.categoryId == category.categoryId } -> "VOD"
                allSeries.any { it.categoryId == category.categoryId } -> "Series"
                else -> ""
            }
            category.copy(categoryName = "${category.categoryName} ($type)")
        }

        @Suppress("UNCHECKED_CAST")
        val currentLockedIds = parentalControlManager.getLockedCategories() as Set<String>
        // Copying into a LinkedHashSet gives the updater its own mutable set and keeps the store's
        // set untouched until it is saved.
        val mutableLockedIds = LinkedHashSet<String>(currentLockedIds)

        val adapter = LockedCategoriesAdapter(categoriesWithType, currentLockedIds, LockedIdsUpdater(mutableLockedIds, 1))
        categoriesRecyclerView.setLayoutManager(LinearLayoutManager(this))
        categoriesRecyclerView.setAdapter(adapter)
        val builder = AlertDialog.Builder(this, R.style.DarkAlertDialogTheme).setView(dialogView)
        builder.setPositiveButton(getString(R.string.save_changes), DialogClickListener2(6, this, adapter))
        builder.setNegativeButton(getString(R.string.cancel), null)
        // Dismissing the dialog, however it ends, lets the next manage click open it again.
        builder.setOnDismissListener { dialogShowing = false }
        builder.show()
    }
    
    /**
     * isChanging chooses only the dialog title, and showCurrentPin decides whether the current-PIN
     * field is visible. Both flags and all three fields go to SavePinClickListener, which runs
     * when Save is pressed.
     */
    fun showSetPinDialog(isChanging: Boolean, showCurrentPin: Boolean) {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_set_pin, null as ViewGroup?)
        val currentPinEditText: EditText = dialogView.findViewById(R.id.currentPinEditText)
        val newPinEditText: EditText = dialogView.findViewById(R.id.newPinEditText)
        val confirmPinEditText: EditText = dialogView.findViewById(R.id.confirmPinEditText)
        val currentPinInputLayout: TextInputLayout = dialogView.findViewById(R.id.currentPinInputLayout)
        currentPinInputLayout.setVisibility(if (showCurrentPin) View.VISIBLE else View.GONE)
        val title = getString(if (isChanging) R.string.change_pin_title else R.string.set_pin_title)
        val builder = AlertDialog.Builder(this, R.style.DarkAlertDialogTheme).setTitle(title).setView(dialogView)
        builder.setPositiveButton(getString(R.string.save_pin), SavePinClickListener(currentPinEditText, newPinEditText, confirmPinEditText, showCurrentPin, this, isChanging))
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.show()
    }
    
    /**
     * Exactly one group is visible at a time. When the feature is disabled only the enable button
     * shows; when it is enabled the change, manage and disable buttons show. Callers re-run this
     * after the enabled state changes.
     */
    fun updateButtonVisibility() {
        val isEnabled = parentalControlManager.isParentalControlEnabled()

        if (isEnabled) {
            // Parental control is ENABLED
            (binding.setPinButton as Button).visibility = View.GONE
            (binding.changePinButton as Button).visibility = View.VISIBLE
            (binding.manageLockedCategoriesButton as Button).visibility = View.VISIBLE
            (binding.disableParentalControlButton as Button).visibility = View.VISIBLE
            (binding.disableParentalControlButton as Button).text = getString(R.string.disable_parental_controls)
        } else {
            (binding.setPinButton as Button).visibility = View.VISIBLE
            (binding.setPinButton as Button).text = getString(R.string.enable_parental_controls)
            (binding.changePinButton as Button).visibility = View.GONE
            (binding.manageLockedCategoriesButton as Button).visibility = View.GONE
            (binding.disableParentalControlButton as Button).visibility = View.GONE
        }
    }
}
