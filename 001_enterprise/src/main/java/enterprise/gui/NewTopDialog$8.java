/*
 * Key listener that calls the dialog's onKeyReleased from keyPressed, so that handler runs when a
 * key goes down, not on release.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewTopDialog$8 extends KeyAdapter
{
  private final NewProjectDialog dialog;

  NewTopDialog$8(NewProjectDialog paramNewProjectDialog)
  {
    dialog = paramNewProjectDialog;
  }

  public void keyPressed(KeyEvent paramKeyEvent) {
    dialog.onKeyReleased(paramKeyEvent);
  }
}
