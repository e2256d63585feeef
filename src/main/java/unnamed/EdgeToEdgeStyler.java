/*
 * Turns on edge-to-edge styling for an activity: it builds status and navigation bar styles, picks
 * a version-specific implementation once and caches it statically, attaches a hidden marker view
 * to the decor view at most once, then runs the styling task and applies the implementation to the
 * window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;

public abstract class EdgeToEdgeStyler{
  
  
  
  public static void enableEdgeToEdge(ComponentActivity activity) {
    // Status bar scrims are both 0; the navigation bar gets the translucent scrims declared below.
    SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, new DarkThemeDetector(20));
    
    SystemBarStyle lightNavigationBarStyle = new SystemBarStyle(
      lightScrim,
      darkScrim,
      new DarkThemeDetector(20)
    );
    
    EdgeToEdgeImpl impl;
    
    Window window = activity.getWindow();
    View v = window.getDecorView();
    
    // Picked by SDK level on the first call only; every later call, for any activity, reuses it.
    if (edgeToEdgeImpl == null) {
      if ( Build.VERSION.SDK_INT >= 35) {
        impl = new Api35EdgeToEdgeImpl();
      } else if (Build.VERSION.SDK_INT >= 30) {
        impl = new Api30EdgeToEdgeImpl();
      } else if (Build.VERSION.SDK_INT >= 29) {
        impl = new Api29EdgeToEdgeImpl();
      } else if (Build.VERSION.SDK_INT >= 28) {
        impl = new Api28EdgeToEdgeImpl();
      } else if (Build.VERSION.SDK_INT >= 26) {
        impl = new Api26EdgeToEdgeImpl();
      } else {
        impl = new BaseEdgeToEdgeImpl();
      }
      edgeToEdgeImpl = impl;
    } else {
      impl = edgeToEdgeImpl;
    }
    
    TaskRunnable r = new TaskRunnable(
      impl, statusBarStyle, lightNavigationBarStyle, activity, v, 0
    );
    
    ViewGroup decorView = (ViewGroup) v;
    
    boolean EdgeToEdgeFound = false;
    
    // The tag check keeps repeated calls from stacking marker views on the same decor view.
    for (int i = 0; i < decorView.getChildCount(); i++) {
      View child = decorView.getChildAt(i);
      if (child == null) {
        throw new IndexOutOfBoundsException();
      }
      if (child.getTag() instanceof EdgeToEdgeImpl) {
        EdgeToEdgeFound = true;
        // There is already an enforcement view attached. We can stop here.
        break;
      }
    }
    if (!EdgeToEdgeFound) {
      Context context = decorView.getContext();
      EdgeToEdgeView edgeToEdgeView = new EdgeToEdgeView(r, context);
      
      edgeToEdgeView.setTag(impl);
      
      // Gone and not drawing, so the marker takes no space and paints nothing.
      edgeToEdgeView.setVisibility(View.GONE);
      
      edgeToEdgeView.setWillNotDraw(true);
      
      decorView.addView(edgeToEdgeView);
    }
    
    r.run();
    
    Window w = activity.getWindow();
    
    impl.apply(w);
  }

  public static EdgeToEdgeImpl edgeToEdgeImpl;
  /**
   * Alpha 230 of 255 is about 90% opaque; the dark scrim's 128 is about 50%.
   */
  public static final int lightScrim = Color.argb(230, 255, 255, 255); // #E6FFFFFF
  public static final int darkScrim = Color.argb(128, 27, 27, 27);    // #801B1B1B
}
