/*
 * Runs a screen that shows a server's address, a repeating ping to that server, general ping and
 * jitter rows, download and upload results, and a bottom ad banner. onCreate checks the layout,
 * reads the server URL from the launching intent and passes it to updateServerUrl. onStart
 * registers for URL-update broadcasts and launches the ping and status coroutines; onStop cancels
 * them again. A URL that arrives later takes the same updateServerUrl path, which restarts the
 * ping only while the activity is started. onResume sets banner visibility from ad consent and the
 * ad-free state, and attempts the banner request at most once per instance.
 */
package com.garrobex.app.activities

import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.android.material.button.MaterialButton
import com.garrobex.app.R
import com.tencent.mmkv.MMKV

import dagger.hilt.android.AndroidEntryPoint

import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.ActivityClickListener
import unnamed.ActivityTask
import unnamed.AdEnvironment
import unnamed.AdFreeBillingManager
import unnamed.AppLogger
import unnamed.ContinuousPingTask
import unnamed.BannerFallback
import unnamed.FixedHosts
import unnamed.InsetsListener
import unnamed.SpeedTestBinding
import unnamed.StatusPingTask
import unnamed.Toaster
import unnamed.UrlSanitizer
import androidx.viewbinding.ViewBindings

/**
 * Hilt fills billingManager through the generated base class, which is ready by the time onResume
 * reads it.
 */
@AndroidEntryPoint
class SpeedTestActivity : Hilt_SpeedTestActivity() {

    /**
     * Stays null until updateServerUrl first runs. While it is null, restartContinuousPing shows
     * "unavailable", and the receiver compares incoming URLs against it.
     */
    var serverUrl: String? = null
    var speedTestJob: Job? = null
    /**
     * Holds the one running continuous-ping coroutine. restartContinuousPing cancels the previous
     * one before launching another, so two never overlap.
     */
    var pingJob: Job? = null
    /**
     * Launched in onStart and cancelled before each relaunch, in onStop and in onDestroy.
     */
    var statusJob: Job? = null
    @Inject
    lateinit var billingManager: AdFreeBillingManager
    /**
     * Assigned only after every required view is found. onCreate otherwise throws, so later
     * lifecycle methods can read it.
     */
    lateinit var binding: SpeedTestBinding
    /**
     * Null until onCreate fetches it; onResume skips all banner logic while it is null.
     */
    var consentInformation: ConsentInformation? = null

    var adView: AdView? = null
    /**
     * Once set, the request block in onResume never runs again for this instance, even on later
     * resumes.
     */
    var adRequested = false

    val attemptCount = 1
    val connectTimeoutMs = 2000
    val pingIntervalMs = 2500L
    /**
     * pingHost and httpsPort are the two halves of the pair from FixedHosts.address, and each
     * property calls it separately.
     */
    val pingHost = FixedHosts.address("1.1.1.1", 443).first
    val httpsPort = FixedHosts.address("1.1.1.1", 443).second
    val pingCount = 5

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Reads a saved language tag from the default MMKV store. It then attaches a context whose
     * configuration carries that locale, so resources resolve in it. It also changes the JVM
     * default locale, which affects any default-locale formatting elsewhere. With no saved tag,
     * the base context is attached unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val mmkv = MMKV.defaultMMKV()
        val selectedLanguage = mmkv.decodeString("selected_language", null)

