/*
 * Concrete request type that only passes its base message up to RequestBase.
 */
package unnamed;

public final class RequestWrapper extends RequestBase {
   public RequestWrapper(ProtoLiteBase base) {
      super(base);
   }
}
