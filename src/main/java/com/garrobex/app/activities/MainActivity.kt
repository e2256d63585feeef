package com.garrobex.app.activities

import android.animation.Animator
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.garrobex.app.R
import com.garrobex.app.backup.AutoBackupInterval
import com.garrobex.app.backup.BackupScheduler
import com.garrobex.app.backup.BackupSettings
import com.garrobex.app.fragments.BaseContentFragment
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.MainTab
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONArray
import unnamed.AdEnvironment
import unnamed.AdFreeBillingManager
import unnamed.AppLogger
import unnamed.BackupManager
import unnamed.DataRepository
import unnamed.Event
import unnamed.MainActivityObserver
import unnamed.ComponentHolder
import unnamed.MainTabAdapter
import unnamed.MainTabOrderListener
import unnamed.PlaylistStorage

/**
 * The main screen: a tab strip over a pager holding the Live, Movies, Series, Recently watched
 * and Favourites lists of the selected playlist, in the order kept under `main_tab_order`.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var playlistManager: PlaylistStorage

    @Inject lateinit var billingManager: AdFreeBillingManager

    @Inject lateinit var backupSettings: BackupSettings

    @Inject lateinit var backupScheduler: BackupScheduler

    @Inject lateinit var backupRestoreManager: BackupManager

    /** The views of activity_main (ComponentHolder kind 0). */
    lateinit var binding: ComponentHolder
    private val viewPager get() = binding.pending as ViewPager2
    private val tabLayout get() = binding.lock as TabLayout
    private val adContainer get() = binding.store as FrameLayout

    lateinit var appUpdateManager: AppUpdateManager

    lateinit var consentInformation: ConsentInformation

    val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /** The lists' view model, shared with the tab fragments. */
    val mainViewModel: DataRepository by lazy { ViewModelProvider(this)[DataRepository::class.java] }

    /** The tabs in their on-screen order. */
    @JvmField
    var mainTabs: List<MainTab> = MainTab.DEFAULT_ORDER

    /** Time of the last back press on the first page, 0 after a reset. */
    @JvmField
    var lastBackupTime: Long = 0L

    /** A second back press within this time opens the exit dialog. */
    @JvmField
    val retryDelayMs: Long = 2000L

    @JvmField
    var secondaryPulseAnimator: Animator? = null

    /** Set once the banner has been asked for, after the first data load. */
    @JvmField
    var bannerShown: Boolean = false

    @JvmField
    var adView: AdView? = null

    /** The interval chosen in the auto-backup dialog while its folder is being picked. */
    @JvmField
    var autoBackupInterval: AutoBackupInterval = AutoBackupInterval.OFF

    @JvmField
    var appUpdateChecked: Boolean = false

    @JvmField
    var updateInfoHandled: Boolean = false

    var serverUrl: String = ""
    var username: String = ""
    var password: String = ""
    var isGridView: Boolean = false
    private var tabMediator: TabLayoutMediator? = null

    // Backup documents: the auto-backup folder, a manual export file and an import file (MainResultCallback kinds default/4/5).
    @JvmField val activityLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenDocumentTree(), unnamed.MainResultCallback(0, this) as androidx.activity.result.ActivityResultCallback<android.net.Uri?>)
    @JvmField val mediaPickerLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.CreateDocument("application/json"), unnamed.MainResultCallback(4, this) as androidx.activity.result.ActivityResultCallback<android.net.Uri?>)
    @JvmField val permissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenDocument(), unnamed.MainResultCallback(5, this) as androidx.activity.result.ActivityResultCallback<android.net.Uri?>)
    // Play's update screen; when it returns, the update state is asked for again (MainResultCallback kind 3).
    @JvmField val updateFlowLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult(), unnamed.MainResultCallback(3, this) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)

    /** Starts Play's in-app update for [info]: [type] 1 = immediate, 0 = flexible. */
    fun launchCoroutineAction(info: com.google.android.play.core.appupdate.AppUpdateInfo, type: Int) {
        appUpdateManager.startUpdateFlowForResult(info, updateFlowLauncher, com.google.android.play.core.appupdate.AppUpdateOptions.newBuilder(type).build())
    }

    override fun attachBaseContext(newBase: Context) {
        val mmkv = MMKV.defaultMMKV()
        val selectedLanguage = mmkv.decodeString("selected_language", null)
        if (selectedLanguage != null) {
            AppLogger.log.debug("Applying saved language in %s: %s", "MainActivity", selectedLanguage)
            val locale = Locale.forLanguageTag(selectedLanguage)
            val configuration = Configuration(newBase.resources.configuration)
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
        binding = ComponentHolder(root, root.findViewById<FrameLayout>(R.id.adContainer), root.findViewById<LinearLayout>(R.id.syncStatusLayout), root.findViewById<LinearLayout>(R.id.loadingLayout), root.findViewById<TextView>(R.id.syncStatusText), root.findViewById<ConstraintLayout>(R.id.contentContainer), root.findViewById<ProgressBar>(R.id.syncProgressBar), root.findViewById<TabLayout>(R.id.tabLayout), root.findViewById<Toolbar>(R.id.toolbar), root.findViewById<ViewPager2>(R.id.viewPager))
        setContentView(root)
        setSupportActionBar(binding.cache as Toolbar)
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.registerListener(installStateListener)
        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        val selectedPlaylist = playlistManager.readSelectedPlaylist()
        serverUrl = intent.getStringExtra("serverUrl") ?: selectedPlaylist?.serverUrl ?: ""
        username = intent.getStringExtra("username") ?: selectedPlaylist?.username ?: ""
        password = intent.getStringExtra("password") ?: selectedPlaylist?.password ?: ""
        mainTabs = loadTabOrder()
        isGridView = mmkv.decodeBool("main_grid_view", false)
        viewPager.registerOnPageChangeCallback(PageChangeCallback(this))
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        // The loading overlay, the view model's toasts and the guide download's stage in the status row.
        mainViewModel.isDataLoading.observe(this, MainActivityObserver(2, this)::invoke)
        mainViewModel.toastMessage.observe(this, MainActivityObserver(1, this)::invoke)
        mainViewModel.loadingStatus.observe(this, MainActivityObserver(3, this)::invoke)
        // The screen follows the view model's server: the one chosen first, then each server the
        // background check switches to (runBackgroundEpgUpdate, which also broadcasts new_url).
        // Each change is logged (MainActivityObserver kind 0).
        val serverChangeLog = MainActivityObserver(0, this)
        mainViewModel.activeServerUrl.observe(this) { url ->
            if (url != null) serverUrl = url
            serverChangeLog.invoke(Event(url))
        }
        mainViewModel.syncPlaylist(false, serverUrlList(serverUrl, selectedPlaylist?.serverUrl), username, password, selectedPlaylist?.name ?: "unknown")
        setupViewPagerAdapter(serverUrl, username, password)
        handleGoTo(intent)
        // The image cache left from before the move to Glide goes once, on the first start after
        // the update (PicassoCacheCleaner keeps the flag).
        lifecycleScope.launch { unnamed.PicassoCacheCleaner(applicationContext).cleanPicassoCache() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleGoTo(intent)
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
        // Asks Play for an update on each return unless a check is still running; the answer
        // (MainActivityObserver kind 6) or the failure (MainResultCallback.onFailure) clears the flag.
        if (!appUpdateChecked) {
            appUpdateChecked = true
            lifecycleScope.launch { unnamed.AppUpdateCheckCoroutine(this@MainActivity, null, 2).invoke(this) }
        }
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        appUpdateManager.unregisterListener(installStateListener)
        adView?.destroy()
        adView = null
        secondaryPulseAnimator?.cancel()
        super.onDestroy()
    }

    /** A flexible update that has finished downloading is installed from this dialog (DialogClickListener3 action 3). */
    val installStateListener = com.google.android.play.core.install.InstallStateUpdatedListener { state ->
        if (state.installStatus() == com.google.android.play.core.install.model.InstallStatus.DOWNLOADED) {
            androidx.appcompat.app.AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                .setTitle(R.string.update_available_title)
                .setMessage(R.string.update_downloaded_message)
                .setPositiveButton(R.string.update_restart_button, unnamed.DialogClickListener3(3, this))
                .setNegativeButton(R.string.later_button, null)
                .show()
        }
    }

    /** Remove ads: buy for good (DialogClickListener3 action 0) or watch a rewarded video for 12 h (action 1). */
    fun showRemoveAdsDialog() {
        androidx.appcompat.app.AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
            .setTitle(R.string.menu_remove_ads)
            .setMessage(R.string.remove_ads_message)
            .setPositiveButton(R.string.remove_ads_buy, unnamed.DialogClickListener3(0, this))
            .setNeutralButton(R.string.remove_ads_watch_video, unnamed.DialogClickListener3(1, this))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Shows the banner in its container unless ads are removed or unsupported here. */
    fun updateBannerAd() {
        if (billingManager.isAdFree() || !AdEnvironment.isSupported(this)) {
            adContainer.visibility = View.GONE
            return
        }
        if (adView != null) return
        val banner = AdView(this)
        adView = banner
        banner.setAdUnitId(getString(R.string.adunity_app_id))
        banner.setAdListener(MobileAdListener(this))
        if (isTvMode()) {
            banner.setAdSize(AdSize.BANNER)
            banner.isFocusable = false
            banner.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            val density = resources.displayMetrics.density
            banner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (resources.displayMetrics.widthPixels / density).toInt()))
        }
        adContainer.removeAllViews()
        adContainer.addView(banner)
        adContainer.visibility = View.VISIBLE
        banner.loadAd(AdRequest.Builder().build())
        // Tells once where the ads appear, unless turned off or ads are removed (BackupAdsAction 5).
        unnamed.BackupAdsAction(5, this).invoke()
    }

    /** (Re)builds the pages for the playlist's server and credentials, in [mainTabs] order. */
    fun setupViewPagerAdapter(serverUrl: String, username: String, password: String) {
        val adapter = MainTabAdapter(this, mainTabs, serverUrl, username, password, isGridView)
        tabMediator?.detach()
        viewPager.adapter = adapter
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = getString(adapter.tabs[position].titleRes)
        }.also { it.attach() }
    }

    /**
     * Search's "go to" extras: the tab of the item's type, then its category, scrolled to the
     * item.
     */
    private fun handleGoTo(intent: Intent) {
        val type = intent.getStringExtra("GO_TO_TYPE") ?: return
        val tab = MainTab.fromIntentType(type) ?: return
        val position = mainTabs.indexOf(tab)
        if (position < 0) return
        val categoryId = intent.getStringExtra("GO_TO_CATEGORY_ID")
        val streamId = intent.getIntExtra("GO_TO_STREAM_ID", -1)
        intent.removeExtra("GO_TO_TYPE")
        viewPager.setCurrentItem(position, false)
        // The page's fragment exists once the pager has laid it out.
        viewPager.post {
            (getCurrentFragment() as? BaseContentFragment<*, *, *>)?.goTo(categoryId, streamId)
        }
    }

    /**
     * The comma-joined server list the view model rotates through: the chosen server (the splash
     * screen passes the fastest one) first, then the playlist's other URLs.
     */
    private fun serverUrlList(chosen: String, playlistUrls: String?): String =
        (chosen.split(",") + (playlistUrls ?: "").split(",")).map { it.trim() }.filter { it.isNotEmpty() }.distinct().joinToString(",")

    /**
     * Moves the tab on screen: left, right or to the start (item ids 1, 2 and 3, as
     * [MainTabOrderListener] reads them), from a menu on that tab.
     */
    private fun showTabOrderMenu() {
        val position = viewPager.currentItem
        val popup = PopupMenu(this, tabLayout.getTabAt(position)?.view ?: tabLayout)
        popup.menu.add(0, 1, 0, R.string.shift_left)
        popup.menu.add(0, 2, 1, R.string.shift_right)
        popup.menu.add(0, 3, 2, R.string.shift_to_start)
        popup.setOnMenuItemClickListener(MainTabOrderListener(position, this))
        popup.show()
    }

    /** The saved tab order; unknown ids are dropped and missing tabs appended in default order. */
    private fun loadTabOrder(): List<MainTab> {
        val json = mmkv.decodeString("main_tab_order", null) ?: return MainTab.DEFAULT_ORDER
        return try {
            val array = JSONArray(json)
            val saved = (0 until array.length()).mapNotNull { MainTab.fromId(array.getString(it)) }.distinct()
            saved + MainTab.DEFAULT_ORDER.filter { it !in saved }
        } catch (e: Exception) {
            AppLogger.error("Failed to read main_tab_order", e)
            MainTab.DEFAULT_ORDER
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, MENU_SEARCH, 0, R.string.menu_search)
        if (!billingManager.isAdFree()) menu.add(0, MENU_REMOVE_ADS, 0, R.string.menu_remove_ads)
        menu.add(0, MENU_VIEW_MODE, 1, R.string.menu_view_mode)
        menu.add(0, MENU_PLAYLISTS, 2, R.string.menu_playlists)
        menu.add(0, MENU_EDIT_PLAYLIST, 3, R.string.edit_playlist)
        menu.add(0, MENU_PARENTAL, 4, R.string.parental_control_settings_title)
        menu.add(0, MENU_SPEED_TEST, 5, R.string.menu_speed_test)
        menu.add(0, MENU_EPG, 6, R.string.epg_guide_title)
        menu.add(0, MENU_LANGUAGE, 7, R.string.menu_language)
        menu.add(0, MENU_EPG_SOURCES, 8, R.string.menu_epg_sources)
        menu.add(0, MENU_PLAYER, 9, R.string.menu_player)
        menu.add(0, MENU_DELETE_PLAYLIST, 10, R.string.menu_delete_playlist)
        menu.add(0, MENU_TAB_ORDER, 11, R.string.menu_tab_order)
        menu.add(0, MENU_BACKUP, 12, R.string.menu_backup)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (handleMenuItemClick(item)) true else super.onOptionsItemSelected(item)

    /** The menu actions. */
    fun handleMenuItemClick(item: MenuItem): Boolean {
        val selectedName = playlistManager.readSelectedPlaylist()?.name
        when (item.itemId) {
            MENU_SEARCH -> startScreen(SearchActivity::class.java) {
                putExtra("serverUrl", serverUrl)
                putExtra("username", username)
                putExtra("password", password)
                putExtra("PLAYLIST_NAME", selectedName)
            }
            MENU_REMOVE_ADS -> showRemoveAdsDialog()
            MENU_TAB_ORDER -> showTabOrderMenu()
            // Backup: export to a picked file, import from one, the automatic-backup dialog (DialogClickListener kind 0 by row).
            MENU_BACKUP -> androidx.appcompat.app.AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                .setTitle(R.string.menu_backup)
                .setItems(arrayOf(getString(R.string.backup_action_export), getString(R.string.backup_action_import), getString(R.string.backup_action_auto)),
                    unnamed.DialogClickListener(0, unnamed.BackupAdsAction(1, this), unnamed.BackupAdsAction(2, this), unnamed.BackupAdsAction(3, this)))
                .show()
            MENU_VIEW_MODE -> {
                // The grid/list choice is kept and the pages are made again with it.
                isGridView = !isGridView
                mmkv.encode("main_grid_view", isGridView)
                val current = viewPager.currentItem
                setupViewPagerAdapter(serverUrl, username, password)
                viewPager.setCurrentItem(current, false)
            }
            MENU_PLAYLISTS -> startScreen(PlaylistSelectionActivity::class.java) {}
            MENU_EDIT_PLAYLIST -> startScreen(LoginActivity::class.java) {
                putExtra("isEditing", true)
                putExtra("currentPlaylistName", selectedName)
            }
            MENU_PARENTAL -> startScreen(ParentalControlSettingsActivity::class.java) {}
            MENU_SPEED_TEST -> startScreen(SpeedTestActivity::class.java) { putExtra("serverUrl", serverUrl) }
            MENU_EPG -> startScreen(EpgActivity::class.java) {
                putExtra("serverUrl", serverUrl)
                putExtra("username", username)
                putExtra("password", password)
                putExtra("PLAYLIST_NAME", selectedName)
            }
            MENU_DELETE_PLAYLIST -> {
                // DialogClickListener2 kind 4 removes the playlist and its rows, then opens the
                // playlist list (or the login form when none is left).
                val playlist = playlistManager.readSelectedPlaylist() ?: return true
                androidx.appcompat.app.AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                    .setTitle(R.string.confirmation)
                    .setMessage(getString(R.string.delete_playlist_confirm, playlist.name))
                    .setPositiveButton(R.string.yes, unnamed.DialogClickListener2(4, this, playlist))
                    .setNegativeButton(R.string.no, null)
                    .show()
            }
            MENU_LANGUAGE -> showChoiceList(R.string.menu_language, LANGUAGES.map { Locale.forLanguageTag(it).let { locale -> locale.getDisplayLanguage(locale) } }, ListView.CHOICE_MODE_SINGLE, setOf(LANGUAGES.indexOf(getCurrentLocale().language))) { list ->
                unnamed.LocaleEpgClickListener(list, LANGUAGES, this, 0)
            }
            MENU_EPG_SOURCES -> {
                // The extra guides by country code, as EpgUpdater2 downloads them.
                val codes = unnamed.EpgUpdater2.sources.keys.toTypedArray()
                val selected = mmkv.decodeStringSet("selected_epg_sources", emptySet()) ?: emptySet()
                showChoiceList(R.string.menu_epg_sources, codes.toList(), ListView.CHOICE_MODE_MULTIPLE, codes.indices.filter { codes[it] in selected }.toSet()) { list ->
                    unnamed.LocaleEpgClickListener(list, codes, this, 1)
                }
            }
            MENU_PLAYER -> showChoiceList(R.string.menu_player, listOf(getString(R.string.player_exo), getString(R.string.player_vlc)), ListView.CHOICE_MODE_SINGLE, setOf(PLAYERS.indexOf(mmkv.decodeString("selected_player", "exo")))) { list ->
                android.content.DialogInterface.OnClickListener { _, _ ->
                    val position = list.checkedItemPosition
                    if (position in PLAYERS.indices) mmkv.encode("selected_player", PLAYERS[position])
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * A settings dialog: [rows] in a list of [choiceMode] with [checked] rows ticked; OK hands the
     * list to the listener [onOk] makes for it.
     */
    private fun showChoiceList(title: Int, rows: List<String>, choiceMode: Int, checked: Set<Int>, onOk: (ListView) -> android.content.DialogInterface.OnClickListener) {
        val itemLayout = if (choiceMode == ListView.CHOICE_MODE_SINGLE) android.R.layout.simple_list_item_single_choice else android.R.layout.simple_list_item_multiple_choice
        val list = ListView(this)
        list.choiceMode = choiceMode
        list.adapter = ArrayAdapter(this, itemLayout, rows)
        checked.filter { it >= 0 }.forEach { list.setItemChecked(it, true) }
        androidx.appcompat.app.AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
            .setTitle(title)
            .setView(list)
            .setPositiveButton(android.R.string.ok, onOk(list))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun startScreen(screen: Class<*>, extras: Intent.() -> Unit) {
        startActivity(Intent(this, screen).apply(extras))
    }

    /**
     * Restores the backup file at [uri] into [playlist] (its id [playlistId]): reports what was
     * added, or that the file is not a backup, and reloads the favourites and recently watched.
     */
    suspend fun restoreBackup(uri: Uri, playlist: Playlist, playlistId: String) {
        backupRestoreManager.importIntoPlaylist(uri, playlist, playlistId)
            .onSuccess { summary ->
                unnamed.Toaster.show(this, getString(R.string.backup_restored, summary.favoritesAdded, summary.recentlyWatchedAdded), Toast.LENGTH_LONG)
                mainViewModel.reloadFromDatabase()
            }
            .onFailure { e ->
                AppLogger.error("Backup restore failed", e)
                unnamed.Toaster.show(this, getString(if (e is com.garrobex.app.backup.InvalidBackupException) R.string.backup_invalid_file else R.string.backup_restore_failed), Toast.LENGTH_LONG)
            }
    }

    /** The app's language as applied to this screen. */
    fun getCurrentLocale(): Locale = resources.configuration.locales[0]

    fun isTvMode(): Boolean {
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /** The fragment of the page on screen; ViewPager2 tags its fragments "f" + item id. */
    fun getCurrentFragment(): Fragment? {
        val adapter = viewPager.adapter ?: return null
        val position = viewPager.currentItem
        if (position < 0 || position >= adapter.itemCount) return null
        return supportFragmentManager.findFragmentByTag("f" + adapter.getItemId(position))
    }

    companion object {
        const val PRIVACY_MODE_UNUSED = 0

        private const val MENU_SEARCH = 1
        private const val MENU_VIEW_MODE = 2
        private const val MENU_PLAYLISTS = 3
        private const val MENU_EDIT_PLAYLIST = 4
        private const val MENU_PARENTAL = 5
        private const val MENU_SPEED_TEST = 6
        private const val MENU_EPG = 7
        const val MENU_REMOVE_ADS = 20
        const val MENU_LANGUAGE = 30
        const val MENU_EPG_SOURCES = 31
        const val MENU_PLAYER = 32
        const val MENU_TAB_ORDER = 41
        const val MENU_BACKUP = 42

        /** The languages offered in settings, as the tags saved under `selected_language`. */
        val LANGUAGES = arrayOf("en", "pl")

        /** The player engines, as saved under `selected_player`. */
        val PLAYERS = listOf("exo", "vlc")
        private const val MENU_DELETE_PLAYLIST = 8

        /** The first TextView in a view tree, depth first. */
        fun findTextView(view: View): TextView? {
            if (view is TextView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    findTextView(view.getChildAt(i))?.let { return it }
                }
            }
            return null
        }
    }
}
