/*
 * Model loader factory that returns a new UriModelLoader built from the stored Context on every
 * build call, ignoring its argument.
 */
package unnamed;

import android.content.Context;

public final class ContextLoaderFactory implements ModelLoaderFactory {
   public final Context context;

   @Override
   public ModelLoader build(SourceHolder multiFactory) {
      return new UriModelLoader(this.context, 1);
   }

   public ContextLoaderFactory(Context context) {

      this.context = context;
   }
}
