/*
 * Listens for resizes of the preview panel and hands the open project's width and height to
 * PreviewPanel.setInsets; while no project is open, a resize does nothing.
 */
package enterprise.gui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import enterprise.ProjectController;

/** Centres the preview applet again when the preview panel is resized. */
class PreviewPanel$2 extends ComponentAdapter {
  private final PreviewPanel panel;

  PreviewPanel$2(PreviewPanel panel) {
    this.panel = panel;
  }

  public void componentResized(ComponentEvent e) {
    if (ProjectController.currentProject != null)
      panel.setInsets(new Dimension(ProjectController.currentProject.width, ProjectController.currentProject.height));
  }
}
