/*
 * Rebuilds the three field-choice combo boxes of a SearchFilterDialog when an action fires. It
 * passes the field selector's current item to ProjectController.configManager.getConfig. It then
 * stores tag names and tag-to-name entries from TagCatalog as six option arrays on the dialog.
 * Finally it fills all three combos from one list of seven field labels. xorString produces the
 * first label from a literal by XORing each char with a five-key cycle.
 */
package enterprise.gui;

import enterprise.ProjectController;
import enterprise.handlers.TableConfigHandler;
import enterprise.handlers.TagCatalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$1 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$1(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      // When this static flag is true, the loop adds only the first label and then stops. When it
      // is false, labels 0 to 3 always go in and labels 4 to 6 depend on the option arrays.
      boolean flag = ZoomPanel2.disabledFlag;
      String selectedConfig = (String) SearchFilterDialog.getFieldSelector(this.dialog).getSelectedItem();
      ProjectController.configManager.getConfig(selectedConfig);
      String nameAttribute = TableConfigHandler.defaultName;
      String categoryAttribute = TableConfigHandler.defaultCategory;
      String typeAttribute = TableConfigHandler.defaultType;
      String ownerAttribute = TableConfigHandler.defaultOwner;
      String noteAttribute = TableConfigHandler.defaultNote;
      String currentProjectAttribute = TableConfigHandler.currentProject;
      Object[] objectKeys = TagCatalog.getObjectNames();
      Object[] objectValues = TagCatalog.userObjectTagToName.entrySet().toArray();
      Object[] imageKeys = TagCatalog.getImageNames();
      Object[] imageValues = TagCatalog.userImageTagToName.entrySet().toArray();
      Object[] viewKeys = TagCatalog.getViewNames();
      Object[] viewValues = TagCatalog.userViewTagToName.entrySet().toArray();
      // The six arrays must be stored before the loop, because the loop reads Q, R and S back to
      // decide whether to offer the owner, note and current-project labels.
      SearchFilterDialog.setNOptions(this.dialog, objectKeys);
      SearchFilterDialog.setQOptions(this.dialog, objectValues);
      SearchFilterDialog.setOOptions(this.dialog, imageKeys);
      SearchFilterDialog.setROptions(this.dialog, imageValues);
      SearchFilterDialog.setPOptions(this.dialog, viewKeys);
      SearchFilterDialog.setSOptions(this.dialog, viewValues);
      // Clearing first stops repeated actions from stacking duplicate entries. All three combos
      // then get the same items in the same order, so they stay in step.
      SearchFilterDialog.getFieldCombo1(this.dialog).removeAllItems();
      SearchFilterDialog.getFieldCombo2(this.dialog).removeAllItems();
      SearchFilterDialog.getFieldCombo3(this.dialog).removeAllItems();
      // The seven labels are an xorString-derived first entry followed by the TableConfigHandler
      // name, category, type, owner, note and current-project attributes, at indices 0 to 6.
      String[] availableFields = new String[]{SearchTopDialog$1.xorString(""), nameAttribute, categoryAttribute, typeAttribute, ownerAttribute, noteAttribute, currentProjectAttribute};

      for (int i = 0; i < availableFields.length; i++) {
         // The last three fields are only offered when their option lists are not empty.
         boolean addField;
         // Index 4 is the owner label, and it is offered only if the object tag-to-name entries
         // (Q) are not empty.
         if (!flag && i == 4) {
            addField = SearchFilterDialog.getQOptions(this.dialog).length > 0;
         } else if (!flag && i == 5) {
            // Index 5 is the note label, and it depends on the image tag-to-name entries (R).
            addField = SearchFilterDialog.getROptions(this.dialog).length > 0;
         } else if (!flag && i == 6) {
            // Index 6 is the current-project label, and it depends on the view tag-to-name entries
            // (S).
            addField = SearchFilterDialog.getSOptions(this.dialog).length > 0;
         } else {
            // This branch is reached for indices 0 to 3, or for any index when the flag is set.
            // Only indices below 4 pass, so with the flag set only index 0 is added.
            addField = i < 4;
         }

         if (addField) {
            SearchFilterDialog.getFieldCombo1(this.dialog).addItem(availableFields[i]);
            SearchFilterDialog.getFieldCombo2(this.dialog).addItem(availableFields[i]);
            SearchFilterDialog.getFieldCombo3(this.dialog).addItem(availableFields[i]);
         }

         // With the flag set, the loop exits after index 0, so each combo ends up holding exactly
         // one item.
         if (flag) {
            break;
         }
      }
   }

   /**
    * Returns a new string in which the char at position k is XORed with one of five key chars
    * chosen by k % 5. hasMoreKeys alternates between two steps. When true, it checks whether the
    * end is reached and clears itself. When false, it XORs chars[index], advances index and sets
    * itself again, so each char is changed exactly once. A one-char input starts with the flag
    * false and is changed on the first pass. An empty input stops at once.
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
               // chars.length is nonzero whenever this branch runs, so every case changes one char
               // and then goes back to the outer loop.
               switch (index % 5) {
                  case 0:
                     buffer[offset] = (char) (buffer[offset] ^ 'M');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  case 1:
                     buffer[offset] = (char) (buffer[offset] ^ 'x');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  case 2:
                     buffer[offset] = (char) (buffer[offset] ^ 'p');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  case 3:
                     buffer[offset] = (char) (buffer[offset] ^ 'G');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  default:
                     buffer[offset] = (char) (buffer[offset] ^ 'D');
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
