/*
 * Builds the app-wide objects as lazy singletons and hands them out through a chain of scopes that
 * the hilt-android runtime walks. The retained builder yields a RetainedComponent, its activity
 * builder yields an ActivityScope, and that scope's fragment builder yields a FragmentScope. Each
 * scope's inject methods copy the shared singletons, or fresh objects, into the screen's fields.
 * View models come from the viewModels map through a factory that both the activity and fragment
 * scopes hand out. AutoBackupWorker reaches the backup and billing objects through the entry-point
 * getters, so the worker and MainActivity share one instance of each.
 */
package com.garrobex.app

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.garrobex.app.activities.EpgActivity
import com.garrobex.app.activities.EpgActivity_GeneratedInjector
import com.garrobex.app.activities.PlayerActivity
import com.garrobex.app.activities.PlayerActivity_GeneratedInjector
import com.garrobex.app.activities.PlayerActivityVlc
import com.garrobex.app.activities.PlayerActivityVlc_GeneratedInjector
import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.activities.PlaylistSelectionActivity_GeneratedInjector
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.activities.MainActivity_GeneratedInjector
import com.garrobex.app.activities.SplashActivity
import com.garrobex.app.activities.SplashActivity_GeneratedInjector
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.LoginActivity_GeneratedInjector
import com.garrobex.app.activities.SpeedTestActivity
import com.garrobex.app.activities.SpeedTestActivity_GeneratedInjector
import com.garrobex.app.activities.EpisodeActivity
import com.garrobex.app.activities.EpisodeActivity_GeneratedInjector
import com.garrobex.app.activities.SearchActivity
import com.garrobex.app.activities.SearchActivity_GeneratedInjector
import com.garrobex.app.activities.ParentalControlSettingsActivity
import com.garrobex.app.activities.ParentalControlSettingsActivity_GeneratedInjector
import com.bumptech.glide.Glide
import com.garrobex.app.backup.AutoBackupWorker
import com.garrobex.app.backup.BackupScheduler
import com.garrobex.app.backup.BackupSettings
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.fragments.FavoritesFragment
import com.garrobex.app.fragments.FavoritesFragment_GeneratedInjector
import com.garrobex.app.fragments.LiveFragment
import com.garrobex.app.fragments.LiveFragment_GeneratedInjector
import com.garrobex.app.fragments.RecentlyWatchedFragment
import com.garrobex.app.fragments.RecentlyWatchedFragment_GeneratedInjector
import com.garrobex.app.fragments.SeriesFragment
import com.garrobex.app.fragments.SeriesFragment_GeneratedInjector
import com.garrobex.app.fragments.VodFragment
import com.garrobex.app.fragments.VodFragment_GeneratedInjector
import com.tencent.mmkv.MMKV
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import unnamed.AdFreeBillingManager
import unnamed.AnalyticsTracker
import unnamed.BackupManager
import unnamed.CacheStore
import unnamed.ChannelNameNormalizer
import unnamed.DataRepository
import unnamed.EpgSourceTracker
import unnamed.EpgUpdater2
import unnamed.ParentalControlStore
import unnamed.PlaybackState2
import unnamed.PlayerViewModel
import unnamed.ServerRepository
import unnamed.SkipTimeFetcher
import okhttp3.OkHttpClient
import unnamed.PosterManager
import unnamed.PlaylistStorage
import unnamed.SessionStore

/**
 * The app's dependency graph, written by hand in place of the one Hilt generates: it creates the
 * singletons and hands them to the `@Inject` members of each `@AndroidEntryPoint` class when its
 * `Hilt_*` base asks, through the hilt-android runtime's entry points.
 */
class AppComponent(private val app: Application) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    AutoBackupWorker.BackupEntryPoint {

    /**
     * Opened on first access, so the database is not built until a screen, worker or view model
     * reads this property; every later reader gets that same instance.
     */
    val database: AppDatabase by lazy {
        // The migrations step from 24 to 34 one version at a time, and Room chains them in
        // sequence. With no destructive fallback set on this builder, a database at a version with
        // no path here makes Room fail when opening it rather than wipe the data.
        Room.databaseBuilder(app, AppDatabase::class.java, "garrobex_database")
            .addMigrations(
                AppDatabase.MIGRATION_24_25, AppDatabase.MIGRATION_25_26, AppDatabase.MIGRATION_26_27,
                AppDatabase.MIGRATION_27_28, AppDatabase.MIGRATION_28_29, AppDatabase.MIGRATION_29_30,
                AppDatabase.MIGRATION_30_31, AppDatabase.MIGRATION_31_32, AppDatabase.MIGRATION_32_33,
                AppDatabase.MIGRATION_33_34
            )
            .build()
    }
    val playlistStorage by lazy { PlaylistStorage() }
    val billingManager by lazy { AdFreeBillingManager(app) }
    val parentalControlStore by lazy { ParentalControlStore(app) }
    val posterManager by lazy { PosterManager() }
    /**
     * MMKV.defaultMMKV needs MMKV to be initialised already, which GarroBexApplication does in
     * onCreate, so this must not be read before then.
     */
    val backupSettings by lazy { BackupSettings(MMKV.defaultMMKV()) }
    /**
     * Built with the same backupSettings instance that MainActivity and the backup worker get, so
     * all three read one object.
     */
    val backupScheduler by lazy { BackupScheduler(app, backupSettings) }
    val backupManager by lazy { BackupManager(app, database) }
    /**
     * One client shared by every PlayerViewModel the viewModels map builds.
     */
    val okHttpClient by lazy { OkHttpClient() }
    /**
     * Lazy, so reading skipTimeFetcher, which is declared on the next line, only builds it on
     * demand; ServerRepository and PlayerActivityVlc end up holding the same fetcher.
     */
    val serverRepository by lazy { ServerRepository(database, skipTimeFetcher) }
    val skipTimeFetcher by lazy { SkipTimeFetcher() }
    /**
     * This single updater is passed into every DataRepository built below.
     */
    val epgUpdater by lazy { EpgUpdater2(app, database) }

