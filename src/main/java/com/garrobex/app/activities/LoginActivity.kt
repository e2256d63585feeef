/*
 * Lets the user add, edit or delete a stored playlist, either by typing it into a form or by
 * receiving it from another device through Firebase Realtime Database. onCreate builds the view
 * binding by hand and then routes. With stored playlists and no add or edit request, it forwards
 * to the splash or selection screen; otherwise it shows the form, or on a TV a QR code carrying a
 * random session id and a device id. Remote payloads arrive through listenForQrInput (per session)
 * or listenForMacInput (per device id, on non-TV devices), and they and the form pass through
 * verifyPlaylistLogin or verifyHostThen before savePlaylistAndLaunch. stopListening tears down the
 * countdown job and both database listeners, and the listener fields double as "still active"
 * flags inside the callbacks. onResume also manages a banner ad whose visibility depends on
 * consent and billing state.
 */
package com.garrobex.app.activities

import android.app.Activity
import android.app.UiModeManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.garrobex.app.R
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.tencent.mmkv.MMKV

import java.net.NetworkInterface
import java.net.URL
import java.util.Collections
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.AdEnvironment
import unnamed.AppEnvironment
import unnamed.AppLogger
import unnamed.BannerFallback
import unnamed.AdFreeBillingManager
import unnamed.DataRepository
import unnamed.LoginBinding
import unnamed.PlaylistStorage
import unnamed.ServerVisibility
import unnamed.runLoginCountdown
import unnamed.Toaster

class LoginActivity : Hilt_LoginActivity() {
    /**
     * Parent job of scope; cancelling it in onDestroy cancels every coroutine launched through
     * scope, including the QR countdown and account checks.
     */
    private val jobHandle = Job()
    /**
     * Coroutines launched here run on the main thread, so they may touch views directly; this
     * scope is separate from lifecycleScope and lives until jobHandle is cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Main + jobHandle)
    lateinit var playlistManager: PlaylistStorage
    /**
     * In-memory copy of the stored playlists, loaded in onCreate. Duplicate-name checks read it,
     * and savePlaylistAndLaunch and deleteEditedPlaylist change it and then write the whole list
     * back.
     */
    @JvmField var playlists: ArrayList<Playlist> = ArrayList()
    /**
     * The playlist being edited, found by exact name from the currentPlaylistName extra; null when
     * adding. savePlaylistAndLaunch matches on its name, so an edit replaces that entry.
     */
    @JvmField var editingPlaylist: Playlist? = null
    /**
     * Read from the isEditing extra; showQrLogin forces it to false, so a QR session always adds a
     * new playlist.
     */
    private var isEditing = false
    lateinit var binding: LoginBinding
    lateinit var loginViewModel: DataRepository
    /**
     * True only while the QR screen is shown; showQrCountdown and cancelQrLogin check it to tell
     * whether the session is still wanted.
     */
    private var qrLoginActive = false
    /**
     * The running QR countdown. Besides being cancelled by stopListening, it identifies the
     * current session: the sign-in callback in showQrLogin attaches a listener only if this field
     * still holds the countdown that call started.
     */
    private var job: Job? = null
    private val firebaseAuth by lazy { FirebaseAuth.getInstance() }
    private val database by lazy { FirebaseDatabase.getInstance() }
    /**
     * Reference and listener are kept in pairs so stopListening can detach exactly the listener it
     * added; a non-null listener field also marks the QR session as live inside its callbacks.
     */
    private var qrQuery: DatabaseReference? = null
    private var qrInputListener: ValueEventListener? = null
    /**
     * Same pairing for the per-device listener started from showLoginForm.
     */
    private var macQuery: DatabaseReference? = null
    private var macInputListener: ValueEventListener? = null
    /**
     * Filled in by Hilt during super.onCreate, before onResume first reads it.
     */
    @Inject
    lateinit var billingManager: AdFreeBillingManager
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    /**
     * Consent state fetched in onCreate; onResume does no ad work while it is null.
     */
    private var consentInfo: ConsentInformation? = null
    private var adView: AdView? = null
    /**
     * Set the first time onResume finds that ads may be requested, so at most one ad request is
     * made per activity instance, even if billing state changes on later resumes.
     */
    private var adRequested = false

    /**
     * Action to run if the activity started through resultLauncher returns RESULT_OK.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Registered as a property initializer, before the activity starts, as the Activity Result API
     * requires. A non-OK result drops the pending action; an OK result runs it but leaves it set.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            pendingAction?.invoke()
        } else {
            pendingAction = null
        }
    }

    companion object {
        /**
         * Base of the link encoded in the QR code, and the text that setTextWithLink highlights.
         */
        private const val LOGIN_PAGE_URL = "https://tv-login.example"

