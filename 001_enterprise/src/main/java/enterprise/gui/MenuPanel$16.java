/*
 * Action listener for the small level: it selects only levelSmallItem of the three level items,
 * clears ProjectController.confirmExit and flagZ, marks every view as not saved to temp, and sets
 * ImageExporter.jpegQuality to 0.6.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;

class MenuPanel$16
  implements ActionListener
{
  private final MainMenuBar panel;

  MenuPanel$16(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    panel.levelSmallItem.setSelected(true);
    panel.levelLargeItem.setSelected(false);
    panel.levelMediumItem.setSelected(false);
    ProjectController.confirmExit = false;
    ProjectController.flagZ = false;
    // This reset runs on every choice, even when the level already selected is picked again.
    ProjectController.setAllViewsSavedToTmpStatus(false);
    ImageExporter.jpegQuality = 0.6F;
  }
}
