/*
 * Lists the stored playlists for the user to pick one, with the active playlist moved to the top,
 * and manages an AdMob banner under the list. attachBaseContext applies a language tag saved in
 * MMKV before any resources are read. onCreate binds the views by hand, loads playlists from
 * PlaylistStorage and wires the adapter and buttons. onResume sets banner visibility from UMP
 * consent and the ad-free state, and builds and loads the banner at most once per activity
 * instance. Where AdEnvironment rejects AdMob, BannerFallback gets the container instead, and
 * pause, resume and destroy are forwarded to the AdView.
 */
package com.garrobex.app.activities

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.garrobex.app.R
import com.garrobex.app.models.Playlist
import com.tencent.mmkv.MMKV

import java.util.Locale

import javax.inject.Inject

import unnamed.ActivityRetryAction
import unnamed.AdFreeBillingManager
import unnamed.AppLogger
import unnamed.BannerFallback
import unnamed.ClickAction
import unnamed.InsetsListener
import unnamed.PlaylistSelectionBinding
import unnamed.PlaylistStorage
import unnamed.SelectionController
import unnamed.AdEnvironment
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch

/**
 * billingManager is injected by Hilt through the generated base class, so it is read only after
 * super.onCreate.
 */
class PlaylistSelectionActivity : Hilt_PlaylistSelectionActivity() {

    lateinit var binding: PlaylistSelectionBinding
    lateinit var playlistManager: PlaylistStorage
    var selectedPlaylist: Playlist? = null

    @Inject
    lateinit var billingManager: AdFreeBillingManager

    /**
     * Same list instance the adapter holds, already reordered; the Select button's enabled state
     * is derived from it.
     */
    var playlists: List<Playlist> = emptyList()
    var consentInformation: ConsentInformation? = null

    var adView: AdView? = null
    /**
     * Set on the first resume where ads may be requested and never reset here, so a failed load is
     * not retried by this instance.
     */
    var bannerRequested: Boolean = false

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Runs before onCreate, so setting the locale here makes inflated layouts and getString use
     * the saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        val mmkv: MMKV = MMKV.defaultMMKV()
        // Null when no language was saved, which keeps the system configuration unchanged.
        val savedLangTag = mmkv.decodeString("selected_language", null)

