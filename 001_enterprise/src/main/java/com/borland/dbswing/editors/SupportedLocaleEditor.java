/*
 * Lets a tool choose a Locale from a fixed table of supported locales, shown by display name. The
 * first constructor call fills the static displayNames: slot 0 comes from Res.bundle, and each
 * later slot describes the localeTable row one below it. setAsText maps a display name back to a
 * Locale through that offset, getAsText describes the current locale, and
 * getJavaInitializationString builds source text from the locale's language, country and variant.
 * Changes go to one registered listener. The shared IntegerTagEditor.controlFlag steers every
 * branch, and the comments follow the path taken when it is false.
 */
package com.borland.dbswing.editors;

import com.borland.jb.util.StringArrayResourceBundle;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Locale;
import java.util.StringTokenizer;

public class SupportedLocaleEditor implements PropertyEditor {
   /**
    * Rows of two strings. Column 0 is a locale name, compared with Locale.toString() and parsed by
    * parseLocale; column 1 is the text placed before it in the display name.
    */
   private String[][] localeTable;
   /**
    * Index i + 1 describes localeTable row i, an offset that both the constructor and setAsText
    * depend on.
    */
   static String[] displayNames;
   private Locale locale;
   private PropertyChangeListener listener;

   public SupportedLocaleEditor() {
      boolean flag = IntegerTagEditor.controlFlag;
      // The table is rebuilt for every instance, even when displayNames already exists, because
      // setAsText reads rows from this instance's copy.
      this.localeTable = new String[][]{{decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}, {decodeString(""), decodeString("")}};
      String[] names = displayNames;
      if(!flag) {
         // the display names are shared by all instances and built only once
         if(names != null) {
            return;
         }

         displayNames = new String[this.localeTable.length + 1];
         names = displayNames;
      }

      names[0] = Res.bundle.getString(0);
      // The default locale name, such as "en_US", is matched against column 0. The matching row is
      // then described through describeLocale, in its own language, instead of using the fixed
      // column 1 text.
      String defaultLocale = Locale.getDefault().toString();
      int index = 0;

      while(index < this.localeTable.length) {
         entry: {
            if(defaultLocale.equals(this.localeTable[index][0])) {
               displayNames[index + 1] = describeLocale(Locale.getDefault());
               if(!flag) {
                  break entry;
               }

               ++StringArrayResourceBundle.counter;
            }

            // Every other row joins its column 1 text and column 0 name with a separator between
            // them.
            displayNames[index + 1] = "" + this.localeTable[index][1] + decodeString("") + this.localeTable[index][0] + "";
         }

         ++index;
         if(flag) {
            break;
         }
      }
   }

   /**
    * Starts from the language name. If a country or variant exists, it appends a separator, then
    * the country, a further separator when both are present, the variant and a closing piece. A
    * locale with only a language returns just the language name.
    */
   private static String describeLocaleIn(Locale locale, Locale displayLocale) {
      StringBuffer buffer = new StringBuffer(locale.getDisplayLanguage(displayLocale));
      String country;
      if(locale.getCountry().length() != 0) {
         country = locale.getDisplayCountry(displayLocale);
      } else {
         country = "";
      }

      String variant;
      if(locale.getVariant().length() != 0) {
         variant = locale.getDisplayVariant(displayLocale);
      } else {
         variant = "";
      }

      if(country.length() != 0 || variant.length() != 0) {
         buffer.append(decodeString(""));
         buffer.append(country);
         if(country.length() != 0 && variant.length() != 0) {
            buffer.append("");
         }

         buffer.append(variant);
         buffer.append("");
      }

      return buffer.toString();
   }

   private static String describeLocale(Locale locale) {
      boolean flag = IntegerTagEditor.controlFlag;
      String description = locale.getLanguage();
      if(!flag) {
         // Locales that share the default language are named in their own language, and all others
         // in English. With default fr_FR, for example, new Locale("de","DE") is described with
         // Locale.ENGLISH, so its language reads "German".
         if(description.equals(Locale.getDefault().getLanguage())) {
            description = describeLocaleIn(locale, locale);
            if(flag) {
               description = describeLocaleIn(locale, Locale.ENGLISH);
            }
         } else {
            description = describeLocaleIn(locale, Locale.ENGLISH);
         }
      }

      // The result ends with locale.toString(), so two locales with the same display wording still
      // give different text.
      return description + decodeString("") + locale.toString() + "";
   }

