/*
 * Number whose value is kept as decimal text and parsed on every conversion. Equality and hashing
 * compare only the text, so "1.0" and "1" are unequal even though both convert to 1.
 */
package unnamed;

import java.math.BigDecimal;

public final class StringNumber2 extends Number {
   
   public final String value;
   
   public StringNumber2(String value) {
      this.value = value;
   }
   
   @Override
   public String toString() {
      return this.value;
   }
   
   @Override
   public int intValue() {
      // Tries int, then long narrowed to its low 32 bits, then BigDecimal, e.g. "4294967297" fails
      // int parsing, parses as long and narrows to 1, and "2.5" reaches BigDecimal and yields 2.
      String s = this.value;
      try {
         return Integer.parseInt(s);
      } catch (NumberFormatException ex) {
         try {
            long l = Long.parseLong(s);
            return (int) l;
         } catch (NumberFormatException ex0) {
            return new BigDecimal(s).intValue();
         }
      }
   }
   
   @Override
   public long longValue() {
      // Falls back to BigDecimal, so text such as "1e3" or "7.9" still converts, to 1000 and 7.
      String s = this.value;
      try {
         return Long.parseLong(s);
      } catch (NumberFormatException ex) {
         return new BigDecimal(s).longValue();
      }
   }
   
   @Override
   public float floatValue() {
      // No fallback here: text that Float.parseFloat rejects throws NumberFormatException.
      return Float.parseFloat(this.value);
   }
   
   @Override
   public double doubleValue() {
      return Double.parseDouble(this.value);
   }
   
   @Override
   public int hashCode() {
      return this.value.hashCode();
   }
   
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof StringNumber2) {
         String s = this.value;
         String s0 = ((StringNumber2) other).value;
         return s.equals(s0);
      } else {
         return false;
      }
   }
}
