package enterprise.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a note, link or date value of a tag table in one line, with the whole text as its tooltip. */
public class TextRenderer extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    String text = value == null ? "" : value.toString();
    super.getTableCellRendererComponent(table, text.replace('\n', ' ').replace('\r', ' '), isSelected,
        hasFocus, row, column);
    setToolTipText(text.length() > 0 ? text : null);
    return this;
  }
}