        /**
         * In highlight mode, only the first case-insensitive occurrence of LOGIN_PAGE_URL is
         * coloured and it stays unclickable, which suits screens without touch; text without that
         * URL is shown plain. Otherwise Linkify turns every web URL into a link and
         * LinkMovementMethod makes those links respond to taps.
         */
        @JvmStatic
        fun setTextWithLink(textView: TextView, text: String, highlightOnly: Boolean) {
            if (highlightOnly) {
                val spannable = SpannableString(text)
                val linkStart = text.indexOf(LOGIN_PAGE_URL, ignoreCase = true)
                if (linkStart != -1) {
                    spannable.setSpan(
                        ForegroundColorSpan(Color.BLUE),
                        linkStart,
                        linkStart + LOGIN_PAGE_URL.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textView.text = spannable
                    return
                }
                textView.text = text
                return
            }
            textView.text = text
            Linkify.addLinks(textView, Linkify.WEB_URLS)
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        // Adds a scheme when missing and a trailing slash; returns null for URLs without a host.
        @JvmStatic
        fun normalizeServerUrl(url: String): String? {
            // Only surrounding whitespace is removed; an empty input skips straight to returning
            // null.
            var candidate = url.trim()
            if (candidate.isNotEmpty()) {
                if (!candidate.startsWith("http://", ignoreCase = true) &&
                    !candidate.startsWith("https://", ignoreCase = true)
                ) {
                    candidate = "http://$candidate"
                }
                try {
                    // java.net.URL throws on unparseable input, which is caught below; a URL that
                    // parses but has an empty host also ends in null.
                    val host = URL(candidate).host
                    if (host != null && !host.isBlank()) {
                        // The slash is added only once: an input already ending in a slash comes
                        // back unchanged, so normalizing a result again gives the same string.
                        if (candidate.endsWith("/")) {
                            return candidate
                        }
                        return "$candidate/"
                    }
                } catch (e: Exception) {
                    // Malformed URLs are treated as invalid.
                }
            }
            return null
        }

        /**
         * Walks the network interfaces in the order the platform lists them. It returns the
         * hardware address of the first interface that is up, is not loopback and reports an
         * address, and returns null if none qualifies or enumeration fails.
         */
        @JvmStatic
        fun getMacAddress(): String? {
            try {
                val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (networkInterface in interfaces) {
                    // A failure on one interface is logged and the loop moves on to the next.
                    try {
                        if (!networkInterface.isLoopback && networkInterface.isUp) {
                            val hardwareAddress = networkInterface.hardwareAddress
                            if (hardwareAddress != null) {
                                val buf = StringBuilder()
                                for (idx in hardwareAddress.indices) {
                                    // Each byte becomes two upper-case hex digits plus a colon,
                                    // and a negative byte is printed unsigned, so bytes 0x0A and
                                    // 0xFF give 0A:FF: before the trim below.
                                    buf.append(String.format("%02X:", hardwareAddress[idx]))
                                }
                                // Drops the trailing colon. An empty address array leaves the
                                // builder empty, so an empty string rather than null is returned.
                                if (buf.isNotEmpty()) {
                                    buf.deleteCharAt(buf.length - 1)
                                }
                                return buf.toString()
                            }
                        }
                    } catch (ex: Exception) {
                        AppLogger.info("Pomijam interfejs ${networkInterface.name} przy odczycie MAC", ex)
                    }
                }
            } catch (ex: Exception) {
                AppLogger.error("Błąd podczas pobierania adresu MAC", ex)
            }
            return null
        }
    }

    /**
     * Runs before onCreate, so it reads MMKV directly rather than through the lazy field. When a
     * language tag is stored, the base context is replaced by one whose configuration uses that
     * locale, so every resource this activity loads is in that language; Locale.setDefault also
     * changes default-locale formatting for the whole process.
     */
    override fun attachBaseContext(newBase: Context) {
        val mmkv = MMKV.defaultMMKV()
        val langCode = mmkv.decodeString("selected_language", null)

        if (langCode != null) {
            AppLogger.debug("Applying saved language in %s: %s", "LoginActivity", langCode)
            val locale = Locale.forLanguageTag(langCode)
            val configuration = Configuration(newBase.resources.configuration)
            Locale.setDefault(locale)
            configuration.setLocale(locale)

            val context = newBase.createConfigurationContext(configuration)
            super.attachBaseContext(context)
        } else {
            AppLogger.debug("No saved language found in %s, using default.", "LoginActivity")
            super.attachBaseContext(newBase)
        }
    }

    /**
     * enableEdgeToEdge is called before super.onCreate, and the insets listener below pads the
     * root by the system bar sizes so content is not drawn under the bars.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Throws with the resource name of the missing view, so a layout lacking any looked-up id
        // fails at startup rather than later.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // The binding is filled by hand, field by field; lookups whose result is not stored only
        // confirm that the view exists in the layout.
        val loginBinding = LoginBinding(0)
        loginBinding.adContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.adContainer)
            ?: missingView(R.id.adContainer)
        loginBinding.addUrlButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.addUrlButton)
            ?: missingView(R.id.addUrlButton)
        loginBinding.cancelQrButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.cancelQrButton)
            ?: missingView(R.id.cancelQrButton)
        loginBinding.copyIdButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.copyIdButton)
            ?: missingView(R.id.copyIdButton)
        loginBinding.deleteButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.deleteButton)
            ?: missingView(R.id.deleteButton)
        ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.login_nested_scroll_view)
            ?: missingView(R.id.login_nested_scroll_view)
        loginBinding.m3uLoginFields = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.m3u_login_fields)
            ?: missingView(R.id.m3u_login_fields)
        ViewBindings.findChildViewById<MaterialRadioButton>(rootView, R.id.m3uRadioButton)
            ?: missingView(R.id.m3uRadioButton)
        loginBinding.m3uUrlEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.m3uUrlEditText)
            ?: missingView(R.id.m3uUrlEditText)
        loginBinding.m3uUrlEditTextLayout =
            ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.m3uUrlEditTextLayout)
                ?: missingView(R.id.m3uUrlEditTextLayout)
        loginBinding.macAddressInstructionTextView =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.macAddressInstructionTextView)
                ?: missingView(R.id.macAddressInstructionTextView)
        loginBinding.macAddressLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.macAddressLayout)
            ?: missingView(R.id.macAddressLayout)
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.main_content_layout)
            ?: missingView(R.id.main_content_layout)
        // The root of activity_login must be a ConstraintLayout; any other root throws
        // ClassCastException here.
        loginBinding.rootLayout = rootView as ConstraintLayout
        loginBinding.passwordEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.passwordEditText)
            ?: missingView(R.id.passwordEditText)
        loginBinding.passwordEditTextLayout =
            ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.passwordEditTextLayout)
                ?: missingView(R.id.passwordEditTextLayout)
        loginBinding.playlistNameEditText =
            ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.playlistNameEditText)
                ?: missingView(R.id.playlistNameEditText)
        loginBinding.playlistNameEditTextLayout =
            ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.playlistNameEditTextLayout)
                ?: missingView(R.id.playlistNameEditTextLayout)
        loginBinding.playlistTypeRadioGroup =
            ViewBindings.findChildViewById<RadioGroup>(rootView, R.id.playlistTypeRadioGroup)
                ?: missingView(R.id.playlistTypeRadioGroup)
        loginBinding.qrCodeImageView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.qrCodeImageView)
            ?: missingView(R.id.qrCodeImageView)
        loginBinding.qrInstructionTextView =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.qrInstructionTextView)
                ?: missingView(R.id.qrInstructionTextView)
        loginBinding.qrTimerTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.qrTimerTextView)
            ?: missingView(R.id.qrTimerTextView)
        loginBinding.refreshQrButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.refreshQrButton)
            ?: missingView(R.id.refreshQrButton)
        loginBinding.saveButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.saveButton)
            ?: missingView(R.id.saveButton)
        loginBinding.serverUrlsContainer =
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.server_urls_container)
                ?: missingView(R.id.server_urls_container)
        loginBinding.titleTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.titleTextView)
            ?: missingView(R.id.titleTextView)
        loginBinding.usernameEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.usernameEditText)
            ?: missingView(R.id.usernameEditText)
        loginBinding.usernameEditTextLayout =
            ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.usernameEditTextLayout)
                ?: missingView(R.id.usernameEditTextLayout)
        loginBinding.xtreamLoginFields = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.xtream_login_fields)
            ?: missingView(R.id.xtream_login_fields)
        ViewBindings.findChildViewById<MaterialRadioButton>(rootView, R.id.xtreamRadioButton)
            ?: missingView(R.id.xtreamRadioButton)
        binding = loginBinding

        setContentView(binding.rootLayout)
        // Padding equals the system bar insets; for example, a 24 px status bar and a 48 px
        // navigation bar become top and bottom padding of 24 and 48. The insets are returned
        // unconsumed, so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        playlistManager = PlaylistStorage()
        // Obtained through ViewModelProvider, so the same DataRepository instance survives
        // configuration changes of this activity.
        loginViewModel = ViewModelProvider(this).get(DataRepository::class.java)
        consentInfo = UserMessagingPlatform.getConsentInformation(this)
        lifecycleScope.launch {
            initialize()
        }
        // --- SPRAWDZANIE AKTUALIZACJI I RESETOWANIE FLAG ---
        try {
            // Resets hide_disclaimer and hide_promo_ads once per upgrade. The stored code defaults
            // to 0, so a first install also resets them; after the current code is saved, the
            // block does not run again until the version code grows. API 28+ reads
            // longVersionCode, and older releases read the int versionCode.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val currentVersionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()

            // Sprawdzamy, czy aktualna wersja jest nowsza niż ostatnio zapisana
            if (currentVersionCode > mmkv.decodeLong("saved_app_version_code", 0L)) {
                // Resetujemy flagi.
                mmkv.encode("hide_disclaimer", false)
                mmkv.encode("hide_promo_ads", false)

                // Zapisujemy aktualny kod wersji, aby blok nie wykonał się ponownie.
                mmkv.encode("saved_app_version_code", currentVersionCode)
            }
        } catch (e: Exception) {
            // A failure here is only logged; the routing below still runs.
            AppLogger.logException(e)
        }
        // --- KONIEC SPRAWDZANIA AKTUALIZACJI ---
        val storedPlaylists = playlistManager.readPlaylists()
        val isAddingNew = intent.getBooleanExtra("isAddingNew", false)
        isEditing = intent.getBooleanExtra("isEditing", false)
        val currentSelectedPlaylist = playlistManager.readSelectedPlaylist()
        playlists = ArrayList(storedPlaylists)

        if (!isAddingNew && !isEditing && storedPlaylists.isNotEmpty() && currentSelectedPlaylist != null) {
            val intent = Intent(this, SplashActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes this activity and everything below it from the back
            // stack, so Back from the splash screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            // Returning right after finish skips the form setup, since the activity is already
            // closing.
            return
        }

        // Reached only when no playlist is selected, because the case above has already returned.
        if (!isAddingNew && !isEditing && storedPlaylists.isNotEmpty()) {
            val intent = Intent(this, PlaylistSelectionActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        val isTv = isTelevision()

        if (isEditing) {
            val currentPlaylistName = intent.getStringExtra("currentPlaylistName")
            // The lookup is by exact, case-sensitive name. If nothing matches, editingPlaylist
            // stays null and showLoginForm uses its add layout while isEditing is still true,
            // which also keeps the device-instruction block hidden.
            editingPlaylist = playlists.find { it.name == currentPlaylistName }
            showLoginForm()
        } else {
            // Without an edit request, TVs start with QR login and other devices with the form.
            if (isTv) {
                showQrLogin()
            } else {
                showLoginForm()
            }
        }
    }

    private suspend fun initialize() {
    }

    /**
     * The ad view is destroyed before super.onDestroy. stopListening then detaches both database
     * listeners and cancels the countdown, and cancelling jobHandle stops any account check still
     * running in scope.
     */
    override fun onDestroy() {
        adView?.destroy()
        adView = null
        super.onDestroy()
        stopListening()
        jobHandle.cancel()
    }

    /**
     * Pauses the banner together with the activity; onResume resumes it.
     */
    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    /**
     * Purchases are refreshed on every resume, and the container's visibility is recomputed each
     * time from consent and shouldHideAds. The ad itself is requested at most once. In a supported
     * environment an AdView is built and loaded; otherwise BannerFallback is asked to fill the
     * container, which is hidden if the fallback shows nothing.
     */
    override fun onResume() {
        super.onResume()
        billingManager.refreshPurchases()
        adView?.resume()
        consentInfo?.let {
            val canRequestAds = it.canRequestAds()
            if (canRequestAds && !billingManager.shouldHideAds()) {
                AppLogger.debug("Zgoda jest i brak premium/12h ad-free. Kontener reklamy będzie widoczny.")
                binding.adContainer.visibility = View.VISIBLE
            } else {
                AppLogger.debug("Brak zgody na reklamy lub Premium aktywne. Kontener ukryty.")
                binding.adContainer.visibility = View.GONE
            }
            // adRequested is set before shouldHideAds is checked, so if ads are hidden at that
            // moment, no request is made for the rest of this instance's life.
            if (canRequestAds && !adRequested) {
                adRequested = true
                if (billingManager.shouldHideAds()) {
                    binding.adContainer.visibility = View.GONE
                    return
                }
                if (AdEnvironment.isSupported(this)) {
                    // Keeps a second AdView from being built when one already exists.
                    if (adView != null) {
                        AppLogger.debug("AdView (Mobile) już istnieje. Pomijanie ponownego ładowania.")
                        return
                    }
                    adView = AdView(this).apply {
                        setAdUnitId(getString(R.string.adunity_app_id))
                    }
                    // A failed load hands the container to BannerFallback, and the container is
                    // hidden when the fallback shows nothing.
                    adView?.setAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            AppLogger.warn(
                                "Banner failed: code=%d domain=%s message=%s",
                                error.code, error.domain, error.message
                            )
                            if (!BannerFallback.showBanner(this@LoginActivity, binding.adContainer)) {
                                binding.adContainer.visibility = View.GONE
                            }
                        }

                        override fun onAdLoaded() {
                            AppLogger.debug("Banner: loaded")
                        }
                    })
                    val request = AdRequest.Builder().build()
                    // TVs get a fixed-size banner that cannot take focus, so D-pad navigation
                    // never lands inside the ad.
                    val adSize = if (isTelevision()) {
                        val tvSize = AdSize.BANNER
                        adView?.isFocusable = false
                        adView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                        tvSize
                    } else {
                        // Other devices use an anchored adaptive banner sized to the window width
                        // in dp; for example, 1080 px at density 2.75 gives 392 dp. API 30+ reads
                        // the current window bounds, and older releases read the default display's
                        // metrics.
                        val density = resources.displayMetrics.density
                        val adWidthPixels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            windowManager.currentWindowMetrics.bounds.width()
                        } else {
                            // Obejście dla starszych wersji Androida (API < 30)
                            @Suppress("DEPRECATION")
                            val display = windowManager.defaultDisplay
                            val outMetrics = DisplayMetrics()
                            @Suppress("DEPRECATION") display.getMetrics(outMetrics)

                            outMetrics.widthPixels
                        }

                        val adWidth = (adWidthPixels / density).toInt()
                        // If the computed width is 0, the width from resources.displayMetrics is
                        // used instead.
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, if (adWidth == 0) (resources.displayMetrics.widthPixels / density).toInt() else adWidth)
                    }

