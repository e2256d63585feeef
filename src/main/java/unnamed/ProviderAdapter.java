/*
 * ValueProvider that reads the ProviderHolder's current value, casts it to ConfigHolder and passes
 * it to FutureFactory.checkNotNull before returning it.
 */
package unnamed;

public final class ProviderAdapter implements ValueProvider {

   public final ProviderHolder getter;

   public ProviderAdapter(ProviderHolder getter) {
      this.getter = getter;
   }

   @Override
   public final Object get() {
      ConfigHolder holder = (ConfigHolder)this.getter.value;
      FutureFactory.checkNotNull(holder);
      return holder;
   }
}
