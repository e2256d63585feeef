/*
 * Number backed by its decimal text, parsing the string again on each conversion; equality and
 * hash use the string, so "1.0" and "1" differ.
 */
package unnamed;

public final class StringNumber extends Number {

   public final String value;

   public StringNumber(String value) {
      this.value = value;
   }

   @Override
   public final double doubleValue() {
      // Non-numeric text throws NumberFormatException here, since the constructor does no check.
      return Double.parseDouble(this.value);
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof StringNumber)) {
         return false;
      } else {
         StringNumber other = (StringNumber)o;
         return this.value.equals(other.value);
      }
   }

   @Override
   public final float floatValue() {
      return Float.parseFloat(this.value);
   }

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public final int intValue() {
      String s = this.value;

      // Tries int, then long cut to its low 32 bits, then NumberParser.parseDecimal; e.g.
      // "4294967297" fails as int, parses as long and yields 1.
      try {
         return Integer.parseInt(s);
      } catch (NumberFormatException e) {
         long l;
         try {
            l = Long.parseLong(s);
         } catch (NumberFormatException e1) {
            return NumberParser.parseDecimal(s).intValue();
         }

         return (int)l;
      }
   }

   @Override
   public final long longValue() {
      String s = this.value;

      // Text that is not a plain long, such as "1.5", goes to parseDecimal.
      try {
         return Long.parseLong(s);
      } catch (NumberFormatException e) {
         return NumberParser.parseDecimal(s).longValue();
      }
   }

   @Override
   public final String toString() {
      return this.value;
   }
}
