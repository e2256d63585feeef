/*
 * Runs the splash screen, which plays an intro video and, in parallel, waits for a destination
 * intent, leaving for that intent only when both are done. onCreate builds the view, queries
 * purchases and starts a coroutine that first checks the local database, then gathers consent and
 * calls proceedAfterConsent, while a second job kept in timeoutJob runs alongside. intentResolved,
 * videoFinished, nextIntent and navigationStarted are the shared state that tryNavigate checks
 * together before it starts the next activity. The player is created in initializePlayer and
 * released on stop, on destroy and before any navigation. A database that fails to open stops the
 * start at a recovery dialog, whose OK deletes the local data and then runs the same consent flow
 * again.
 */
package com.garrobex.app.activities

import android.view.View
import android.app.UiModeManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.garrobex.app.models.Playlist
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.db.AppDatabase
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import unnamed.AnalyticsTracker
import unnamed.AppLogger
import unnamed.AdFreeBillingManager
import unnamed.CacheStore
import unnamed.ConsentGatherer
import unnamed.DialogShowHandler
import unnamed.LocalNetworkCancelListener
import unnamed.PermissionResultCallback
import unnamed.PingTask
import unnamed.PlaylistStorage
import unnamed.SessionStore
import unnamed.SplashBinding
import unnamed.SplashDialogClickListener
import unnamed.SplashUiTask
import unnamed.SplashWatchdog
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

	/**
	 * Null whenever no video is loaded; releasePlayer always sets it back to null, and
	 * initializePlayer reuses a non-null player instead of building another.
	 */
	var player: ExoPlayer? = null
	lateinit var binding: SplashBinding

	// Atomic booleans for thread-safe state management
	val intentResolved = AtomicBoolean(false)
	/**
	 * Set to true when the video ends, when the player fails or cannot be built, and when the
	 * intro is skipped, so tryNavigate is never held back by a video that will not finish.
	 */
	val videoFinished  = AtomicBoolean(false)

	/**
	 * Set only by navigateImmediately and tryNavigate, just before startActivity, so at most one
	 * navigation happens.
	 */
	var navigationStarted = false
	/**
	 * The destination; tryNavigate does nothing while it is null.
	 */
	var nextIntent: Intent? = null
	/**
	 * Cancelled and cleared whenever navigation starts or a blocking dialog is shown, so it cannot
	 * act while the user is deciding.
	 */
	var timeoutJob: Job? = null

	/**
	 * When true, no player is ever created and proceedAfterConsent marks the video as finished at
	 * once.
	 */
	var skipIntroAfterLogin: Boolean = false

	/**
	 * Assigned in onCreate, which runs before onStart reads it.
	 */
	lateinit var consentInformation: ConsentInformation

	/***[Start]** Ui/Utilities */
	@Inject lateinit var playlistManager: PlaylistStorage
	@Inject lateinit var billingManager: AdFreeBillingManager
	@Inject lateinit var database: AppDatabase
	@Inject lateinit var cacheStore: CacheStore
	@Inject lateinit var sessionStore: SessionStore
	@Inject lateinit var analyticsTracker: AnalyticsTracker
	/***[End]** ui/Utilities */


	/***[Start]**Overrides*/
	override fun attachBaseContext(newBase: Context) {
		// attachBaseContext runs before onCreate, so the saved language must be applied here for
		// every resource this activity loads to use it.
		val savedLanguage = MMKV.defaultMMKV().decodeString("selected_language", null)
		if (null != savedLanguage) {
			AppLogger.logger.info("Applying saved language in %s: %s", "SplashActivity", savedLanguage)

			val newLocale = Locale.forLanguageTag(savedLanguage)
			val config = Configuration(newBase.resources.configuration).apply {
				// setDefault also changes the process-wide default locale, not just this context's
				// configuration.
				Locale.setDefault(newLocale)
				setLocale(newLocale)
			}

			val updatedContext: Context = newBase.createConfigurationContext(config)

			super.attachBaseContext(updatedContext)
		} else {
			AppLogger.logger.info("No saved language found in %s, using default.", "SplashActivity")
			super.attachBaseContext(newBase)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		releasePlayer()
	}

	override fun onStart() {
		super.onStart()
		// After onStop released the player, this rebuilds it on return, but only when ads consent
		// allows it and the intro is not skipped.
		if (player == null && consentInformation.canRequestAds() && !skipIntroAfterLogin) initializePlayer()
	}

	override fun onStop() {
		super.onStop()
		releasePlayer()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		enableEdgeToEdge()

		super.onCreate(savedInstanceState)

		// The root layout, inflated by hand with no parent rather than through a generated
		// binding.
		val intent = layoutInflater.inflate(R.layout.activity_splash, null, false)

		val view = ViewBindings.findChildViewById<View>(intent, R.id.splashPlayerView) as PlayerView?
		if (view == null) {
			// Fails fast when the layout lacks the player view, as generated view bindings do.
			throw NullPointerException(
				"Missing required view with ID: ${
					intent.resources.getResourceName(
						R.id.splashPlayerView
					)
				}"
			)
		}

		binding = SplashBinding(2, intent as FrameLayout, view)
		setContentView(intent)

		skipIntroAfterLogin = getIntent().getBooleanExtra("skipIntroAfterLogin", false)

		this@SplashActivity.billingManager.queryPurchases()
		val consentGatherer = ConsentGatherer()
		consentInformation = UserMessagingPlatform.getConsentInformation(this)
		// The database check runs on the IO dispatcher; if recovery is needed the coroutine
		// returns early, and the flow resumes only from the dialog's OK.
		lifecycleScope.launch {
			// A local database that cannot be opened stops the start at the recovery dialog.
			if (withContext(Dispatchers.IO) { databaseNeedsRecovery() }) return@launch showDatabaseRecoveryDialog()
			// Gathers the user's consent, then continues with the post-consent flow
			consentGatherer.gather(this@SplashActivity)
			proceedAfterConsent()
		}

		// Cancels any earlier job first so only one runs at a time.
		timeoutJob?.cancel(null)
		timeoutJob = lifecycleScope.launch { SplashWatchdog(this@SplashActivity, 1).run() }
	}
	/***[End]**Overrides*/

	/** Pings the host of each comma-separated URL and returns the URL that answered fastest. */
	@Suppress("UNCHECKED_CAST")
	suspend fun findFastestUrl(urls: String): String? {
		val candidates = urls.split(",").map { it.trim() }.filter { it.isNotEmpty() }
		if (candidates.isEmpty()) return null
		// A single candidate is returned without a ping, even if it is unreachable.
		if (candidates.size == 1) return candidates.first()

		// Insertion order is kept, so when latencies tie, minByOrNull picks the URL listed first.
		val latencies = LinkedHashMap<String, Long>()
		for (url in candidates) {
			// A URL that cannot be parsed is skipped rather than failing the whole search.
			val host = try {
				URL(url).host
			} catch (e: Exception) {
				null
			} ?: continue

			val (latency, reachable) = withContext(Dispatchers.IO, PingTask(host, null, 1) as suspend CoroutineScope.() -> Pair<Float, Boolean>)
			if (reachable) {
				// The latency is truncated, so 12.7 and 12.2 both become 12 and tie.
				latencies[url] = latency.toLong()
			}
		}

		// Null when no candidate answered.
		return latencies.minByOrNull { it.value }?.key
	}

	fun proceedAfterConsent() {
		val logger = AppLogger.logger
		logger.info("Post-consent flow. Attempting navigation.")
		(application as? GarroBexApplication)?.initializeAfterConsent()
		runOnUiThread(SplashUiTask(this, 2))

		if (consentInformation.canRequestAds() && !skipIntroAfterLogin) {
			runOnUiThread(SplashUiTask(this, 3))
			return
		}

		logger.info(
			"Player initialization skipped (consent not given, TV device logic, or skip-intro after login=%s).",
			skipIntroAfterLogin
		)
		// With no intro to play, only the destination intent is still awaited.
		videoFinished.set(true)
		runOnUiThread(SplashUiTask(this, 4))
	}

	/** Old-to-new server URL migrations published within the last day; empty when none. */
	@Suppress("UNCHECKED_CAST")
	suspend fun fetchServerMigrations(): Map<String, String>? =
		SplashWatchdog(this, 0).fetchServerMigrations() as Map<String, String>?

	/** A LAN playlist host needs local network access: ask for it, again after a failed probe. */
	fun showRecovery(playlists: List<Playlist>, attempt: Int) {
		AppLogger.logger.warn("Local network access needed for %d playlist(s).", playlists.size)
		// Any attempt after the first is shown as a retry, which the cancel listener receives.
		showLocalNetworkRationale(attempt > 0)
	}

	/**
	 * Opens the local database. A failure counts one more failed start (startup_crash_count) and
	 * asks for recovery; after two, recovery is asked for without opening. A good start resets it.
	 */
	fun databaseNeedsRecovery(): Boolean {
		// MMKV storage persists, so the failure count survives process restarts.
		val storage = MMKV.defaultMMKV()
		return try {
			// For example, after two failed opens the count is 2, and the next start asks for
			// recovery without trying the database again.
			if (storage.decodeInt("startup_crash_count", 0) >= 2) {
				true
			} else {
				// Room opens the database on first use; asking for it here opens it.
				database.openHelper.writableDatabase
				// A successful open clears earlier failures.
				storage.encode("startup_crash_count", 0)
				false
			}
		} catch (e: Exception) {
			AppLogger.logger.error("Błąd inicjalizacji bazy danych w SplashActivity!", e)
			// Each caught failure adds one to the stored count.
			storage.encode("startup_crash_count", storage.decodeInt("startup_crash_count", 0) + 1)
			true
		}
	}

	/** The start stops here; OK (SplashDialogClickListener kind 0) resets the local data and goes on. */
	fun showDatabaseRecoveryDialog() {
		// Stops the job so the start cannot go on while the dialog waits.
		timeoutJob?.cancel(null)
		timeoutJob = null
		val dialog = AlertDialog.Builder(this)
			.setTitle("Naprawiono błąd aplikacji")
			.setMessage("Aplikacja napotkała poważny błąd i jej dane lokalne zostały zresetowane w celu naprawy. Naciśnij OK, aby kontynuować. Przepraszamy za utrudnienia.")
			.setPositiveButton("OK", SplashDialogClickListener(this, 0))
			.setCancelable(false)
			.create()
		dialog.setOnShowListener(DialogShowHandler(dialog, 8))
		dialog.show()
	}

	/**
	 * Deletes the database the app opens and clears the image caches, then the start goes on. The
	 * count of failed starts goes back to 0 with the new database, else each later start recovers.
	 */
	fun recoverLocalDataAndContinue() = lifecycleScope.launch {
		// Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
		// split.
		Glide.get(this@SplashActivity).clearMemory()
		withContext(Dispatchers.IO) {
			applicationContext.deleteDatabase(database.openHelper.databaseName)
			Glide.get(this@SplashActivity).clearDiskCache()
			MMKV.defaultMMKV().encode("startup_crash_count", 0)
		}
		// Repeats the consent and post-consent steps that onCreate skipped when it returned early.
		ConsentGatherer().gather(this@SplashActivity)
		proceedAfterConsent()
	}

	/** Explains why local network access is needed and lets the user grant it or cancel. */
	fun showLocalNetworkRationale(isRetry: Boolean) {
		// Showing a dialog on a finishing or destroyed activity, or after navigation began, is
		// avoided.
		if (!isFinishing && !isDestroyed && !navigationStarted) {
			timeoutJob?.cancel(null)
			timeoutJob = null

			val builder = AlertDialog.Builder(this)
			val message = getString(R.string.local_network_permission_rationale)
			builder.setMessage(message)
			builder.setCancelable(false)
			builder.setPositiveButton(getString(R.string.local_network_grant_access), SplashDialogClickListener(this, 1))
			builder.setNegativeButton(getString(R.string.cancel), LocalNetworkCancelListener(this, isRetry))
			val dialog = builder.create()
			dialog.setOnShowListener(DialogShowHandler(dialog, 7))
			dialog.show()
		}
	}

	/**
	 * A permission-request launcher whose result goes to PermissionResultCallback; it must be
	 * registered as a field initializer, because registration has to happen before the activity is
	 * started.
	 */
	val cancelVideos =
		registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this))

	fun initializePlayer() {
		// An existing player that has ended marks the video finished; one that has not is resumed.
		if (player != null) {
			AppLogger.logger.info("Player already initialized or release was called.")

			if (!this@SplashActivity.player!!.isPlaying) {
				if (this@SplashActivity.player != null) {
					val state = this@SplashActivity.player!!.playbackState

					// 4: playback has ended
					if (state == 4) {
						videoFinished.set(true)
						runOnUiThread(SplashUiTask(this, 0))
						return
					}
				}
			}

			if (!this@SplashActivity.player!!.isPlaying) player?.setPlayWhenReady(true)
			return
		}

		try {
			val defaultPlayer = ExoPlayer.Builder(this).build()
			(binding.playerView as PlayerView).setPlayer(defaultPlayer)
			val uiModeManager =
				(this.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType
			// An android.resource URI built from the package name and a raw resource id.
			val str = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/2131886087"
			val uri = Uri.parse(str)
			defaultPlayer.setMediaItem(MediaItem.fromUri(uri))
			// With playWhenReady set before prepare, playback starts by itself once enough is
			// buffered.
			defaultPlayer.setPlayWhenReady(true)
			defaultPlayer.seekTo(0)

			// The listener marks the video finished on end or error.
			val listener = SplashPlayerListener(this)
			defaultPlayer.addListener(listener)
			defaultPlayer.prepare()

			AppLogger.logger.info("ExoPlayer initialized and preparing: $str")
			// Stored only after prepare returns without throwing.
			player = defaultPlayer
		} catch (exception: Exception) {
			// A failure counts as a finished video so navigation is not blocked.
			AppLogger.logger.error("Error initializing ExoPlayer: ${exception.message}", exception)
			videoFinished.set(true)
			runOnUiThread(SplashUiTask(this, 1))
		}
	}

	fun navigateImmediately(intent: Intent) {
		// Skips the video and intent conditions and keeps only the guards against navigating twice
		// or on a finishing activity.
		if (!navigationStarted && !isFinishing && !isDestroyed) {
			navigationStarted = true
			timeoutJob?.cancel(null)
			timeoutJob = null

			// Clears the task so going back does not return to the splash.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			releasePlayer()
			startActivity(intent)
			finish()
		}
	}

	fun releasePlayer() {
		player?.release()
		player = null

		// onDestroy can call this before onCreate assigned binding, for example when the layout
		// check threw.
		if (::binding.isInitialized) {
			(binding.playerView as PlayerView).setPlayer(null)
		}
		AppLogger.logger.info("ExoPlayer released.")
	}

	fun tryNavigate() {
		val nonNullIntent = nextIntent
		val isIntentResolved = intentResolved.get()
		val isVideoFinished: Boolean = videoFinished.get()

		// All six must hold; for example, with the intent resolved but the video still playing,
		// only the log line below runs.
		if (isIntentResolved && isVideoFinished && nonNullIntent != null && !navigationStarted && !isFinishing && !isDestroyed) {
			// Set before startActivity so a second call cannot start another navigation.
			navigationStarted = true
			timeoutJob?.cancel(null)
			timeoutJob = null

			AppLogger.logger.debug(
				"All conditions met. Navigating to: ${
					if (nextIntent == null) null else nextIntent!!.getComponent()
						?.getClassName()
				}"
			)

			releasePlayer()
			startActivity(nonNullIntent)
			finish()
		} else {
			AppLogger.logger.info(
				StringBuilder("Navigation attempt: Conditions not yet fully met or navigation already started/activity finishing.")
					.append(", IntentDet=${intentResolved.get()}")
					.append(", VideoDone=").append(videoFinished.get()).append(
						", NextIntentNull="
					).append(nextIntent == null).append(", NavStarted=")
					.append(navigationStarted).append(
						", IsFinishing="
					).append(
						isFinishing
					).append(", IsDestroyed=").append(
						isDestroyed
					).toString()
			)
		}
	}

	companion object
}
