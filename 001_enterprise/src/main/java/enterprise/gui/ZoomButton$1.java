package enterprise.gui;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

/**
 * Mouse listener for a zoom ArrowButton. A right press opens its popup menu, a double click on an
 * armed, idle button restores the split layout, and any other press goes to
 * ArrowButton.dispatchMouse.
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
    // Right-button presses never reach dispatchMouse. They return whether or not the menu is shown.
    if( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0  ) {
      if( ProjectController.currentProject == null)
        return;

      //show popup menu
      if (zoomButton.menuItem == null) {
        return;
      }
      zoomButton.menuItem.show(ArrowButton.getButton(zoomButton), e.getX(), e.getY());
      return;
    }

    //double click on an armed, idle button restores the split layout
    if( e.getClickCount() >= 2 && zoomButton.active ) {
      if( !ArrowButton.isImageMissing(zoomButton) ) {
        if( MainFrame.splitPane.getDividerLocation() == 0 )
          MainFrame.splitPane.setDividerLocation(200);
        ProjectController.mainFrame.setDisabled(false);
        MainFrame.tabs.setBackgroundAt(0, ProjectController.PANEL_GRAY);
        MainFrame.tabs.setBackgroundAt(1, ProjectController.LIGHT_GRAY);
        MainFrame.tabs.setBackground(ProjectController.LIGHT_GRAY);
        MainFrame.tabs.setSelectedIndex(0);
        ProjectController.workspace.document.tooltip =
          ProjectController.workspace.document.anchor;
        ProjectController.workspace.updateDisplay();
        ProjectController.mainFrame.updateApplet();
        ProjectController.mainFrame.telmeNix.setSize(0, 0);
        ProjectController.mainFrame.selectedTab = 0;

        // This runs after the 200 fallback, so the divider ends at the saved mainFrame location.
        MainFrame.splitPane.setDividerLocation(ProjectController.mainFrame.dividerLocation);
        ProjectController.updateCurrentImage(false);

        return;
      }
    }

    // Any open popup is hidden before a normal click is handled.
    if( zoomButton.menuItem != null ) {
		zoomButton.menuItem.setVisible(false);
	}
    ArrowButton.dispatchMouse(zoomButton, e);
  }


  public void mouseEntered(MouseEvent e)
  {
    zoomButton.updateTooltip(e);
  }


  public void mouseExited(MouseEvent e)
  {
    zoomButton.onMouseReleased(e);
  }
}