    /** The `@HiltViewModel` classes and how each is made. */
    private val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        PlayerViewModel::class.java to Provider {
            // The Provider runs on every request, so each PlayerViewModel is a new object with its
            // own PlaybackState2. The database, server repository and HTTP client it gets are the
            // shared singletons. androidx keeps the result in the owner's ViewModelStore, so a
            // given owner asks only once per class.
            PlayerViewModel(app, database, MMKV.defaultMMKV(), PlaybackState2(MMKV.defaultMMKV()), serverRepository, okHttpClient)
        },
        DataRepository::class.java to Provider {
            // Likewise a fresh DataRepository per owner, with a new ChannelNameNormalizer and
            // EpgSourceTracker; Glide.with(app) gives the application-level request manager, not
            // one bound to a screen.
            DataRepository(app, database, epgUpdater, ChannelNameNormalizer(app), EpgSourceTracker(MMKV.defaultMMKV()), Glide.with(app))
        },
    )

    /**
     * Each build makes a new RetainedComponent; the SavedStateHandleHolder passed in is dropped,
     * never stored.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build(): ActivityRetainedComponent = RetainedComponent()
    }

    /**
     * An empty set leaves the flag unset, so the runtime uses its own default for the fragment
     * context fix.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * These getters serve AutoBackupWorker's entry point and return the same lazy singletons that
     * MainActivity is injected with.
     */
    override fun billingManager(): AdFreeBillingManager = billingManager
    override fun playlistManager(): PlaylistStorage = playlistStorage
    override fun backupRestoreManager(): BackupManager = backupManager
    override fun backupSettings(): BackupSettings = backupSettings

    inner class RetainedComponent : ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * Made with the component, so each retained scope gives the runtime its own lifecycle
         * object.
         */
        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle() = lifecycle

        /**
         * activity() must be called before build(): build reads the lateinit field and throws
         * UninitializedPropertyAccessException without it. Each build yields a new ActivityScope.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private lateinit var activity: Activity
            override fun activity(activity: Activity) = apply { this.activity = activity }
            override fun build(): ActivityComponent = ActivityScope(activity)
        }
    }

    inner class ActivityScope(val activity: Activity) : ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        SplashActivity_GeneratedInjector,
        LoginActivity_GeneratedInjector,
        PlaylistSelectionActivity_GeneratedInjector,
        PlayerActivity_GeneratedInjector,
        PlayerActivityVlc_GeneratedInjector,
        MainActivity_GeneratedInjector,
        EpgActivity_GeneratedInjector,
        SpeedTestActivity_GeneratedInjector,
        EpisodeActivity_GeneratedInjector,
        SearchActivity_GeneratedInjector,
        ParentalControlSettingsActivity_GeneratedInjector {

        /**
         * The keys mark PlayerViewModel and DataRepository as the classes Hilt's factory builds
         * through viewModelComponentBuilder; every value is the constant true. A new factory and
         * builder are made on each call.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels.mapValues { true }, viewModelComponentBuilder())

        /**
         * Same contract as the activity builder: fragment() before build(), and one new
         * FragmentScope per build.
         */
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private lateinit var fragment: Fragment
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = FragmentScope(fragment)
        }

        /**
         * Only this screen gets a CacheStore, SessionStore and AnalyticsTracker, and each
         * injection creates new ones, so two SplashActivity instances never share them, unlike the
         * singletons.
         */
        override fun inject(splashActivity: SplashActivity) {
            splashActivity.playlistManager = playlistStorage
            splashActivity.billingManager = billingManager
            splashActivity.database = database
            splashActivity.cacheStore = CacheStore()
            splashActivity.sessionStore = SessionStore()
            splashActivity.analyticsTracker = AnalyticsTracker()
        }

        override fun inject(loginActivity: LoginActivity) {
            loginActivity.billingManager = billingManager
        }

        /**
         * Gets MMKV's default instance directly and no skip-time fetcher; only PlayerActivityVlc
         * is given skipRepository.
         */
        override fun inject(playerActivity: PlayerActivity) {
            playerActivity.mmkvStore = MMKV.defaultMMKV()
            playerActivity.parentalControlManager = parentalControlStore
            playerActivity.database = database
        }

        override fun inject(playerActivityVlc: PlayerActivityVlc) {
            playerActivityVlc.mmkvStore = MMKV.defaultMMKV()
            playerActivityVlc.database = database
            playerActivityVlc.parentalControlManager = parentalControlStore
            playerActivityVlc.skipRepository = skipTimeFetcher
        }

        override fun inject(playlistSelectionActivity: PlaylistSelectionActivity) {
            playlistSelectionActivity.billingManager = billingManager
        }

        override fun inject(speedTestActivity: SpeedTestActivity) {
            speedTestActivity.billingManager = billingManager
        }

        override fun inject(episodeActivity: EpisodeActivity) {
            episodeActivity.parentalControlManager = parentalControlStore
            episodeActivity.database = database
            episodeActivity.billingManager = billingManager
        }

        override fun inject(searchActivity: SearchActivity) {
            // Glide.with on the activity binds these image requests to its lifecycle; the
            // fragments below do the same with their own fragment.
            searchActivity.imageLoader = Glide.with(searchActivity)
            searchActivity.db = database
            searchActivity.parentalControlManager = parentalControlStore
            searchActivity.billingManager = billingManager
        }

        override fun inject(parentalControlSettingsActivity: ParentalControlSettingsActivity) {
            parentalControlSettingsActivity.billingManager = billingManager
        }

        /** EpgActivity has no injected members; its data comes through its view model. */
        override fun inject(epgActivity: EpgActivity) {
        }

        /**
         * These backup objects are the same instances the backup worker reads through the getters
         * above, so settings and schedule changes made here reach it.
         */
        override fun inject(mainActivity: MainActivity) {
            mainActivity.playlistManager = playlistStorage
            mainActivity.billingManager = billingManager
            mainActivity.backupSettings = backupSettings
            mainActivity.backupScheduler = backupScheduler
            mainActivity.backupRestoreManager = backupManager
        }

        inner class FragmentScope(val fragment: Fragment) : FragmentComponent, GeneratedComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            LiveFragment_GeneratedInjector,
            VodFragment_GeneratedInjector,
            SeriesFragment_GeneratedInjector,
            FavoritesFragment_GeneratedInjector,
            RecentlyWatchedFragment_GeneratedInjector {
            /**
             * Reuses the activity scope's factory, so fragments resolve the same two view models
             * from the same map.
             */
            override fun getHiltInternalFactoryFactory() = this@ActivityScope.getHiltInternalFactoryFactory()

            override fun injectLiveFragment(liveFragment: LiveFragment) {
                liveFragment.injectedParentalControlManager = parentalControlStore
                liveFragment.playlistManager = playlistStorage
                liveFragment.imageLoader = Glide.with(liveFragment)
            }

            /**
             * VodFragment and SeriesFragment share the one posterManager singleton; the other
             * fragments get none.
             */
            override fun injectVodFragment(vodFragment: VodFragment) {
                vodFragment.playlistManager = playlistStorage
                vodFragment.posterManager = posterManager
                vodFragment.injectedParentalControlManager = parentalControlStore
                vodFragment.imageLoader = Glide.with(vodFragment)
            }

            override fun injectSeriesFragment(seriesFragment: SeriesFragment) {
                seriesFragment.playlistManager = playlistStorage
                seriesFragment.posterManager = posterManager
                seriesFragment.injectedParentalControlManager = parentalControlStore
                seriesFragment.imageLoader = Glide.with(seriesFragment)
            }

            /**
             * Favourites get no playlistManager, unlike the other tab fragments.
             */
            override fun injectFavoritesFragment(favoritesFragment: FavoritesFragment) {
                favoritesFragment.parentalControlManager = parentalControlStore
                favoritesFragment.imageLoader = Glide.with(favoritesFragment)
            }

            override fun injectRecentlyWatchedFragment(recentlyWatchedFragment: RecentlyWatchedFragment) {
                recentlyWatchedFragment.parentalControlManager = parentalControlStore
                recentlyWatchedFragment.playlistManager = playlistStorage
                recentlyWatchedFragment.imageLoader = Glide.with(recentlyWatchedFragment)
            }
        }
    }

    /**
     * The SavedStateHandle and ViewModelLifecycle passed in are dropped; the constructors in the
     * viewModels map take neither.
     */
    private fun viewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        override fun savedStateHandle(handle: SavedStateHandle) = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = object : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
            // The same map on every call; Hilt's factory looks up the requested class and runs its
            // Provider.
            override fun getHiltViewModelMap() = viewModels
            // Empty, so no view model here is built with assisted injection.
            override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
        }
    }
}
