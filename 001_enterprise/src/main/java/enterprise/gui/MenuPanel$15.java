/*
 * Action listener for the medium level: it selects only levelMediumItem of the three level items,
 * clears ProjectController.confirmExit and flagZ, marks every view as not saved to temp, and sets
 * ImageExporter.jpegQuality to 0.75.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;

class MenuPanel$15
  implements ActionListener
{
  private final MainMenuBar panel;

  MenuPanel$15(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    panel.levelMediumItem.setSelected(true);
    panel.levelLargeItem.setSelected(false);
    panel.levelSmallItem.setSelected(false);
    ProjectController.confirmExit = false;
    ProjectController.flagZ = false;
    // This reset runs on every choice, even when the level already selected is picked again.
    ProjectController.setAllViewsSavedToTmpStatus(false);
    ImageExporter.jpegQuality = 0.75F;
  }
}
