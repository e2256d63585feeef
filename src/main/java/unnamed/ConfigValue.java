/*
 * Reads one custom attribute entry from an XML resource into a typed ConfigValue and stores it in
 * a map under a name. parse walks the styled attributes: index 0 or 10 supplies the name, other
 * handled indices supply the value and a type code, and setValue then copies that value into the
 * field the type selects. The copy constructor reuses another value's type for a new value.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class ConfigValue {

   /**
    * Only the field chosen by type is written by setValue; the others keep their defaults.
    */
   public int colorValue;
   public float floatValue;
   public int intValue;
   public String stringValue;
   public boolean booleanValue;
   /**
    * Type code set by parse, from 1 to 8; setValue passes it through StringBuilderUtils.ordinal to
    * pick the target field.
    */
   public int type;

   /**
    * True when the name came from attribute 10 rather than attribute 0.
    */
   public boolean isMethod = false;


   public ConfigValue(ConfigValue cv, Object object) {
      // Throws NullPointerException for a null cv before any field is set.
      cv.getClass();
      this.type = cv.type;
      this.setValue(object);
   }

   public ConfigValue() {
   }

   public static void parse(Context context, XmlResourceParser parser, HashMap map) {
      TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.customAttribute);
      int count = array.getIndexCount();
      int type = 0;
      boolean isJava = false;
      String prefix = null;
      Object value = null;

      int newType;
      // type takes newType after each index and value is overwritten, so the last value attribute
      // seen decides both.
      for(int idx = 0; idx < count; type = newType) {
         int attr = array.getIndex(idx);
         if(attr == 0) {
            String str = array.getString(attr);
            // Capitalizes the first character, e.g. "title" becomes "Title"; a null or empty name
            // is kept as it is.
            if(str != null && str.length() > 0) {
               StringBuilder builder = new StringBuilder();
               builder.append(Character.toUpperCase(str.charAt(0)));
               builder.append(str.substring(1));
               prefix = builder.toString();
            } else {
               prefix = str;
            }

            newType = type;
         } else if(attr == 10) {
            // Attribute 10 gives the name verbatim, without capitalizing, and sets isMethod.
            prefix = array.getString(attr);
            isJava = true;
            newType = type;
         } else {
            label124: {
               if(attr == 1) {
                  value = Boolean.valueOf(array.getBoolean(attr, false));
                  newType = 6;
               } else if(attr == 3) {
                  value = Integer.valueOf(array.getColor(attr, 0));
                  newType = 3;
               } else if(attr == 2) {
                  value = Integer.valueOf(array.getColor(attr, 0));
                  newType = 4;
               } else if(attr == 7) {
                  // The dimension read is passed to applyDimension with unit 1 (DIP), scaling it
                  // by the display density.
                  value = Float.valueOf(TypedValue.applyDimension(1, array.getDimension(attr, 0.0F), context.getResources().getDisplayMetrics()));
                  newType = 7;
               } else if(attr == 4) {
                  value = Float.valueOf(array.getDimension(attr, 0.0F));
                  newType = 7;
               } else if(attr == 5) {
                  // A missing float reads as NaN and a missing integer as -1.
                  value = Float.valueOf(array.getFloat(attr, Float.NaN));
                  newType = 2;
               } else if(attr == 6) {
                  value = Integer.valueOf(array.getInteger(attr, -1));
                  newType = 1;
               } else if(attr == 9) {
                  value = array.getString(attr);
                  newType = 5;
               } else {
                  if(attr != 8) {
                     // unknown attributes leave the type unchanged
                     newType = type;
                     break label124;
                  }

                  // Prefers a resource id; when none is set (-1) it falls back to the raw integer
                  // value.
                  int resId = array.getResourceId(attr, -1);
                  int integer = resId;
                  if(resId == -1) {
                     integer = array.getInt(attr, -1);
                  }

                  value = Integer.valueOf(integer);
                  newType = 8;
               }
            }
         }

         ++idx;
      }

      // An entry is stored only when both a name and a value were found; put replaces any earlier
      // entry with the same name.
      if(prefix != null && value != null) {
         ConfigValue config = new ConfigValue();
         config.type = type;
         config.isMethod = isJava;
         config.setValue(value);
         map.put(prefix, config);
      }

      // Recycles the TypedArray; it must not be read after this.
      array.recycle();
   }

   public final void setValue(Object value) {
      // value is cast to the class the type implies, so a mismatch throws ClassCastException;
      // types that no case handles leave every field unchanged.
      switch(StringBuilderUtils.ordinal(this.type)) {
      case 0:
      case 7:
         this.intValue = ((Integer)value).intValue();
         return;
      case 1:
         this.floatValue = ((Float)value).floatValue();
         return;
      case 2:
      case 3:
         this.colorValue = ((Integer)value).intValue();
         return;
      case 4:
         this.stringValue = (String)value;
         return;
      case 5:
         this.booleanValue = ((Boolean)value).booleanValue();
         return;
      case 6:
         this.floatValue = ((Float)value).floatValue();
         return;
      default:
      }
   }
}
