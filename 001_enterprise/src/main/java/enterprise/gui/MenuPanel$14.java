/*
 * Action listener for the large level: it selects only levelLargeItem of the three level items,
 * clears ProjectController.confirmExit and flagZ, marks every view as not saved to temp, and sets
 * ImageExporter.jpegQuality to 0.88.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;

class MenuPanel$14
  implements ActionListener
{
  private final MainMenuBar panel;

  MenuPanel$14(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    panel.levelLargeItem.setSelected(true);
    panel.levelMediumItem.setSelected(false);
    panel.levelSmallItem.setSelected(false);
    ProjectController.confirmExit = false;
    ProjectController.flagZ = false;
    // This reset runs on every choice, even when the level already selected is picked again.
    ProjectController.setAllViewsSavedToTmpStatus(false);
    ImageExporter.jpegQuality = 0.88F;
  }
}
