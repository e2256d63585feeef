/*
 * Builds converters for both directions from a single JsonMapper: each call resolves a TypeAdapter
 * for the requested type through a TypeToken, then wraps it in a JsonResponseConverter for
 * responses or in a GatedExecutor, passed false, for requests.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class CallAdapterFactory extends AdapterFactoryBase {
   public final JsonMapper retrofit;

   @Override
   public final Converter responseConverter(Type paramType) {
      TypeAdapter adapter = this.retrofit.getAdapter(new TypeToken(paramType));
      return new JsonResponseConverter(this.retrofit, adapter);
   }

   @Override
   public final Converter requestConverter(Type paramType, Annotation[] paramArrayOfAnnotation, ApiClientHolder paramRetrofit) {
      TypeAdapter adapter = this.retrofit.getAdapter(new TypeToken(paramType));
      return new GatedExecutor(this.retrofit, adapter, false);
   }

   public CallAdapterFactory(JsonMapper retrofit) {
      this.retrofit = retrofit;
   }
}