                    // The ad sits at the bottom centre of the container; existing children, such
                    // as an earlier fallback banner, are removed before it is added.
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }
                    binding.adContainer.removeAllViews()
                    binding.adContainer.addView(adView, params)
                    // The AdView is rendered in a software layer, and its size is set before
                    // loadAd.
                    adView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    adView?.setAdSize(adSize)
                    adView?.loadAd(request)
                    AppLogger.debug("Żądanie reklamy mobilnej (AdMob) wysłane.")
                    return
                }
                AppLogger.debug("Banner: skipped (env): %s", AdEnvironment.getAdEnvironment(this).reason)
                // In an unsupported environment, the reason is logged and the fallback gets the
                // container.
                if (!BannerFallback.showBanner(this, binding.adContainer)) {
                    binding.adContainer.visibility = View.GONE
                    return
                }
            }
        }
    }

    /**
     * True only when the UI mode manager reports television mode; a missing service counts as not
     * a TV. The result decides QR versus form, ad size and focus, and how links are shown.
     */
    private fun isTelevision(): Boolean {
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * Switches to the form. Any QR session is ended first. The method then sets up either the add
     * layout, with device-id instructions and on non-TV devices a listener for pushed playlists,
     * or the edit layout filled from editingPlaylist. Click listeners are reassigned on each call,
     * replacing earlier ones.
     */
    private fun showLoginForm() {
        qrLoginActive = false
        stopListening()
        binding.qrCodeImageView.visibility = View.GONE
        binding.qrInstructionTextView.visibility = View.GONE
        binding.qrTimerTextView.visibility = View.GONE
        binding.refreshQrButton.visibility = View.GONE
        binding.cancelQrButton.visibility = View.GONE

        binding.playlistNameEditTextLayout.visibility = View.VISIBLE
        binding.saveButton.visibility = View.VISIBLE

        if (!isEditing) {
            // On TVs the MAC address is preferred and ANDROID_ID is used only when no MAC is
            // found; other devices always show ANDROID_ID.
            val macAddress = getMacAddress()
            val deviceId =
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val isTv = isTelevision()
            binding.macAddressLayout.visibility = View.VISIBLE

            val messageToDisplay: String

            if (isTv) {
                if (macAddress != null) {
                    messageToDisplay = getString(R.string.mac_login_instruction, macAddress)
                } else {
                    messageToDisplay =
                        getString(R.string.mac_login_instruction_mobile, deviceId)
                }
                // Ukryj przycisk kopiowania ID na TV.
                binding.copyIdButton.visibility = View.GONE
            } else {
                messageToDisplay =
                    getString(R.string.mac_login_instruction_mobile, deviceId)

                binding.copyIdButton.visibility = View.VISIBLE
                // Copies the same ANDROID_ID shown in the message, as plain text labelled Device
                // ID.
                binding.copyIdButton.setOnClickListener {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Device ID", deviceId)
                    clipboard.setPrimaryClip(clip)
                    Toaster.show(this, getString(R.string.device_id_copied), Toast.LENGTH_LONG)
                }
            }

            // On a TV the login URL is only coloured; elsewhere URLs become tappable links.
            setTextWithLink(binding.macAddressInstructionTextView, messageToDisplay, isTv)

            // Only non-TV devices listen on the devices node. The key is ANDROID_ID with colons
            // removed and lowercased. Listening starts only if firebaseAuth.signInAnonymously() completes
            // successfully. On failure, nothing is attached and no message is shown.
            if (!isTv && deviceId != null) {
                val cleanDeviceId = deviceId.replace(":", "").lowercase(Locale.ROOT)
                // Sign-in completes asynchronously; the isFinishing and isDestroyed check keeps a
                // late completion from attaching a listener to an activity that is closing.
                firebaseAuth.signInAnonymously().addOnCompleteListener { task ->
                    if (task.isSuccessful && !isFinishing && !isDestroyed) {
                        listenForMacInput(cleanDeviceId)
                    }
                }
            }
        } else {
            binding.macAddressLayout.visibility = View.GONE
        }

        // Changing the radio button swaps the Xtream and M3U field groups.
        binding.playlistTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            showFieldsForType(checkedId)
        }

        // Edit mode hides the type selector, since the type comes from the stored playlist.
        if (isEditing && editingPlaylist != null) {
            binding.playlistTypeRadioGroup.visibility = View.GONE
            binding.titleTextView.text = getString(R.string.edit_playlist)
            binding.deleteButton.visibility = View.VISIBLE
            binding.saveButton.text = getString(R.string.save_changes)

            val playlist = editingPlaylist
            binding.serverUrlsContainer.removeAllViews()

            if (playlist == null) {
                clearFields()
            } else {
                binding.playlistNameEditText.setText(playlist.name)
                if (playlist.type == PlaylistType.XTREAM) {
                    binding.usernameEditText.setText(playlist.username)
                    binding.passwordEditText.setText(playlist.password)
                    // Xtream server URLs are stored comma-separated, and each non-blank part gets
                    // its own row. For example, parts A, empty and B give rows A and B, and a
                    // value with no non-blank part gives one empty row.
                    val serverUrls = playlist.serverUrl.split(",")
                        .filter { it.isNotBlank() }

                    if (serverUrls.isNotEmpty()) {
                        serverUrls.forEach { url -> addServerUrlField(url) }
                    } else {
                        addServerUrlField(null)
                    }
                } else {
                    // M3U playlists keep their single URL in serverUrl; no URL rows are added for
                    // them.
                    binding.m3uUrlEditText.setText(playlist.serverUrl)
                }
            }

            // This branch runs only when editingPlaylist is non-null; the stored type picks the
            // field group.
            if (editingPlaylist!!.type == PlaylistType.M3U) {
                showFieldsForType(R.id.m3uRadioButton)
            } else {
                showFieldsForType(R.id.xtreamRadioButton)
            }
        } else {
            binding.playlistTypeRadioGroup.visibility = View.VISIBLE
            binding.titleTextView.text = getString(R.string.login_title)
            binding.deleteButton.visibility = View.GONE
            binding.saveButton.text = getString(R.string.save_and_login)

            // In add mode, clearFields leaves exactly one empty server URL row, and the field
            // group follows whichever radio button the layout has checked.
            clearFields()
            editingPlaylist = null
            binding.playlistNameEditText.requestFocus()
            val checkedId = binding.playlistTypeRadioGroup.checkedRadioButtonId
            showFieldsForType(checkedId)
        }

        binding.addUrlButton.setOnClickListener { addServerUrlField(null) }
        binding.saveButton.setOnClickListener { saveOrUpdatePlaylist() }
        binding.deleteButton.setOnClickListener { deleteEditedPlaylist() }
        // On a TV the name field takes focus so D-pad input starts there.
        if (isTelevision()) {
            binding.playlistNameEditText.requestFocus()
        }
    }

    /**
     * Any id other than the Xtream button, including -1 when nothing is checked, shows the M3U
     * fields.
     */
    private fun showFieldsForType(checkedId: Int) {
        val isXtream = checkedId == R.id.xtreamRadioButton
        binding.xtreamLoginFields.visibility =
            if (isXtream) View.VISIBLE else View.GONE
        binding.m3uLoginFields.visibility =
            if (isXtream) View.GONE else View.VISIBLE
    }

    /**
     * Removes every entry whose name equals the edited one exactly (case-sensitive), writes the
     * list and closes; the selected-playlist record is not touched here. Does nothing when no
     * playlist is being edited.
     */
    private fun deleteEditedPlaylist() {
        val playlist = editingPlaylist ?: return
        playlists.removeAll { it.name == playlist.name }
        playlistManager.savePlaylists(playlists)
        finish()
    }

    /**
     * Starts a fresh QR session. It hides the form, shows the device id line, and encodes a link
     * with a new random session id and a sanitized device id into a 300 x 300 QR bitmap. It then
     * starts the countdown and, once anonymous sign-in succeeds, listens on that session. Each
     * Refresh calls it again with a new session id.
     */
    private fun showQrLogin() {
        // A refresh drops the previous session's listener and countdown before the new session.
        stopListening()
        qrLoginActive = true
        // Because isEditing is forced to false, a QR login always adds a playlist, and a later
        // cancel shows the add form.
        isEditing = false
        binding.playlistTypeRadioGroup.visibility = View.GONE
        binding.xtreamLoginFields.visibility = View.GONE
        binding.m3uLoginFields.visibility = View.GONE
        binding.playlistNameEditTextLayout.visibility = View.GONE
        binding.saveButton.visibility = View.GONE
        binding.deleteButton.visibility = View.GONE
        binding.macAddressLayout.visibility = View.GONE

        binding.titleTextView.text = getString(R.string.login_title)
        binding.qrCodeImageView.visibility = View.VISIBLE
        binding.qrInstructionTextView.visibility = View.VISIBLE
        binding.qrTimerTextView.visibility = View.VISIBLE
        binding.qrTimerTextView.text = ""
        binding.refreshQrButton.visibility = View.VISIBLE
        binding.cancelQrButton.visibility = View.VISIBLE
        binding.refreshQrButton.requestFocus()

        val macAddress = getMacAddress()
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // The device id line is shown only when a MAC address or ANDROID_ID is available; here it
        // always uses highlight-only link styling.
        val hasMacOrId = (macAddress ?: deviceId) != null

        if (hasMacOrId) {
            val messageToDisplay: String = if (macAddress != null) {
                getString(R.string.mac_login_instruction, macAddress)
            } else {
                getString(R.string.mac_login_instruction_mobile, deviceId)
            }

            setTextWithLink(binding.macAddressInstructionTextView, messageToDisplay, true)

            binding.macAddressLayout.visibility = View.VISIBLE
            binding.copyIdButton.visibility = View.GONE
        }

        val sessionId = UUID.randomUUID().toString()
        // Device id for the link: the MAC with colons removed, else ANDROID_ID, else empty. It is
        // lowercased, stripped of anything outside a-z and 0-9, and cut to 49 characters; for
        // example, MAC 0A:1B:2C:3D:4E:5F becomes 0a1b2c3d4e5f. Because getMacAddress can return an
        // empty string rather than null, an empty MAC does not fall back to ANDROID_ID.
        val deviceIdForFirebase = (getMacAddress()?.replace(":", "")
            ?: Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)).orEmpty()

        val target = deviceIdForFirebase.lowercase(Locale.ROOT)
            .replace(Regex("[^a-z0-9]"), "")
            .take(49)

        // When nothing usable is left, a random id is made: dev plus the 32 hex digits of a UUID
        // without dashes (take(40) keeps all 32), 35 characters in total. Such an id changes on
        // every refresh.
        val sanitizedDeviceId = if (target.isBlank()) {
            "dev" + UUID.randomUUID().toString().replace("-", "").take(40)
        } else {
            target
        }
        // Both ids contain only letters, digits and dashes, so they go into the query without
        // escaping.
        val universalLink = "$LOGIN_PAGE_URL?session=$sessionId&deviceId=$sanitizedDeviceId"

        try {
            // ZXing encodes the link. The matrix is then copied pixel by pixel into an RGB_565
            // bitmap, with set modules as opaque black (-0x1000000) and the rest as opaque white
            // (-0x1).
            val bitMatrix =
                MultiFormatWriter().encode(universalLink, BarcodeFormat.QR_CODE, 300, 300)
            val bw = Bitmap.createBitmap(300, 300, Bitmap.Config.RGB_565)
            for (x in 0 until 300) {
                for (y in 0 until 300) {
                    bw.setPixel(x, y, if (bitMatrix.get(x, y)) -0x1000000 else -0x1)
                }
            }
            binding.qrCodeImageView.setImageBitmap(bw)
        } catch (e: Throwable) {
            Toaster.show(
                this,
                getString(R.string.qr_code_generation_error),
                Toast.LENGTH_SHORT
            )
            showLoginForm()
            return
        }

        binding.refreshQrButton.setOnClickListener { showQrLogin() }
        binding.cancelQrButton.setOnClickListener { cancelQrLogin() }
        // The session is valid for 120 s. stopListening cancels this countdown.
        val countdown = scope.launch { runLoginCountdown(this) }
        // Stored so stopListening can cancel it, and so the sign-in callback can check that this
        // session is still current.
        job = countdown

        // The session is watched only after firebaseAuth.signInAnonymously() succeeds. On failure, the QR code
        // stays on screen but nothing listens.
        firebaseAuth.signInAnonymously().addOnCompleteListener { task ->
            if (task.isSuccessful && job === countdown) {
                // job === countdown is false once stopListening has run or a refresh has started a
                // newer countdown, so a late sign-in from an old session does not listen on a
                // stale session id.
                listenForQrInput(sessionId)
            }
        }
    }

    /**
     * Listens on temporary_logins/<sessionId>/playlistData. The first non-empty snapshot ends the
     * session through stopListening, which also stops the countdown, is deleted from the database
     * and is then parsed. A payload with m3uUrl becomes an Xtream login built from its scheme,
     * host, port and username/password query parameters. Otherwise the username, password and
     * serverUrl fields are used with normalizeServerUrl. Each problem becomes an exception whose
     * message is shown as a login error.
     */
    private fun listenForQrInput(sessionId: String) {
        val playlistDataRef = database.getReference("temporary_logins")
            .child(sessionId).child("playlistData")
        qrQuery = playlistDataRef
        val listener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Firebase reports the current value on attach and on each change. Nonexistent
                // snapshots are ignored, and so are deliveries after stopListening has cleared
                // qrInputListener.
                if (qrInputListener != null && dataSnapshot.exists()) {
                    // Stopping before parsing allows one payload per session; if parsing then
                    // fails, the QR screen stays without a listener and Refresh is needed for
                    // another try.
                    stopListening()
                    // The payload is removed from the database whether or not it turns out to be
                    // valid.
                    dataSnapshot.ref.removeValue()
                    try {
                        val playlistName = dataSnapshot.child("name").getValue(String::class.java)
                        val m3uUrlString = dataSnapshot.child("m3uUrl").getValue(String::class.java)
                        if (playlistName.isNullOrBlank()) {
                            throw Exception(getString(R.string.missing_playlist_name_in_qr))
                        }
                        val existingPlaylistWithSameName =
                            playlists.find { it.name.equals(playlistName, ignoreCase = true) }
                        if (existingPlaylistWithSameName != null) {
                            throw Exception(
                                getString(
                                    R.string.playlist_name_exists_qr,
                                    getString(R.string.playlist_name_exists)
                                )
                            )
                        }

                        if (!m3uUrlString.isNullOrBlank()) {
                            val uri = Uri.parse(m3uUrlString)
                            val portString = if (uri.port != -1) ":" + uri.port else ""
                            val xtreamServerUrl = uri.scheme + "://" + uri.host + portString + "/"
                            val username = uri.getQueryParameter("username")
                            val password = uri.getQueryParameter("password")

                            if (xtreamServerUrl.isBlank() || uri.scheme.isNullOrBlank() || uri.host.isNullOrBlank() ||
                                username.isNullOrBlank() || password.isNullOrBlank()) {
                                throw Exception(getString(R.string.cannot_extract_data_from_m3u))
                            }

                            val playlist = Playlist(
                                playlistName,
                                PlaylistType.XTREAM,
                                xtreamServerUrl,
                                username,
                                password
                            )
                            // Verification runs in scope on the main thread and still goes through
                            // the host check and the account status check before anything is
                            // saved.
                            scope.launch { verifyPlaylistLogin(playlist) }
                            return
                        }

                        val username = dataSnapshot.child("username").getValue(String::class.java)
                        val password = dataSnapshot.child("password").getValue(String::class.java)
                        val serverUrl = dataSnapshot.child("serverUrl").getValue(String::class.java)

                        // All three fields must be present. Empty strings pass this check, but an
                        // empty serverUrl then fails normalizeServerUrl.
                        if (username == null || password == null || serverUrl == null) {
                            throw Exception(getString(R.string.incomplete_login_data_in_qr))
                        }
                        val normalizedUrl = normalizeServerUrl(serverUrl)
                            ?: throw Exception(getString(R.string.invalid_server_url_in_qr))
                        val playlist = Playlist(
                            playlistName,
                            PlaylistType.XTREAM,
                            normalizedUrl,
                            username,
                            password
                        )
                        scope.launch { verifyPlaylistLogin(playlist) }
                    } catch (e: Exception) {
                        // An exception without a message falls back to the incomplete-data text.
                        val message = e.message ?: getString(R.string.incomplete_login_data_in_qr)
                        runOnUiThread { showLoginError(message, null) }
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // Ignored once the session has stopped; otherwise the session ends and the
                // database error text is shown.
                if (qrInputListener == null) return
                stopListening()
                runOnUiThread {
                    Toaster.show(this@LoginActivity, databaseError.message, Toast.LENGTH_LONG)
                }
            }
        }
        qrInputListener = listener
        playlistDataRef.addValueEventListener(listener)
    }

    /**
     * Teardown for both remote-input paths. It cancels the countdown, detaches each listener from
     * its own reference and clears all four fields, which the listener callbacks read as no longer
     * active. A repeated call does nothing more than clear the timer text again. That text is
     * cleared through runOnUiThread, so the method may be called from any thread.
     */
    fun stopListening() {
        job?.cancel()
        job = null
        qrInputListener?.let { listener -> qrQuery?.removeEventListener(listener) }
        macInputListener?.let { listener -> macQuery?.removeEventListener(listener) }
        qrInputListener = null
        macInputListener = null
        qrQuery = null
        macQuery = null
        runOnUiThread {
            binding.qrTimerTextView.text = ""
        }
    }

    /** Shows the seconds left on the QR session as m:ss, for example 125 as "2:05". */
    fun showQrCountdown(seconds: Int) {
        // The countdown ends once QR login has stopped.
        if (!qrLoginActive) throw CancellationException("Timer no longer needed")
        // seconds / 60 and seconds % 60 give minutes and zero-padded seconds; for example, 59
        // shows 0:59. The throw above is a CancellationException, which a calling coroutine treats
        // as cancellation rather than failure.
        binding.qrTimerTextView.text = String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)
        binding.qrTimerTextView.visibility = View.VISIBLE
    }

    /**
     * The session has run out: nothing listens on it any more. The QR screen stays, and Refresh
     * starts a new session.
     */
    fun showQrExpired() {
        // On the main thread, runOnUiThread inside stopListening runs at once, so the expired text
        // set next is not cleared by it.
        stopListening()
        binding.qrTimerTextView.text = getString(R.string.qr_code_expired)
        // Focus moves to Refresh, so one press of the select key starts a new session.
        binding.refreshQrButton.requestFocus()
    }

    fun cancelQrLogin() {
        // The flag turns repeated presses into no-ops; showLoginForm calls stopListening again,
        // which only repeats the cleanup.
        if (!qrLoginActive) return
        qrLoginActive = false
        stopListening()
        showLoginForm()
    }

    /**
     * Empties every input and leaves exactly one blank server URL row, so the Xtream form shows at
     * least one field after a reset.
     */
    private fun clearFields() {
        binding.playlistNameEditText.text?.clear()
        binding.usernameEditText.text?.clear()
        binding.passwordEditText.text?.clear()
        binding.m3uUrlEditText.text?.clear()
        binding.serverUrlsContainer.removeAllViews()
        addServerUrlField(null)
    }

    /**
     * Validates the form and hands off: Xtream input goes through verifyPlaylistLogin (host check
     * and account status), and M3U input only through the host check before saving. Any failed
     * check shows a toast and returns without saving.
     */
    private fun saveOrUpdatePlaylist() {
        val playlistName = binding.playlistNameEditText.text.toString().trim()
        if (playlistName.isEmpty()) {
            Toaster.show(this, getString(R.string.playlist_title_empty_error), Toast.LENGTH_LONG)
            return
        }

        // While editing, the stored type decides because the radio group is hidden; otherwise the
        // checked radio button decides.
        val isXtream = if (isEditing && editingPlaylist != null) {
            editingPlaylist!!.type == PlaylistType.XTREAM
        } else {
            binding.playlistTypeRadioGroup.checkedRadioButtonId == R.id.xtreamRadioButton
        }

        if (isXtream) {
            val username = binding.usernameEditText.text.toString().trim()
            // Both values are trimmed, so leading or trailing spaces in a password are not kept.
            val password = binding.passwordEditText.text.toString().trim()
            if (username.isEmpty() || password.isEmpty()) {
                Toaster.show(this, getString(R.string.credentials_empty_error), Toast.LENGTH_LONG)
                return
            }

            // Reads every URL row in order, trimmed, and skips empty ones.
            val serverUrls = (0 until binding.serverUrlsContainer.childCount).mapNotNull { i ->
                binding.serverUrlsContainer.getChildAt(i)
                    .findViewById<TextInputEditText>(R.id.serverUrlEditText).text.toString()
                    .trim().takeIf { it.isNotEmpty() }
            }

            if (serverUrls.isEmpty()) {
                Toaster.show(this, getString(R.string.at_least_one_url_error), Toast.LENGTH_LONG)
                return
            }

            val processedUrls = mutableListOf<String>()
            for (url in serverUrls) {
                val normalizedUrl = normalizeServerUrl(url)
                if (normalizedUrl == null) {
                    Toaster.show(this, getString(R.string.invalid_server_url_error), Toast.LENGTH_LONG)
                    return
                }
                processedUrls.add(normalizedUrl)
            }

            val playlistCandidate = Playlist(
                playlistName,
                PlaylistType.XTREAM,
                processedUrls.joinToString(","),
                username,
                password
            )
            verifyPlaylistLogin(playlistCandidate)
        } else {
            val m3uUrl = binding.m3uUrlEditText.text.toString().trim()
            if (m3uUrl.isEmpty()) {
                Toaster.show(this, getString(R.string.at_least_one_url_error), Toast.LENGTH_LONG)
                return
            }
            // M3U URLs are stored as typed (trimmed), with no normalization and empty credentials.
            val playlistCandidate = Playlist(playlistName, PlaylistType.M3U, m3uUrl, "", "")
            // A malformed URL gives a null host, which is passed to the visibility check as is.
            val host = runCatching { URL(m3uUrl).host }.getOrNull()
            verifyHostThen(host) { savePlaylistAndLaunch(playlistCandidate) }
        }
    }

    /**
     * Inflates with the container as parent so the row gets the container's layout parameters,
     * then attaches it explicitly. Each row's remove button removes only that row. Removing every
     * row is allowed, and the empty-URL check catches it on save.
     */
    private fun addServerUrlField(url: String?) {
        val inflater = LayoutInflater.from(this)
        val newUrlView =
            inflater.inflate(R.layout.item_add_url, binding.serverUrlsContainer, false)
        val editText: TextView = newUrlView.findViewById<TextInputEditText>(R.id.serverUrlEditText)
        val removeButton = newUrlView.findViewById<View>(R.id.removeUrlButton)

        if (url != null) {
            editText.text = url
        }

        removeButton.setOnClickListener {
            binding.serverUrlsContainer.removeView(newUrlView)
        }

        binding.serverUrlsContainer.addView(newUrlView)
    }

    /**
     * Runs onAllowed at once, synchronously, when the host is classified PUBLIC. For any other
     * result it works in a coroutine. If private hosts were accepted earlier, it proceeds;
     * otherwise it shows the warning dialog and, on a true result, stores the acceptance so later
     * checks skip the dialog. If the dialog returns false, onAllowed never runs and nothing else
     * is shown.
     */
    private fun verifyHostThen(host: String?, onAllowed: () -> Unit) {
        if (AppEnvironment.hostVisibility(host) == ServerVisibility.PUBLIC) {
            onAllowed.invoke()
            return
        }
        scope.launch {
            if (PrivateHostConsent.isAccepted(this@LoginActivity)) {
                onAllowed.invoke()
            } else if (PrivateHostWarningDialog.show(this@LoginActivity, host)) {
                PrivateHostConsent.setAccepted(this@LoginActivity, true)
                onAllowed.invoke()
            }
        }
    }

    /**
     * Only the first non-blank URL is checked, so a serverUrl of A,B is verified against A alone.
     * A missing URL or missing credentials produce the incomplete-verification error instead.
     */
    private fun verifyPlaylistLogin(playlist: Playlist) {
        val firstUrl = playlist.serverUrl.split(",").firstOrNull { it.isNotBlank() }
        if (firstUrl != null && playlist.username != null && playlist.password != null) {
            val host = runCatching { URL(firstUrl).host }.getOrNull()
            verifyHostThen(host) { checkAccountAndSave(firstUrl, playlist) }
            return
        }
        val message = getString(R.string.incomplete_verification_data)
        showLoginError(message, null)
    }

    /**
     * Saves only when the status string equals Active exactly. Any other non-null value is
     * reported as an inactive account quoting that status, and a null status as a login error
     * naming the server URL.
     */
    private fun checkAccountAndSave(serverUrl: String, playlist: Playlist) {
        scope.launch {
            val status = loginViewModel.fetchAccountStatus(
                serverUrl,
                playlist.username.orEmpty(),
                playlist.password.orEmpty()
            )
            if (status == "Active") {
                savePlaylistAndLaunch(playlist)
            } else {
                showLoginError(serverUrl, status)
            }
        }
    }

    private fun savePlaylistAndLaunch(playlist: Playlist) {
        // A case-insensitive name match replaces the entry in place. Otherwise the playlist is
        // appended. It also becomes the selected playlist before the splash screen starts in a
        // cleared task. When editing, the old name is matched, so a rename replaces the entry.
        val index =
            playlists.indexOfFirst { it.name.equals((editingPlaylist ?: playlist).name, ignoreCase = true) }
        // Example: editing Movies into Films finds the Movies index and replaces that entry, and
        // adding news from the form when News exists overwrites News.
        if (index != -1) {
            playlists[index] = playlist
        } else {
            playlists.add(playlist)
        }
        playlistManager.savePlaylists(playlists)
        playlistManager.saveSelectedPlaylist(playlist)

        Toaster.show(this, getString(R.string.login_success), Toast.LENGTH_SHORT)
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Unlike the startup redirect in onCreate, this launch carries skipIntroAfterLogin set to
        // true.
        intent.putExtra("skipIntroAfterLogin", true)
        startActivity(intent)
        finish()
    }

    /**
     * Chooses the message by status: a non-null status other than Active gives the
     * inactive-account text, and anything else gives the generic login error with errorMsg. The
     * toast is posted through runOnUiThread, so database callbacks and coroutines can call this.
     */
    private fun showLoginError(errorMsg: String, status: String?) {
        val finalErrorMsg =
            if (status != null && status != "Active") {
                getString(R.string.account_inactive, status)
            } else {
                getString(R.string.login_error, errorMsg)
            }
        runOnUiThread {
            Toaster.show(this@LoginActivity, finalErrorMsg, Toast.LENGTH_LONG)
        }
    }

    /**
     * Listens on devices/<deviceId>/playlistData for playlists pushed to this device. Unlike the
     * QR path, it does not stop after a payload: each new non-empty value is deleted and processed
     * while the listener stays attached, until stopListening. An m3uUrl with username and password
     * query parameters becomes an Xtream login. An m3uUrl without them is saved as an M3U playlist
     * after only the host check; otherwise the explicit username, password and serverUrl fields
     * are used.
     */
    private fun listenForMacInput(deviceId: String) {
        val playlistDataRef = database.getReference("devices")
            .child(deviceId)
            .child("playlistData")
        macQuery = playlistDataRef
        val listener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The null check drops deliveries after stopListening; nonexistent snapshots,
                // including the one reported on attach when nothing is waiting, are ignored.
                if (macInputListener != null && dataSnapshot.exists()) {
                    dataSnapshot.ref.removeValue()
                    try {
                        val playlistName = dataSnapshot.child("name").getValue(String::class.java)
                        val m3uUrlString = dataSnapshot.child("m3uUrl").getValue(String::class.java)
                        if (playlistName.isNullOrBlank()) {
                            throw Exception(getString(R.string.missing_playlist_name_in_qr))
                        }
                        val existingPlaylistWithSameName =
                            playlists.find { it.name.equals(playlistName, ignoreCase = true) }
                        if (existingPlaylistWithSameName != null) {
                            throw Exception(
                                getString(
                                    R.string.playlist_name_exists_qr,
                                    getString(R.string.playlist_name_exists)
                                )
                            )
                        }

                        if (!m3uUrlString.isNullOrBlank()) {
                            val uri = Uri.parse(m3uUrlString)
                            val username = uri.getQueryParameter("username")
                            val password = uri.getQueryParameter("password")
                            // The credentials decide the type: with both present the playlist is
                            // Xtream, and with either missing the raw URL is kept as an M3U
                            // playlist.
                            if (!username.isNullOrBlank() && !password.isNullOrBlank()) {
                                if (uri.scheme.isNullOrBlank() || uri.host.isNullOrBlank()) {
                                    throw Exception(getString(R.string.cannot_extract_data_from_m3u))
                                }
                                val portString = if (uri.port != -1) ":" + uri.port else ""
                                val xtreamServerUrl = uri.scheme + "://" + uri.host + portString + "/"
                                val playlist = Playlist(
                                    playlistName,
                                    PlaylistType.XTREAM,
                                    xtreamServerUrl,
                                    username,
                                    password
                                )
                                scope.launch { verifyPlaylistLogin(playlist) }
                                return
                            }
                            // The M3U entry keeps the full m3uUrl, path and query included.
                            val playlist = Playlist(
                                playlistName,
                                PlaylistType.M3U,
                                m3uUrlString,
                                "",
                                ""
                            )
                            // uri.host may be null here for a relative or opaque URL;
                            // verifyHostThen receives it as is.
                            verifyHostThen(uri.host) { savePlaylistAndLaunch(playlist) }
                            return
                        }

                        val username = dataSnapshot.child("username").getValue(String::class.java)
                        val password = dataSnapshot.child("password").getValue(String::class.java)
                        val serverUrl = dataSnapshot.child("serverUrl").getValue(String::class.java)

                        if (username == null || password == null || serverUrl == null) {
                            throw Exception(getString(R.string.incomplete_login_data_in_qr))
                        }
                        val normalizedUrl = normalizeServerUrl(serverUrl)
                            ?: throw Exception(getString(R.string.invalid_server_url_in_qr))
                        val playlist = Playlist(
                            playlistName,
                            PlaylistType.XTREAM,
                            normalizedUrl,
                            username,
                            password
                        )
                        scope.launch { verifyPlaylistLogin(playlist) }
                    } catch (e: Exception) {
                        val message = e.message ?: getString(R.string.incomplete_login_data_in_qr)
                        runOnUiThread { showLoginError(message, null) }
                    }
                }
            }

            // Database errors are only logged; the listener field stays set and no message is
            // shown.
            override fun onCancelled(databaseError: DatabaseError) {
                AppLogger.error("Błąd nasłuchiwania na dane MAC", databaseError.toException())
            }
        }
        macInputListener = listener
        playlistDataRef.addValueEventListener(listener)
    }
}
