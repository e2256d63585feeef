/*
 * Callback interface with separate notifications for a start and a stop.
 */
package unnamed;

public interface LifecycleCallbacks {
  public abstract void onStarted();

  public abstract void onStopped();
}
