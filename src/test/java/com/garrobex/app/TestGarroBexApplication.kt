package com.garrobex.app

import android.os.Looper
import java.lang.reflect.Method
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication

/**
 * The app as the tests run it (robolectric.properties). Work that a test's screens leave running may
 * still post to the main thread just after the test; it runs here, within that test, rather than in
 * the next test's set-up.
 */
class TestGarroBexApplication : GarroBexApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
    }
}
