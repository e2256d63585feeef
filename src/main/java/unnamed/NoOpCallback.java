/*
 * Stateless shared Callback instance whose run method does nothing.
 */
package unnamed;

public final class NoOpCallback implements Callback {
   public static final NoOpCallback INSTANCE = new NoOpCallback();
   
   @Override
   public void run() {
   }
}
