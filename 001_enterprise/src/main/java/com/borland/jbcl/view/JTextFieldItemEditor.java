/*
 * Edits one item in a single-line text field that a table or similar site places, shows and
 * focuses. startEdit turns the value into text, copies the site's colours and font, positions the
 * field at the given rectangle and then either selects all the text or places the caret under the
 * click point. getValue turns the edited text back into a value, parsing it with the formatter
 * when there is one.
 */
package com.borland.jbcl.view;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.ItemFormatter;
import com.borland.jbcl.model.ItemEditSite;
import com.borland.jbcl.model.ItemEditor;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JTextField;

public class JTextFieldItemEditor extends JTextField implements ItemEditor {
  private static final long serialVersionUID = 200L;

  ItemFormatter formatter;
  int columns;

  public JTextFieldItemEditor(int columns, ItemFormatter formatter) {
    this.formatter = formatter;
    this.columns = columns;
  }

  public JTextFieldItemEditor(int columns) {
    this(columns, null);
  }

  public JTextFieldItemEditor() {
    this(1, null);
  }

  /**
   * The formatter is used only when one is set and the value is a Variant; otherwise the value's
   * own toString is shown, or empty text for null. A formatting failure also gives empty text.
   */
  public void startEdit(Object value, Rectangle loc, ItemEditSite tableSite) {
    String str;
    try {
      str = (formatter == null || value instanceof Variant == false) ?
          (value == null ? "" : value.toString()) :
          formatter.format(value);
    } catch (InvalidFormatException e) {
      str = "";
    }

    setText(str);

    if (tableSite != null) {
      setBackground(tableSite.getBackground());
      setForeground(tableSite.getForeground());
      setFont(tableSite.getFont());
    }

    setBounds(loc.x, loc.y, loc.width, loc.height);

    setVisible(true);

    // Without a click point, such as when the edit is started from the keyboard, all the text is
    // selected so that typing replaces it.
    Point clickPoint = tableSite == null ? null : tableSite.getEditClickPoint();
    if (clickPoint == null && str != null) {
      select(0, str.length());
      requestFocus();
      return;
    }
    if (str != null) {
      // Place the caret near the character under the click point.
      Toolkit tk = Toolkit.getDefaultToolkit();
      FontMetrics fm = tk.getFontMetrics(getFont());
      // The width table from getWidths covers character codes below 256; other characters are
      // measured one at a time.
      int[] widths = fm.getWidths();
      int pos, charWidth;
      int x = 0;
      pos = 0;
      // The click's distance from the field's left edge, in pixels.
      int width = clickPoint.x - loc.x;

      while (pos < str.length()) {
        char ch = str.charAt(pos);
        if (ch < 256)
          charWidth = widths[str.charAt(pos)];
        else
          charWidth = fm.charWidth(str.charAt(pos));

        // With a character 9 pixels wide, the margin is 3. A click in the first 3 pixels steps the
        // caret back one position. A click before the last 3 pixels stops the caret before that
        // character. Otherwise the walk moves past it.
        int margin = charWidth <= 3 ? 1 : charWidth / 3;
        if (x + margin >= width) {
          pos--;
          break;
        }
        else if (x + charWidth - margin >= width)
          break;
        x += charWidth;
        pos++;
      }
      select(pos, pos);
    }
    requestFocus();
  }

  public void changeBounds(Rectangle loc) {
    setBounds(loc.x, loc.y, loc.width, loc.height);
  }

  /**
   * If parsing fails, the raw text is returned instead of a parsed value.
   */
  public Object getValue() {
    try {
      return formatter == null ? getText() : formatter.parse(getText());
    } catch (InvalidFormatException e) {
      return getText();
    }
  }

  public void endEdit(boolean save) {}

  public boolean canPost() {
    return true;
  }

  public Component getComponent() {
    return this;
  }

}
