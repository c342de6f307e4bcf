/*
 * Key listener that forwards key-pressed events to the NewProjectDialog's onKeyPress; released and
 * typed events use KeyAdapter's empty defaults.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewTopDialog$7 extends KeyAdapter
{
  private final NewProjectDialog dialog;

  NewTopDialog$7(NewProjectDialog paramNewProjectDialog)
  {
    dialog = paramNewProjectDialog;
  }

  public void keyPressed(KeyEvent paramKeyEvent) {
    dialog.onKeyPress(paramKeyEvent);
  }
}
