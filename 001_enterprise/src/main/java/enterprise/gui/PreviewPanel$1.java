package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Hands mouse clicks on the preview panel to PreviewPanel.onMouseClicked. */
class PreviewPanel$1 extends MouseAdapter {
  private final PreviewPanel panel;

  PreviewPanel$1(PreviewPanel panel) {
    this.panel = panel;
  }

  public void mouseClicked(MouseEvent e) {
    panel.onMouseClicked(e);
  }
}
