/*
 * ColorBox is a combo box of colour entries drawn with a custom renderer. Its action listener
 * forwards selections to onColorChosen. Only entry 13 opens a colour chooser, and it writes the
 * picked RGB value to the project under a tag. That tag is looked up for the selected row of the
 * table given by setTable. setTable must therefore be called before entry 13 is chosen.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;

import enterprise.ProjectController;

public class ColorBox extends JComboBox {
   private ComboBoxRenderer renderer = new ComboBoxRenderer();
   /**
    * A static array built once and shared by every ColorBox as its item list.
    */
   public static ColorLabel[] colorItems = ColorLabel.getMap();
   private ValueTable table;


   public ColorBox() {
      super(colorItems);
      super.setRenderer(this.renderer);
      this.addActionListener(new ColorBox$1(this));

      try {
         this.initialize();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void setTable(ValueTable table) {
      this.table = table;
   }

   void onColorChosen(ActionEvent event) {
      // Other entries are ignored here.
      if(this.getSelectedIndex() == 13) {
         Color color = JColorChooser.showDialog(ProjectController.mainFrame, decodeText(""), Color.white);
         // Cancelling the dialog gives null, so nothing is written, but the tables are still
         // refreshed below.
         if(color != null) {
            String tag = ProjectController.getTag((String)this.table.getModel().getValueAt(-1, -1), this.table.getSelectedRow());
            HashMap map = new HashMap();
            // getRGB packs alpha and RGB into one int, stored in decimal. For example, opaque
            // white is stored as "-1".
            map.put(tag, String.valueOf(color.getRGB()));
            // The tag decides the target: the first tag name updates object values, and either of
            // the other two updates view values. Any other tag writes nothing.
            if(tag.equalsIgnoreCase(decodeText(""))) {
               ProjectController.setObjectValues(map);
            } else if(tag.equalsIgnoreCase(decodeText(""))) {
               ProjectController.setViewValues(map);
            } else if(tag.equalsIgnoreCase(decodeText(""))) {
               ProjectController.setViewValues(map);
            }
         }

         ProjectController.updateTables();
      }

   }

   private void initialize() throws Exception {}

   // Reverses the XOR encoding applied to string literals.
   private static String decodeText(String encoded) {
      // The key for each character cycles through five values by position. For example, index 7
      // gives 7 % 5 = 2, so key 102 is used. The output has the same length as the input.
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;

      while (index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 69;
            break;
         case 1:
            key = 77;
            break;
         case 2:
            key = 102;
            break;
         case 3:
            key = 99;
            break;
         default:
            key = 55;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      return new String(chars);
   }
}
