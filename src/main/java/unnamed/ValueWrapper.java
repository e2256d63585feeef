/*
 * Concrete sink type that only passes its base message up to StatsSink.
 */
package unnamed;

public final class ValueWrapper extends StatsSink {
   public ValueWrapper(ProtoBase base) {
      super(base);
   }
}
