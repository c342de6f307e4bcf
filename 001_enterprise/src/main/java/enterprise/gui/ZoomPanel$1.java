/*
 * Calls this_componentResized only while interactive is true, clearing the flag first so later
 * resizes are skipped until it is set again.
 */
package enterprise.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ZoomPanel$1
  extends ComponentAdapter
{
  private final ZoomPanel2 zoomPanel;

  ZoomPanel$1(ZoomPanel2 zoomPanel)
  {
    this.zoomPanel = zoomPanel;
  }

  public void componentResized(ComponentEvent e)
  {
    if( zoomPanel.interactive ) {
      zoomPanel.interactive = false;
      zoomPanel.this_componentResized(e);
    }
  }
}
