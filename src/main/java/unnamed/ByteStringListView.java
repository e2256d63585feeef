/*
 * Presents a LazyStringArrayList as a list of byte arrays (kind 0) or of ByteStrings (any other
 * kind), converting elements on each read and write. Every change goes through the backing list
 * and bumps modCount, so AbstractList iterators over this view detect changes made through it.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.LazyStringArrayList;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class ByteStringListView extends AbstractList implements RandomAccess {

   /**
    * Picks the element form for the whole life of the view: 0 means byte[], any other value means
    * ByteString.
    */
   public final int kind;
   public final LazyStringArrayList list;


   public ByteStringListView(LazyStringArrayList list, int kind) {
      super();
      this.kind = kind;
      this.list = list;
   }

   @Override
   public final void add(int index, Object obj) {
      switch(this.kind) {
      case 0:
         // A value whose class does not match the kind throws ClassCastException before the
         // backing list is touched.
         byte[] value = (byte[])obj;
         LazyStringArrayList.access$200(this.list, index, value);
         ++this.modCount;
         return;
      default:
         ByteString value2 = (ByteString)obj;
         LazyStringArrayList.access$500(this.list, index, value2);
         ++this.modCount;
      }
   }

   @Override
   public final Object get(int index) {
      switch(this.kind) {
      case 0:
         return this.list.getByteArray(index);
      default:
         return this.list.getByteString(index);
      }
   }

   @Override
   public final Object remove(int index) {
      switch(this.kind) {
      case 0:
         // The backing list holds strings, so the removed entry is converted back to the view's
         // form before it is returned.
         String removed = this.list.remove(index);
         ++this.modCount;
         return LazyStringArrayList.asByteArray(removed);
      default:
         String removed2 = this.list.remove(index);
         ++this.modCount;
         return LazyStringArrayList.asByteString(removed2);
      }
   }

   @Override
   public final Object set(int index, Object value) {
      switch(this.kind) {
      case 0:
         byte[] bytes = (byte[])value;
         // The previous entry comes back from the backing list and is converted to bytes, like
         // remove.
         Object previous = LazyStringArrayList.access$000(this.list, index, bytes);
         ++this.modCount;
         return LazyStringArrayList.asByteArray(previous);
      default:
         ByteString string = (ByteString)value;
         Object previous2 = LazyStringArrayList.access$300(this.list, index, string);
         ++this.modCount;
         return LazyStringArrayList.asByteString(previous2);
      }
   }

   @Override
   public final int size() {
      int size;
      // Both kinds report the backing list's size, since the view keeps no elements of its own.
      switch(this.kind) {
      case 0:
         size = this.list.size();
         break;
      default:
         size = this.list.size();
      }

      return size;
   }
}
