package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** The views of activity_splash: the root and the intro video's player view. */
class SplashBinding(kind: Int, private val rootView: FrameLayout, val playerView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
