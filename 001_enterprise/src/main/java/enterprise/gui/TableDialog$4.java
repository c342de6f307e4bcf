/*
 * Adds a tag through the owning TagDialog and then saves the user tags to the project. The name
 * passed to Tag.saveUserTagsToProject is built from an xorString-derived prefix,
 * ProjectController.projectName and an empty suffix. xorString XORs each char with one of five key
 * chars picked by its index modulo 5.
 */
package enterprise.gui;

import enterprise.ProjectController;
import enterprise.zoom.Tag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableDialog$4 implements ActionListener {
   private final TagDialog owner;

   TableDialog$4(TagDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      // The add happens first, so the save that follows includes the new tag.
      TagDialog.accessAddTag(this.owner);
      Tag.saveUserTagsToProject(TableDialog$4.xorString("") + ProjectController.projectName + "");
   }

   /**
    * Returns a new string in which char k is XORed with the key chosen by k % 5. hasMoreKeys
    * alternates between an end check, which clears it, and a step that XORs chars[index], advances
    * index and sets the flag again. So each char is changed exactly once. A one-char input starts
    * with the flag false and is changed on the first pass. An empty input returns at once.
    */
   private static String xorString(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      boolean hasMoreKeys = chars.length != 1;

      label65:
      while (true) {
         if (hasMoreKeys) {
            if (index >= chars.length) {
               break;
            }

            hasMoreKeys = false;
         } else {
            char[] buffer = chars;
            int offset = index;

            label54:
            while (true) {
               // The five keys repeat every five chars. chars.length is nonzero whenever this
               // branch runs, so each case changes one char and then resumes the outer loop.
               switch (index % 5) {
                  case 0:
                     buffer[offset] = (char) (buffer[offset] ^ 'i');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  case 1:
                     buffer[offset] = (char) (buffer[offset] ^ 'J');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  case 2:
                     buffer[offset] = (char) (buffer[offset] ^ 'C');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  case 3:
                     buffer[offset] = (char) (buffer[offset] ^ 'T');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  default:
                     buffer[offset] = (char) (buffer[offset] ^ 'q');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
               }
            }

            hasMoreKeys = true;
         }
      }

      return new String(chars);
   }
}
