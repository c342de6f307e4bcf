/*
 * Forwards every key-press event, not key-typed events, from its source to the dialog's onKeyTyped
 * method.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class OpenWSDialog$5 extends KeyAdapter
{
  private final OpenWorkspaceDialog dialog;

  OpenWSDialog$5(OpenWorkspaceDialog dialog)
  {
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent e) {
    this.dialog.onKeyTyped(e);
  }
}
