/*
 * Provides a read-only Swing table model over a SearchFilterDialog's results. The column count and
 * headers come from the list returned by getResultRows. The row count and each Row come from the
 * list returned by getResultColumns. getValueAt replaces a missing Row, Cell or cell value with
 * one xorString-derived String, so it never returns null, and getColumnClass relies on that.
 */
package enterprise.gui;

import enterprise.dbase.Cell;
import enterprise.dbase.Row;

import javax.swing.table.AbstractTableModel;

class SearchTopDialog$12 extends AbstractTableModel {
   private final SearchFilterDialog dialog;

   SearchTopDialog$12(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public int getColumnCount() {
      return SearchFilterDialog.getResultRows(dialog).size();
   }

   public int getRowCount() {
      return SearchFilterDialog.getResultColumns(dialog).size();
   }

   /**
    * rowIndex selects a Row from the getResultColumns list, and columnIndex is passed to Row.get.
    * All three null checks return the same fallback, so a missing row, a missing cell and an empty
    * value look alike in the table.
    */
   public Object getValueAt(int rowIndex, int columnIndex) {
      Row row = (Row) SearchFilterDialog.getResultColumns(dialog).get(rowIndex);
      if (row == null) {
         return SearchTopDialog$12.xorString("");
      } else {
         Cell cell = row.get(columnIndex);
         if (cell == null) {
            return SearchTopDialog$12.xorString("");
         } else {
            Object value = cell.value;
            if (value == null) {
               value = SearchTopDialog$12.xorString("");
            }

            return value;
         }
      }
   }

   public String getColumnName(int col) {
      return (String) SearchFilterDialog.getResultRows(dialog).get(col);
   }

   /**
    * The type is taken from the value in row 0, so every row of a column is shown as the first
    * row's class. A null in row 0 yields String, because of the fallback.
    */
   public Class getColumnClass(int col) {
      return this.getValueAt(0, col).getClass();
   }

   /**
    * No cell is editable and setValueAt ignores writes, so the table only displays results.
    */
   public boolean isCellEditable(int row, int column) {
      return false;
   }

   public void setValueAt(Object value, int row, int col) {
   }

   /**
    * Returns a new string in which char k is XORed with a key chosen by k % 5. hasMoreKeys
    * alternates between an end check and a single-char XOR, so each char is changed exactly once.
    * A one-char input is changed on the first pass, and an empty input returns at once.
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
               // The key repeats every five chars. Because chars.length is nonzero here, each case
               // goes back to the outer loop.
               switch (index % 5) {
                  case 0:
                     buffer[offset] = (char) (buffer[offset] ^ '{');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  case 1:
                     buffer[offset] = (char) (buffer[offset] ^ '8');
                     index++;
                     if (chars.length != 0) {
                        hasMoreKeys = true;
                        continue label65;
                     }
                     break label54;
                  case 2:
                     buffer[offset] = (char) (buffer[offset] ^ 30);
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
                     buffer[offset] = (char) (buffer[offset] ^ 'e');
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