   /**
    * Language, country and variant are emitted separately, so a variant is kept even when the
    * country is empty.
    */
   private static String encodeLocale(Locale locale) {
      return "" + decodeString("") + locale.getLanguage() + decodeString("") + locale.getCountry() + decodeString("") + locale.getVariant() + decodeString("");
   }

   public void setValue(Object value) {
      // A non-Locale value throws ClassCastException. Null is accepted and makes getAsText and
      // getJavaInitializationString return null.
      this.locale = (Locale)value;
      this.firePropertyChange();
   }

   public Object getValue() {
      return this.locale;
   }

   public boolean isPaintable() {
      return false;
   }

   public void paintValue(Graphics graphics, Rectangle bounds) {
   }

   public String getAsText() {
      return this.locale == null?null:describeLocale(this.locale);
   }

   public String getJavaInitializationString() {
      return this.locale == null?null:encodeLocale(this.locale);
   }

   /**
    * Null text is ignored. Only an exact match with a displayNames entry counts; anything else
    * throws IllegalArgumentException and leaves the locale unchanged.
    */
   public void setAsText(String text) throws IllegalArgumentException {
      boolean flag = IntegerTagEditor.controlFlag;
      if(text != null) {
         int index = 0;

         while(index < displayNames.length) {
            int match = text.equals(displayNames[index])?1:0;
            if(!flag) {
               if(match == 0) {
                  ++index;
                  if(flag) {
                     break;
                  }

                  continue;
               }

               match = index;
            }

            // the first entry stands for the default locale
            if(match == 0) {
               this.locale = Locale.getDefault();
               if(flag) {
                  this.locale = this.parseLocale(this.localeTable[index - 1][0]);
               }
            } else {
               // displayNames runs one ahead of localeTable, so a match at index 3 parses
               // localeTable[2][0].
               this.locale = this.parseLocale(this.localeTable[index - 1][0]);
            }

            this.firePropertyChange();
            return;
         }

         throw new IllegalArgumentException();
      }
   }

   /**
    * A null or empty name gives the default locale.
    */
   private Locale parseLocale(String name) {
      boolean flag = IntegerTagEditor.controlFlag;
      String checked = name;
      if(!flag) {
         if(checked == null) {
            return Locale.getDefault();
         }

         checked = name;
      }

      int size = checked.length();
      if(!flag) {
         if(size == 0) {
            return Locale.getDefault();
         }

         // Size is reset to three, one slot each for language, country and variant, whatever the
         // length of the name.
         size = 3;
      }

      String[] parts = new String[size];
      parts[2] = "";
      parts[1] = "";
      parts[0] = "";
      StringTokenizer tokenizer = new StringTokenizer(name, "");
      int index = 0;

      // Tokens fill language, country and variant in order. Slots not reached stay empty, and
      // tokens after the third are ignored.
      while(index < parts.length && tokenizer.hasMoreTokens()) {
         parts[index] = tokenizer.nextToken();
         ++index;
         if(flag) {
            break;
         }
      }

      return new Locale(parts[0], parts[1], parts[2]);
   }

   /**
    * Returns the static array itself, so every instance offers the same choices, and any change to
    * it is seen by all instances and by setAsText.
    */
   public String[] getTags() {
      return displayNames;
   }

   public Component getCustomEditor() {
      return null;
   }

   public boolean supportsCustomEditor() {
      return false;
   }

   private void firePropertyChange() {
      if(this.listener != null) {
         // The old value is always null, so listeners get only the new locale.
         this.listener.propertyChange(new PropertyChangeEvent(this, decodeString(""), null, this.locale));
      }

   }

   /**
    * Only one listener is held: adding replaces it, and removing clears it whatever is passed.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      this.listener = listener;
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      this.listener = null;
   }

   // Reverses the XOR encoding of a string constant.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      int check;
      if(length == 1) {
         check = 0;
      } else {
         check = 1;
      }

      // Returns once index reaches the length. Each inner pass changes one character in place, so
      // empty input returns at once.
      while(true) {
         if(check != 0) {
            if(index >= length) {
               return new String(chars);
            }

            check = 0;
            continue;
         }

         char[] target = chars;
         int position = index;
         while(true) {
            char current = target[position];
            int key;
            // The key is picked from a cycle of five by index, so positions 0 and 5 share a key.
            switch(index % 5) {
            case 0:
               key = 86;
               break;
            case 1:
               key = 55;
               break;
            case 2:
               key = 120;
               break;
            case 3:
               key = 83;
               break;
            default:
               key = 102;
               break;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if(length != 0) {
               check = 1;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }

}
