package enterprise.gui;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

/**
 * Mouse listener for a zoom ArrowButton. A right press opens its popup menu, a double click on an
 * armed, idle button restores the split layout, and any other press goes to
 * ArrowButton.handleClick.
 */
class ZoomButton$1
  extends MouseAdapter
{
  private final ArrowButton zoomButton;

  ZoomButton$1(ArrowButton zoomButton)
  {
    this.zoomButton = zoomButton;
  }

  public void mousePressed(MouseEvent e) {
    // Right-button presses never reach handleClick. They return whether or not the menu is shown.
    if( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0  ) {
      if( ProjectController.currentProject == null)
        return;

      //show popup menu
      if (zoomButton.popupMenu == null) {
        return;
      }
      zoomButton.popupMenu.show(ArrowButton.getOwnerComponent(zoomButton), e.getX(), e.getY());
      return;
    }

    //double click on an armed, idle button restores the split layout
    if( e.getClickCount() >= 2 && zoomButton.armed ) {
      if( !ArrowButton.isBusy(zoomButton) ) {
        if( MainSplitPanel.splitPane.getDividerLocation() == 0 )
          MainSplitPanel.splitPane.setDividerLocation(200);
        ProjectController.mainFrame.setDisabled(false);
        MainSplitPanel.tabs.setBackgroundAt(0, ProjectController.buttonFaceColor);
        MainSplitPanel.tabs.setBackgroundAt(1, ProjectController.lightGrayColor);
        MainSplitPanel.tabs.setBackground(ProjectController.lightGrayColor);
        MainSplitPanel.tabs.setSelectedIndex(0);
        ProjectController.workspace.currentView =
          ProjectController.workspace.document.viewIndex;
        ProjectController.workspace.updateDisplay();
        ProjectController.mainFrame.updateApplet();
        ProjectController.mainFrame.telmeNix.setSize(0, 0);
        ProjectController.mainFrame.selectedTab = 0;

        // This runs after the 200 fallback, so the divider ends at the saved mainFrame location.
        MainSplitPanel.splitPane.setDividerLocation(ProjectController.mainFrame.dividerLocation);
        ProjectController.updateCurrentImage(false);

        return;
      }
    }

    // Any open popup is hidden before a normal click is handled.
    if( zoomButton.popupMenu != null ) {
		zoomButton.popupMenu.setVisible(false);
	}
    ArrowButton.handleClick(zoomButton, e);
  }


  public void mouseEntered(MouseEvent e)
  {
    zoomButton.handleEnter(e);
  }


  public void mouseExited(MouseEvent e)
  {
    zoomButton.handleExit(e);
  }
}
