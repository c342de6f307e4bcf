/*
 * Routes mouse presses, releases, moves, clicks and crossings on the zoom panel. A right press on
 * a view opens a one-item menu and prepares a Transformer and dragged copy that ZoomPanel$4 arrow
 * keys then move. A right press on empty space opens the full menu, with paste enabled only after
 * a copy. Left presses and releases go to onPress and onRelease, with pendingRedraw set in
 * between.
 */
package enterprise.gui;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;
import enterprise.zoom.Transformer;

class ZoomPanel$5
  extends MouseAdapter
{
  private final ZoomPanel2 zoomPanel;

  ZoomPanel$5(ZoomPanel2 zoomPanel)
  {
    this.zoomPanel = zoomPanel;
  }

  public void mousePressed(MouseEvent e) {
    ProjectController.exitRequested = true;
    zoomPanel.requestFocus();
    int xm = e.getX();
    int ym = e.getY();
    // Each press discards the previous dragger and dragged copy, so arrow-key moves must be set up
    // afresh.
    ZoomPanel2.setDragger(zoomPanel, null);
    ZoomPanel2.setDraggedView(zoomPanel, null);
    // Panel coordinates are shifted by the origin: a press at (120, 80) with origin (20, 30) gives
    // (100, 50), also kept as the paste offset.
    Point pressPoint = new Point(xm - ZoomPanel2.getOrigin(zoomPanel).x, ym - ZoomPanel2.getOrigin(zoomPanel).y);
    ZoomPanel2.setPasteOffset(zoomPanel, pressPoint);

    // Check Button 3 --------------------------------------------
    if( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 &&
      !zoomPanel.pendingRedraw ) {
      if( ProjectController.currentProject == null )
        return;
      zoomPanel.selectedView = zoomPanel.document.tooltip.checkUpperCorner(pressPoint);
      if( zoomPanel.selectedView != null ) {
        // The press point, pending view and Transformer stored here are what ZoomPanel$4 later
        // nudges with the arrow keys.
        ZoomPanel2.startPanel.setOneTrue();
        ZoomPanel2.startPanel.show(ZoomPanel2.getPanel(zoomPanel), xm, ym);
        ZoomPanel2.setPendingView(zoomPanel, zoomPanel.selectedView);
        ZoomPanel2.setPressPoint(zoomPanel, pressPoint);
        zoomPanel.document.hint = zoomPanel.selectedView;
        ZoomPanel2.setDraggedView(zoomPanel, zoomPanel.selectedView.copy());
        ZoomPanel2.setDragger(zoomPanel, new Transformer(zoomPanel.workingSize,
          zoomPanel.document.scale, ZoomPanel2.getOrigin(zoomPanel)));
        zoomPanel.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return;
      }

      if( zoomPanel.pendingRedraw )
        return;
      // chaining is set by the copy key in ZoomPanel$4.
      if( ProjectController.chaining ) {
        ZoomPanel2.startPanel.setPaste(true);
      } else {
        ZoomPanel2.startPanel.setPaste(false);
      }
      ZoomPanel2.startPanel.setTrue();
      ZoomPanel2.startPanel.show(ZoomPanel2.getPanel(zoomPanel), e.getX(), e.getY());
      return;
    }

    // Button 1 ------------------------------------
    if( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 ) {
      // pendingRedraw stays true until a left release, and while it is set right presses open no
      // menu.
      zoomPanel.pendingRedraw = true;
      ZoomPanel2.startPanel.setVisible(false);
      zoomPanel.onPress(e);
      return;
    }
  }

  public void mouseReleased(MouseEvent e) {
    // Only a release carrying the left-button flag, without the right-button flag, clears
    // pendingRedraw.
    if( (e.getModifiers() & InputEvent.BUTTON1_MASK) == 0 ) {
      return;
    }
    if( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 ) {
      return;
    }
    zoomPanel.pendingRedraw = false;
    zoomPanel.onRelease(e);
  }

  public void mouseMoved(MouseEvent e)
  {
    if( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 )
      return;
    zoomPanel.onMouseMove(e);
  }

  public void mouseClicked(MouseEvent e)
  {
    ZoomPanel2.getPanel(zoomPanel).requestFocus();
  }


  public void mouseEntered(MouseEvent e)
  {
    zoomPanel.onMouseEnter(e);
  }


  public void mouseExited(MouseEvent e)
  {
    zoomPanel.onClick(e);
  }
}
