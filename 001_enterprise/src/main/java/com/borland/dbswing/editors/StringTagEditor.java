/*
 * Edits a string property whose allowed values are a fixed list of tags, each paired with a
 * display label. setValue and setAsText store the value and notify the single registered listener,
 * but setAsText accepts only text equal to one of the tags. getAsText returns the stored string as
 * it is, while getJavaInitializationString finds the value among the tags and returns the label at
 * the same index. The shared IntegerTagEditor.controlFlag steers every branch, and the comments
 * below follow the path taken when it is false.
 */
package com.borland.dbswing.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class StringTagEditor implements PropertyEditor {
   /**
    * Allowed values. The label at index i belongs to tag i, so labels must be at least as long as
    * tags.
    */
   String[] tags;
   String[] labels;
   private PropertyChangeListener listener;
   private Object value;

   public StringTagEditor(String[] tags, String[] labels) {
      this.tags = tags;
      // Without labels the tags array itself is reused, so each tag acts as its own label.
      this.labels = labels != null?labels:tags;
   }

   /**
    * The value is not checked against the tags here, and the listener is told even when nothing
    * changed.
    */
   public void setValue(Object value) {
      this.value = value;
      this.firePropertyChange();
   }

   public Object getValue() {
      return this.value;
   }

   public boolean isPaintable() {
      return false;
   }

   public void paintValue(Graphics graphics, Rectangle bounds) {
   }

   /**
    * A null or non-string value gives "" to both callers. For initialization the tags are searched
    * for the value: with tags {"a","b"}, labels {"A","B"} and value "b", position stops at 1 and
    * "B" is returned, while value "c" runs position to 2, past the end, so "" is returned.
    */
   private String getTextForValue(boolean initialization) {
      boolean flag = IntegerTagEditor.controlFlag;
      Object current = this.value;
      if(!flag) {
         if(current == null) {
            return "";
         }

         current = this.value;
      }

      int index = current instanceof String?1:0;
      if(!flag) {
         if(index == 0) {
            return "";
         }

         index = initialization?1:0;
      }

      if(!flag) {
         // plain text is the value itself; only the initialization string uses the labels
         if(index == 0) {
            return (String)this.value;
         }

         index = 0;
      }

      int position = index;
      int result;
      while(true) {
         if(position < this.tags.length) {
            result = this.tags[position].equals((String)this.value)?1:0;
            if(flag) {
               break;
            }

            if(result == 0 || flag) {
               ++position;
               if(!flag) {
                  continue;
               }
            }
         }

         // On a match, position is the matching index. After running off the end it equals
         // tags.length, which the return below turns into "".
         result = position;
         break;
      }

      return result >= this.tags.length?"":this.labels[position];
   }

   public String getAsText() {
      return this.getTextForValue(false);
   }

   public String getJavaInitializationString() {
      return this.getTextForValue(true);
   }

   /**
    * Null text is ignored, with no value change and no event.
    */
   public void setAsText(String text) throws IllegalArgumentException {
      boolean flag = IntegerTagEditor.controlFlag;
      int index = 0;
      if(text != null) {
         int result;
         while(true) {
            if(index < this.tags.length) {
               result = text.equals(this.tags[index])?1:0;
               if(flag) {
                  break;
               }

               if(result == 0 || flag) {
                  ++index;
                  if(!flag) {
                     continue;
                  }
               }
            }

            result = index;
            break;
         }

         // Text must equal a tag exactly, case included; anything else is rejected and the old
         // value is kept.
         if(result >= this.tags.length) {
            throw new IllegalArgumentException();
         }

         this.value = text;
         this.firePropertyChange();
      }

   }

   /**
    * Returns the field itself, so changes to the returned array alter the tags used for matching.
    */
   public String[] getTags() {
      return this.tags;
   }

   public Component getCustomEditor() {
      return null;
   }

   public boolean supportsCustomEditor() {
      return false;
   }

   /**
    * The old value is always passed as null, so the event carries only the new value.
    */
   private void firePropertyChange() {
      if(this.listener != null) {
         this.listener.propertyChange(new PropertyChangeEvent(this, decodeString(""), null, this.value));
      }

   }

   /**
    * Only one listener is held: adding another replaces it, and removing clears it whatever
    * listener is passed.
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

      // The method returns once index reaches the length. Each pass of the inner loop changes
      // exactly one character, so n characters take n passes, and empty input returns at once.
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
            // The key comes from a cycle of five by position, so characters 0 and 5 get the same
            // key.
            switch(index % 5) {
            case 0:
               key = 1;
               break;
            case 1:
               key = 57;
               break;
            case 2:
               key = 93;
               break;
            case 3:
               key = 127;
               break;
            default:
               key = 99;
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
