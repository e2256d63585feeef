/*
 * Wraps a Map as a ValueNode of kind 1 bound to a Scope, with equality and hash built from both
 * the map and the scope; copyWithScope returns a new node sharing the same map.
 */
package unnamed;

import java.util.Map;

public final class DeferredValueNode extends ValueNode {
   public final Map deferredValue;

   @Override
   public final int compareToOther(ValueNode other) {
      // The cast throws ClassCastException for any other node type; any two nodes of this type
      // compare as 0.
      DeferredValueNode otherNode = (DeferredValueNode)other;
      return 0;
   }

   @Override
   public final String describe(int depth) {
      return this.indent(depth) + "deferredValue:" + this.deferredValue;
   }

   @Override
   public final int getKind() {
      return 1;
   }

   @Override
   public final Object getValue() {
      return this.deferredValue;
   }

   @Override
   public final Scope copyWithScope(Scope scope) {
      BaseAdapter2.isValidPriority(scope);
      return new DeferredValueNode(this.deferredValue, scope);
   }

   @Override
   public final boolean equals(Object o) {
      if (o instanceof DeferredValueNode) {
         DeferredValueNode other = (DeferredValueNode)o;
         return this.deferredValue.equals(other.deferredValue) && this.scope.equals(other.scope);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Sum of the two hashes, in step with equals, which compares the same two fields.
      int hash = this.deferredValue.hashCode();
      return hash + this.scope.hashCode();
   }

   public DeferredValueNode(Map deferredValue, Scope scope) {
      super(scope);
      this.deferredValue = deferredValue;
   }
}
