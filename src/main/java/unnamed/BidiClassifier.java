/*
 * Walks a string backward from position, returning the Unicode bidi directionality of each code
 * point before it and moving position past it; chars below 1792 are read from a table filled once
 * in the static block.
 */
package unnamed;

public final class BidiClassifier {
   public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];
   public final String text;
   public final int length;
   public int position;
   public char currentChar;

   public BidiClassifier(String str) {
      this.text = str;
      this.length = str.length();
   }

   public final byte previousDirectionality() {
      // Needs position > 0; a low surrogate is joined with its high half through codePointBefore,
      // so position then drops by two instead of one.
      this.currentChar = this.text.charAt(this.position - 1);
      if (Character.isLowSurrogate(this.currentChar)) {
         int codePoint = Character.codePointBefore(this.text, this.position);
         this.position -= Character.charCount(codePoint);
         return Character.getDirectionality(codePoint);
      } else {
         --this.position;
          char current = this.currentChar;
         return current < 1792 ? DIRECTIONALITY_TABLE[current] : Character.getDirectionality(current);
      }
   }

   static {
      for(int i = 0; i < 1792; ++i) {
         DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
      }

   }
}
