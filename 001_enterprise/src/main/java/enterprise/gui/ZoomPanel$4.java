/*
 * Handles key presses on the zoom panel. Shift, delete, copy and paste each trigger one action and
 * return. The four arrow keys nudge the stored press point by one pixel and redraw a drag through
 * the panel's Transformer. That Transformer and press point are state shared with ZoomPanel$5,
 * whose right press on a view creates them. Key releases are handed back to the panel.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import enterprise.ProjectController;
import enterprise.zoom.Transformer;

class ZoomPanel$4
  extends KeyAdapter
{
  private final ZoomPanel2 zoomPanel;

  ZoomPanel$4(ZoomPanel2 zoomPanel)
  {
    this.zoomPanel = zoomPanel;
  }

  public void keyPressed(KeyEvent e) {
    // Shift is tested before any key code, so a key pressed with Shift held only marks the dragger
    // as constrained and never copies, pastes, deletes or moves.
    if( e.isShiftDown() ) {
      if( ZoomPanel2.getDragger(zoomPanel) == null)
          return;
      ZoomPanel2.getDragger(zoomPanel).constrained = true;
      return;
    }

    //delete
    if( e.getKeyCode() == 0x7F ) { //VK_DELETE
      ProjectController.removeView();
      return;
    }

    //copy
    if( e.getKeyCode() == 0x43 ) { //VK_C
      // Setting chaining after a copy is what makes ZoomPanel$5 offer paste in the right-click
      // menu on empty space.
      ProjectController.workspace.copyCurrentView();
      ProjectController.chaining = true;
      return;
    }

    //paste
    if( e.getKeyCode() == 0x56 ) { //VK_V
      ProjectController.workspace.pasteAView();
      // pasteReady is left for the panel to act on later; the paste itself is done by the
      // workspace.
      zoomPanel.pasteReady = true;
      return;
    }

    // arrow keys move the view under the press point by one pixel

    if( e.getKeyCode() == KeyEvent.VK_DOWN ) {
      // Key repeat is recorded even when the early return below follows because no dragger exists
      // yet.
      ZoomPanel2.setKeyRepeat(zoomPanel, true);
      if( ZoomPanel2.getDragger(zoomPanel) == null)
          return;
      // The stored press point is changed in place, so steps add up and y grows downward: from
      // (10, 20), two Down presses give (10, 22).
      ZoomPanel2.getPressPoint(zoomPanel).y++;
      // Hit-tests again at the shifted point. If a view's upper corner is there, the hint, the
      // dragged copy and a fresh Transformer built from workingSize, scale and origin are reset to
      // start a move from this point. Otherwise the existing dragger keeps its earlier move.
      zoomPanel.selectedView = zoomPanel.document.tooltip.checkUpperCorner(ZoomPanel2.getPressPoint(zoomPanel));
      if( zoomPanel.selectedView != null ) {
        zoomPanel.document.hint = zoomPanel.selectedView;
        ZoomPanel2.setDraggedView(zoomPanel, zoomPanel.selectedView.copy());
        ZoomPanel2.setDragger(zoomPanel, new Transformer(zoomPanel.workingSize,
          zoomPanel.document.scale, ZoomPanel2.getOrigin(zoomPanel)));
        ZoomPanel2.getDragger(zoomPanel).initMoving(ZoomPanel2.getPressPoint(zoomPanel), zoomPanel.selectedView);
        ZoomPanel2.setMoving(zoomPanel, true);
      }
      // Redraws the drag at the new point using the panel's current Graphics.
      ZoomPanel2.getDragger(zoomPanel).move(zoomPanel.getGraphics(), ZoomPanel2.getPressPoint(zoomPanel));
      return;
    }

    if( e.getKeyCode() == KeyEvent.VK_UP ) {
      // Same steps as Down, but one pixel up, since y decreases toward the top.
      ZoomPanel2.setKeyRepeat(zoomPanel, true);
      if( ZoomPanel2.getDragger(zoomPanel) == null)
          return;
      ZoomPanel2.getPressPoint(zoomPanel).y--;
      zoomPanel.selectedView = zoomPanel.document.tooltip.checkUpperCorner(ZoomPanel2.getPressPoint(zoomPanel));
      if( zoomPanel.selectedView != null ) {
        zoomPanel.document.hint = zoomPanel.selectedView;
        ZoomPanel2.setDraggedView(zoomPanel, zoomPanel.selectedView.copy());
        ZoomPanel2.setDragger(zoomPanel, new Transformer(zoomPanel.workingSize,
          zoomPanel.document.scale, ZoomPanel2.getOrigin(zoomPanel)));
        ZoomPanel2.getDragger(zoomPanel).initMoving(ZoomPanel2.getPressPoint(zoomPanel), zoomPanel.selectedView);
        ZoomPanel2.setMoving(zoomPanel, true);
      }
      ZoomPanel2.getDragger(zoomPanel).move(zoomPanel.getGraphics(), ZoomPanel2.getPressPoint(zoomPanel));
      return;
    }

    if( e.getKeyCode() == KeyEvent.VK_LEFT ) {
      // Same steps as Down, with x decreased by one.
      ZoomPanel2.setKeyRepeat(zoomPanel, true);
      if( ZoomPanel2.getDragger(zoomPanel) == null)
          return;
      ZoomPanel2.getPressPoint(zoomPanel).x--;
      zoomPanel.selectedView = zoomPanel.document.tooltip.checkUpperCorner(ZoomPanel2.getPressPoint(zoomPanel));
      if( zoomPanel.selectedView != null ) {
        zoomPanel.document.hint = zoomPanel.selectedView;
        ZoomPanel2.setDraggedView(zoomPanel, zoomPanel.selectedView.copy());
        ZoomPanel2.setDragger(zoomPanel, new Transformer(zoomPanel.workingSize,
          zoomPanel.document.scale, ZoomPanel2.getOrigin(zoomPanel)));
        ZoomPanel2.getDragger(zoomPanel).initMoving(ZoomPanel2.getPressPoint(zoomPanel), zoomPanel.selectedView);
        ZoomPanel2.setMoving(zoomPanel, true);
      }
      ZoomPanel2.getDragger(zoomPanel).move(zoomPanel.getGraphics(), ZoomPanel2.getPressPoint(zoomPanel));
      return;
    }

    // Any key not handled above ends here without effect.
    if( e.getKeyCode() != KeyEvent.VK_RIGHT )
      return;
    // Same steps as Down, with x increased by one.
    ZoomPanel2.setKeyRepeat(zoomPanel, true);
    if( ZoomPanel2.getDragger(zoomPanel) == null)
        return;
    ZoomPanel2.getPressPoint(zoomPanel).x++;
    zoomPanel.selectedView = zoomPanel.document.tooltip.checkUpperCorner(ZoomPanel2.getPressPoint(zoomPanel));
    if( zoomPanel.selectedView != null ) {
      zoomPanel.document.hint = zoomPanel.selectedView;
      ZoomPanel2.setDraggedView(zoomPanel, zoomPanel.selectedView.copy());
      ZoomPanel2.setDragger(zoomPanel, new Transformer(zoomPanel.workingSize,
        zoomPanel.document.scale, ZoomPanel2.getOrigin(zoomPanel)));
      ZoomPanel2.getDragger(zoomPanel).initMoving(ZoomPanel2.getPressPoint(zoomPanel), zoomPanel.selectedView);
      ZoomPanel2.setMoving(zoomPanel, true);
    }
    ZoomPanel2.getDragger(zoomPanel).move(zoomPanel.getGraphics(), ZoomPanel2.getPressPoint(zoomPanel));
  }


  public void keyReleased(KeyEvent e)
  {
    // The release of any key goes to the panel's onKeyPressed.
    zoomPanel.onKeyPressed(e);
  }
}
