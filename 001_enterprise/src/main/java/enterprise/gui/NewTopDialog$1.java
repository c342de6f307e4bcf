/*
 * Key listener that forwards each key-pressed event to the NewProjectDialog's onTagKeyPressed,
 * holding the dialog in a final field.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewTopDialog$1 extends KeyAdapter
{
  private final NewProjectDialog dialog;

  NewTopDialog$1(NewProjectDialog paramNewProjectDialog)
  {
    dialog = paramNewProjectDialog;
  }

  public void keyPressed(KeyEvent paramKeyEvent) {
    dialog.onTagKeyPressed(paramKeyEvent);
  }
}
