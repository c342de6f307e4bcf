/*
 * Passes every mouse move to ZoomPanel2.onMouseMove, whatever buttons are flagged, with no
 * filtering of its own.
 */
package enterprise.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ZoomPanel$3
  extends MouseMotionAdapter
{
  private final ZoomPanel2 zoomPanel;

  ZoomPanel$3(ZoomPanel2 zoomPanel)
  {
    this.zoomPanel = zoomPanel;
  }

  public void mouseMoved(MouseEvent e)
  {
    zoomPanel.onMouseMove(e);
  }
}