        if (savedLangTag != null) {
            AppLogger.instance.debug("Applying saved language in %s: %s", "PlaylistSelectionActivity", savedLangTag)
            val locale = Locale.forLanguageTag(savedLangTag)
            // A copy of the base configuration, so only the locale differs; Locale.setDefault also
            // changes the process-wide default used for formatting.
            val configuration = Configuration(newBase.resources.configuration)
            Locale.setDefault(locale)
            configuration.setLocale(locale)

            // The context returned by createConfigurationContext carries the new locale; newBase
            // itself is left as it is.
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        } else {
            AppLogger.instance.debug("No saved language found in %s, using default.", "PlaylistSelectionActivity")
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_playlist_selection, null, false)
        // Tracks the view being looked up, so the exception at the end names the first ID missing
        // from the layout.
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<View>(view, R.id.adContainer) as FrameLayout?
        if (adContainer != null) {
            missingId = R.id.addNewButton
            val addNewButton = ViewBindings.findChildViewById<View>(view, R.id.addNewButton) as Button?
            if (addNewButton != null) {
                // The root LinearLayout is passed to the binding twice, as its root and as
                // rootLayout.
                val rootLayout = view as LinearLayout
                missingId = R.id.playlistRecyclerView
                val playlistRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.playlistRecyclerView) as RecyclerView?
                if (playlistRecyclerView != null) {
                    missingId = R.id.selectButton
                    val selectButton = ViewBindings.findChildViewById<View>(view, R.id.selectButton) as Button?
                    if (selectButton != null) {
                        binding = PlaylistSelectionBinding(rootLayout, adContainer, addNewButton, rootLayout, playlistRecyclerView, selectButton)
                        this.setContentView(rootLayout)
                        ViewCompat.setOnApplyWindowInsetsListener(this.binding.rootLayout, InsetsListener(14))
                        AppLogger.instance.debug("onCreate called")

                        // Kept for onResume, which skips all banner handling while this is null.
                        consentInformation = UserMessagingPlatform.getConsentInformation(this)
                        // Hides the banner container as soon as the user becomes ad-free; showing it is decided
                        // in onResume.
                        lifecycleScope.launch {
                            // lifecycleScope cancels this collection when the activity is
                            // destroyed; a false value changes nothing here.
                            billingManager.premiumStateFlow.collect { isAdFree ->
                                if (isAdFree) binding.adContainer.visibility = View.GONE
                            }
                        }

                        playlistManager = PlaylistStorage()
                        val rawPlaylists = playlistManager.readPlaylists()
                        val allPlaylists = rawPlaylists.toMutableList()
                        // May be null, in which case the list keeps the order PlaylistStorage
                        // returned.
                        val activePlaylist = playlistManager.readSelectedPlaylist()

                        AppLogger.instance.info("Loaded " + allPlaylists.size + " playlists. Active: " + (activePlaylist?.name))

                        // Move the active playlist to the top of the list
                        activePlaylist?.let { active ->
                            val index = allPlaylists.indexOfFirst { it.name == active.name }
                            // Matching is by name, so the first playlist with the active name
                            // moves; 0 needs no move and -1 (not found) leaves the order alone.
                            // Example: [A, B, C] with B active gives index 1 and becomes [B, A,
                            // C].
                            if (index > 0) {
                                val item = allPlaylists.removeAt(index)
                                allPlaylists.add(0, item)
                            }
                        }

                        this.playlists = allPlaylists
                        val adapter = SelectionController(allPlaylists, activePlaylist, ActivityRetryAction(this, 28))

                        this.binding.playlistRecyclerView.setLayoutManager(LinearLayoutManager(this))
                        this.binding.playlistRecyclerView.setAdapter(adapter)
                        // With no playlists, Select stays disabled and only Add new can be used.
                        this.binding.selectButton.setEnabled(this.playlists.isNotEmpty())
                        this.binding.selectButton.setOnClickListener(ClickAction(this, 0))
                        this.binding.addNewButton.setOnClickListener(ClickAction(this, 1))
                        // Returning here is the only way to skip the exception below.
                        return
                    }
                }
            }
        }
        // Reached when any lookup returned null, e.g. only selectButton absent gives its full
        // resource name, such as the package's id/selectButton.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // destroy releases the banner, and clearing the field keeps a later call from touching the
        // destroyed view.
        adView?.destroy()
        adView = null
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    /**
     * Visibility is recomputed on each resume because consent or the ad-free state may have
     * changed while away; creating the banner happens at most once.
     */
    override fun onResume() {
        super.onResume()
        billingManager.ensureConnected()
        adView?.resume()

        // Without consent information nothing below runs and the container keeps its current
        // visibility.
        consentInformation?.let { consent ->
            val canShowAds = consent.canRequestAds()

            if (canShowAds && !billingManager.isAdFree()) {
                AppLogger.instance.debug("Zgoda jest i brak premium/12h ad-free. Kontener reklamy będzie widoczny.")
                binding.adContainer.visibility = View.VISIBLE
            } else {
                AppLogger.instance.debug("Brak zgody na reklamy lub Premium aktywne. Kontener ukryty.")
                binding.adContainer.visibility = View.GONE
            }


            // bannerRequested is set before the ad-free check, so a user who is ad-free on the
            // first resume gets no banner from this instance even if ad-free later ends.
            if (canShowAds && !bannerRequested) {
                bannerRequested = true

                if (billingManager.isAdFree()) {
                    binding.adContainer.visibility = View.GONE
                    return
                }

                if (AdEnvironment.isSupported(this)) {
                    if (adView != null) {
                        AppLogger.instance.debug("AdView (Mobile) już istnieje. Pomijanie ponownego ładowania.")
                        return
                    }

                    val currentAdView = AdView(this)
                    adView = currentAdView

                    currentAdView.setAdUnitId(getString(R.string.adunity_app_id))

                    val listener = PlaylistSelectionAdListener(this)
                    currentAdView.setAdListener(listener)

                    val adRequest = AdRequest.Builder().build()

                    // The literal "uimode" is the same key as Context.UI_MODE_SERVICE.
                    val uiModeManager =
                        this.getSystemService("uimode") as UiModeManager

                    val adSize: AdSize
                    if (uiModeManager.currentModeType == 4) { // UI_MODE_TYPE_TELEVISION
                        // TV gets the fixed 320x50 BANNER, and the view refuses focus so D-pad
                        // navigation skips it.
                        adSize = AdSize.BANNER

                        adView?.setFocusable(false)
                        adView?.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)

                    } else {
                        val density = resources.displayMetrics.density
                        // API 30 and later read the current window bounds; older versions read the
                        // default display's metrics.
                        val adWidthPixels = if (Build.VERSION.SDK_INT >= 30) {
                            val metrics = windowManager.currentWindowMetrics
                            metrics.bounds.width()
                        } else {
                            val display = windowManager.defaultDisplay
                            val outMetrics = DisplayMetrics()
                            display.getMetrics(outMetrics)
                            outMetrics.widthPixels
                        }

                        // The adaptive size API takes width in dp: 1080 px at density 2.75 gives
                        // 392 dp after truncation.
                        val adWidth = (adWidthPixels / density).toInt()

                        // A zero window width falls back to the screen width in dp from the
                        // resources' display metrics.
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            this,
                            if (adWidth == 0) (resources.displayMetrics.widthPixels / density).toInt() else adWidth
                        )
                    }

                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

                    // Clearing first leaves this AdView as the container's only child.
                    binding.adContainer.removeAllViews()
                    binding.adContainer.addView(adView, params)

                    currentAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                    // AdMob needs the size and unit ID set before loadAd, so this order must be
                    // kept.
                    currentAdView.setAdSize(adSize)
                    currentAdView.loadAd(adRequest)

                    AppLogger.instance.debug("Żądanie reklamy mobilnej (AdMob) wysłane.")
                } else {
                    // The environment's reason is logged, then BannerFallback gets the container;
                    // a false result hides it.
                    AppLogger.instance.debug("Banner: skipped (env): %s", AdEnvironment.getAdEnvironment(this).reason)
                    if (!BannerFallback.showBanner(this, binding.adContainer)) {
                        binding.adContainer.visibility = View.GONE
                    }
                }
            }
        }
    }
}
