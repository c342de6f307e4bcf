/*
 * Key listener that forwards every key-pressed event to the MainMenuBar's handleKeyShortcuts;
 * released and typed events use KeyAdapter's empty defaults.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MenuPanel$4 extends KeyAdapter
{
  private final MainMenuBar panel;

  MenuPanel$4(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void keyPressed(KeyEvent paramKeyEvent) {
    panel.handleKeyShortcuts(paramKeyEvent);
  }
}
