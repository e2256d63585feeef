package com.garrobex.app

import android.app.Activity
import android.app.Application
import androidx.work.Configuration
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import unnamed.AppLogger
import unnamed.ExceptionFilterHandler

/** The application: holds the app's component, sets up MMKV and the crash filter. */
@HiltAndroidApp
open class GarroBexApplication : Application(), GeneratedComponentManagerHolder, Configuration.Provider {
    private val componentManager = ApplicationComponentManager { AppComponent(this) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** WorkManager (the auto backup) starts on first use with this configuration. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        Thread.setDefaultUncaughtExceptionHandler(ExceptionFilterHandler(this, Thread.getDefaultUncaughtExceptionHandler()))
    }

    /** Starts what may only start once the user has answered the consent form. */
    fun initializeAfterConsent() {
        AppLogger.info("Consent gathered: starting services.")
    }

    companion object {
        /** Shows a rewarded ad when one can be had; none can, so the failure path runs. */
        @JvmStatic
        fun showRewardedWithFallback(activity: Activity, onEarned: () -> Any?, onFailed: () -> Any?) {
            AppLogger.warn("RewardedAd: no ad available for %s", activity.localClassName)
            activity.runOnUiThread { onFailed() }
        }

        @JvmStatic
        fun hasToastFrame(frames: Array<StackTraceElement>): Boolean =
            frames.any { it.className.startsWith("android.widget.Toast") }

        @JvmStatic
        fun hasThreadStartFrame(frames: Array<StackTraceElement>): Boolean =
            frames.any { it.className == "java.lang.Thread" && it.methodName.startsWith("start") }
    }
}
