/*
 * Passes mouse drags to ZoomPanel2.onDrag only when the left button is flagged in the event
 * modifiers; other drags are ignored.
 */
package enterprise.gui;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ZoomPanel$2
  extends MouseMotionAdapter
{
  private final ZoomPanel2 zoomPanel;

  ZoomPanel$2(ZoomPanel2 zoomPanel)
  {
    this.zoomPanel = zoomPanel;
  }

  public void mouseDragged(MouseEvent e)
  {
    if( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0  ) {
      zoomPanel.onDrag(e);
    }
  }
}