        if (selectedLanguage != null) {
            AppLogger.log.debug("Applying saved language in %s: %s", "SpeedTestActivity", selectedLanguage)
            val locale = Locale.forLanguageTag(selectedLanguage)
            // Copying the configuration leaves newBase's own configuration untouched when the
            // locale is set on the copy.
            val configuration = Configuration(newBase.resources.configuration)
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            val context = newBase.createConfigurationContext(configuration)
            super.attachBaseContext(context)
        } else {
            AppLogger.log.debug("No saved language found in %s, using default.", "SpeedTestActivity")
            super.attachBaseContext(newBase)
        }
    }


    /**
     * Acts only on the update action with a non-null "new_url" that differs from the current URL,
     * so a repeated broadcast does not restart the ping. It is registered in onStart and
     * unregistered in onStop, so it only hears updates while the activity is started.
     */
    val serverUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == "com.garrobex.app.SERVER_URL_UPDATED") {
                intent.getStringExtra("new_url")?.let { newUrl ->
                    if (newUrl != serverUrl) {
                        AppLogger.log.debug("SpeedTestActivity otrzymał aktualizację adresu URL: $newUrl")
                        updateServerUrl(newUrl)
                    }
                }
            }
        }
    }

    /**
     * enableEdgeToEdge runs before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Inflated without a parent; setContentView attaches the root later.
        val view = layoutInflater.inflate(R.layout.activity_speed_test, null, false)
        // Id of the required view being looked up; reported if it is missing.
        var missingId = R.id.adContainer
        // Each lookup records its id in missingId before searching. A missing view returns from
        // run early, leaving that id for the exception below. For example, if jitterResultTextView
        // is absent, the message names jitterResultTextView. Only a complete pass reaches the
        // returns inside the block.
        run {
            val adContainer = ViewBindings.findChildViewById<View>(view, R.id.adContainer) as FrameLayout? ?: return@run
            missingId = R.id.downloadResultTextView
            val downloadResult = ViewBindings.findChildViewById<View>(view, R.id.downloadResultTextView) as TextView? ?: return@run
            missingId = R.id.generalPingResultTextView
            val generalPingResult = ViewBindings.findChildViewById<View>(view, R.id.generalPingResultTextView) as TextView? ?: return@run
            missingId = R.id.jitterResultTextView
            val jitterResult = ViewBindings.findChildViewById<View>(view, R.id.jitterResultTextView) as TextView? ?: return@run
            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            val root = view as RelativeLayout
            missingId = R.id.pingResultTextView
            val pingResult = ViewBindings.findChildViewById<View>(view, R.id.pingResultTextView) as TextView? ?: return@run
            missingId = R.id.serverAddressTextView
            val serverAddress = ViewBindings.findChildViewById<View>(view, R.id.serverAddressTextView) as TextView? ?: return@run
            missingId = R.id.speedTestProgressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.speedTestProgressBar) as ProgressBar? ?: return@run
            missingId = R.id.speedTestTitleTextView
            // The title view is only required to exist; it is not kept.
            ViewBindings.findChildViewById<View>(view, R.id.speedTestTitleTextView) as TextView? ?: return@run
            missingId = R.id.startTestButton
            val startTestButton = ViewBindings.findChildViewById<View>(view, R.id.startTestButton) as MaterialButton? ?: return@run
            missingId = R.id.uploadResultTextView
            val uploadResult = ViewBindings.findChildViewById<View>(view, R.id.uploadResultTextView) as TextView? ?: return@run

            // Built only after all lookups succeeded, so every binding field refers to a real
            // view.
            binding = SpeedTestBinding(
                root, adContainer, downloadResult, generalPingResult, jitterResult, root,
                pingResult, serverAddress, progressBar, startTestButton, uploadResult
            )
            setContentView(root)


            // Read in onResume to decide whether ads may be requested.
            consentInformation = UserMessagingPlatform.getConsentInformation(this)

            // Runs in lifecycleScope, so the coroutine is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch { ActivityTask(this@SpeedTestActivity, null, 13)(this) }

            ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout as RelativeLayout, InsetsListener(5))

            val initialUrl = intent.getStringExtra("serverUrl")
            // Without a URL the screen shows a toast, logs, finishes and returns before the start
            // button gets its listener.
            if (initialUrl == null) {
                Toaster.show(this, getString(R.string.server_url_not_provided), Toast.LENGTH_LONG);
                AppLogger.log.error("SpeedTestActivity started without serverUrl.")
                finish()
                return
            }

            // The lifecycle is still below STARTED here, so this only stores and shows the URL;
            // onStart starts the ping.
            updateServerUrl(initialUrl)

            (binding.startTestButton as MaterialButton).setOnClickListener(ActivityClickListener(this, 13))
            return
        }
        // Reached only when a lookup failed, carrying the resource name of the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Destroys the banner and cancels every job this class tracks before the superclass teardown.
     */
    override fun onDestroy() {
        adView?.destroy()
        adView = null
        speedTestJob?.cancel(null)
        pingJob?.cancel(null)
        statusJob?.cancel(null)
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    /**
     * Refreshes purchases and recomputes container visibility on every resume; the load below runs
     * only once. For example, consent granted and not ad-free makes the container visible, while
     * ad-free hides it.
     */
    override fun onResume() {
        super.onResume()
        billingManager.refreshPurchases()
        adView?.resume()
        consentInformation?.let { cInfo ->
            val canRequest = cInfo.canRequestAds() // CanUserRequestAd

            if (canRequest) {
                val hasPremium = billingManager.isAdFree()
                val shouldShow = !hasPremium
                if (shouldShow) {
                    AppLogger.log.debug("Zgoda jest i brak premium/12h ad-free. Kontener reklamy będzie widoczny.")
                    (binding.adContainer as FrameLayout).visibility = View.VISIBLE
                } else {
                    AppLogger.log.debug("Brak zgody na reklamy lub Premium aktywne. Kontener ukryty.")
                    (binding.adContainer as FrameLayout).visibility = View.GONE
                }
            } else {
                AppLogger.log.debug("Brak zgody na reklamy lub Premium aktywne. Kontener ukryty.")
                (binding.adContainer as FrameLayout).visibility = View.GONE
            }

            if (canRequest && !adRequested) {
                // Set before the ad-free and environment checks, so whichever branch is taken,
                // none of them is re-evaluated on later resumes.
                adRequested = true

                if (billingManager.isAdFree()) {
                    (binding.adContainer as FrameLayout).visibility = View.GONE
                    // Returning here ends onResume; ad-free users never get an AdView.
                    return
                }

                if (AdEnvironment.isSupported(this)) {
                    if (adView != null) {
                        AppLogger.log.debug("AdView (Mobile) już istnieje. Pomijanie ponownego ładowania.")
                        return
                    }

                    adView = AdView(this).apply {
                        setAdUnitId(getString(R.string.adunity_app_id))
                        setAdListener(object : AdListener() {
                            override fun onAdLoaded() {
                                AppLogger.log.debug("Banner: loaded")
                            }
                            // A failed load hides the container only when
                            // BannerFallback.showBanner returns false.
                            override fun onAdFailedToLoad(qi: LoadAdError) {
                                AppLogger.log.warn(
                                    "Banner failed: code=%d domain=%s message=%s",
                                    qi.code, qi.domain, qi.message
                                )
                                if (!BannerFallback.showBanner(this@SpeedTestActivity, binding.adContainer as FrameLayout)) {
                                    (binding.adContainer as FrameLayout).visibility = View.GONE
                                }
                            }
                        })
                    }


                    val request = AdRequest.Builder().build()

                    val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
                    // On TV, the standard banner size is used, and focus is blocked so remote
                    // navigation skips the ad.
                    val isTvMode = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

                    val adSize: AdSize = if (isTvMode) {
                        adView?.apply {
                            isFocusable = false
                            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                        }
                        AdSize.BANNER
                    } else {
                        // Width in dp is the window width in pixels divided by density, truncated;
                        // for example, 1080 px at 2.75 gives 392 dp. If the result is 0, the
                        // display-metrics width is used instead.
                        val density = resources.displayMetrics.density
                        val widthDp = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val metrics = windowManager.currentWindowMetrics
                            metrics.bounds.width()
                        } else {
                            val metrics = DisplayMetrics()
                            windowManager.defaultDisplay.getMetrics(metrics)
                            metrics.widthPixels
                        }).let { (it / density).toInt().takeIf { w -> w != 0 }
                            ?: (resources.displayMetrics.widthPixels / density).toInt() }
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp)
                    }

                    // The banner wraps its content and sits at the bottom centre of the container,
                    // replacing anything shown there before.
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

                    (binding.adContainer as FrameLayout).removeAllViews()
                    (binding.adContainer as FrameLayout).addView(adView, layoutParams)

                    adView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    // The AdMob ad size must be set before loadAd, and it can only be set once.
                    adView?.setAdSize(adSize)
                    adView?.loadAd(request)
                    AppLogger.log.debug("Żądanie reklamy mobilnej (AdMob) wysłane.")
                } else {
                    AppLogger.log.debug(
                        "Banner: skipped (env): %s",
                        AdEnvironment.getAdEnvironment(this).reason
                    )
                    // In an unsupported environment the fallback banner is tried, and the
                    // container is hidden if it returns false.
                    if (!BannerFallback.showBanner(this, (binding.adContainer as FrameLayout))) {
                        (binding.adContainer as FrameLayout).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Registers the receiver before starting the ping, so a URL update arriving from now on
     * restarts it.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            serverUpdateReceiver,
            IntentFilter("com.garrobex.app.SERVER_URL_UPDATED")
        )

        restartContinuousPing()

        // Cancels any leftover status job, and resets both rows to their "testing" text before
        // relaunching.
        statusJob?.cancel(null)
        (binding.generalPingResultTextView as TextView).text = getString(R.string.test_status_format, getString(R.string.general_ping_label), getString(R.string.testing_speed))
        (binding.jitterResultTextView as TextView).text = getString(R.string.test_status_format, getString(R.string.jitter_label), getString(R.string.testing_speed))
        statusJob = lifecycleScope.launch { StatusPingTask(this@SpeedTestActivity, null, 10)(this) }
    }

    /**
     * Stops the receiver, ping and status work while the screen is not visible. speedTestJob is
     * left to onDestroy.
     */
    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serverUpdateReceiver)
        pingJob?.cancel(null)
        statusJob?.cancel(null)
        super.onStop()
    }

    /**
     * Cancels the current ping, then parses the stored URL for host and port. A null URL, or one
     * that URL cannot parse, shows "unavailable" and launches nothing.
     */
    fun restartContinuousPing() {
        pingJob?.cancel(null)
        val urlToPing = this.serverUrl
        if (urlToPing == null) {
            (binding.pingResultTextView as TextView).text = getString(R.string.ping_unavailable)
            return
        }

        val host = try {
            URL(urlToPing).host
        } catch (e: MalformedURLException) {
            null
        }
        if (host == null) {
            AppLogger.log.error("Could not extract host for continuous ping from: ${UrlSanitizer.sanitize(urlToPing)}")
            (binding.pingResultTextView as TextView).text = getString(R.string.ping_unavailable)
            return
        }

        val port = try {
            URL(urlToPing).port.takeIf { it != -1 } ?: if (urlToPing.startsWith("https://")) 443 else 80
        } catch (e: MalformedURLException) { if (urlToPing.startsWith("https://")) 443 else 80 }


        (binding.pingResultTextView as TextView).text = getString(R.string.test_status_format, getString(R.string.ping_label), getString(R.string.testing_speed))
        // Launched in lifecycleScope and tracked in pingJob, so onStop and the next restart can
        // cancel it.
        pingJob = lifecycleScope.launch { ContinuousPingTask(host, port, this@SpeedTestActivity, null)(this) }
    }

    /**
     * Shows the measured rate of the download (type 0) or the upload (type 1); a test that gave no
     * rate (no reachable endpoint, no byte moved) shows "unavailable".
     */
    fun ProgressUpdate(result: Double?, type: Int) {
        // Any type other than 0 is treated as upload, for both the label and the row.
        val label = getString(if (type == 0) R.string.download_label else R.string.upload_label)
        val row = if (type == 0) binding.downloadResultTextView else binding.uploadResultTextView
        // Formats with Locale.US rather than the default set in attachBaseContext, so number
        // separators do not follow the chosen language.
        val value = if (result != null) String.format(Locale.US, getString(R.string.speed_mbps), result) else getString(R.string.speed_test_unavailable)
        row.text = getString(R.string.test_status_format, label, value)
    }

    /**
     * Type 0: the test failed, and both rows say so. Type 1: the test has ended, so the start button
     * is enabled again and the progress bar hidden.
     */
    fun ErrorUpdate(type: Int) {
        // Any type other than 0 takes the end-of-test branch.
        if (type == 0) {
            val failed = getString(R.string.speed_test_failed)
            binding.downloadResultTextView.text = getString(R.string.test_status_format, getString(R.string.download_label), failed)
            binding.uploadResultTextView.text = getString(R.string.test_status_format, getString(R.string.upload_label), failed)
        } else {
            binding.startTestButton.isEnabled = true
            binding.speedTestProgressBar.visibility = View.GONE
        }
    }

    fun updateServerUrl(newUrl: String) {
        serverUrl = newUrl
        val host = try { URL(serverUrl).host ?: newUrl } catch (e: MalformedURLException) { newUrl }
        (binding.serverAddressTextView as TextView).text = getString(R.string.server_address_format, host)

        // True only in STARTED or RESUMED, so calls from onCreate or a stopped activity just store
        // the URL.
        if (lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
            restartContinuousPing()
        }
    }
}
