package enterprise.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ZoomPanel$6
  extends FocusAdapter
{
  private final ZoomPanel2 zoomPanel;

  ZoomPanel$6(ZoomPanel2 zoomPanel)
  {
    this.zoomPanel = zoomPanel;
  }

  public void focusGained(FocusEvent e)
  {
    // Regaining focus clears the zoom flag only when there is no selection and isHitInside is
    // false; losing focus always sets it.
    if( ZoomPanel2.hasNoSelection(zoomPanel) && ZoomPanel2.getZoomFlag(zoomPanel) ) {
      if( !ZoomPanel2.isHitInside(zoomPanel) )
        ZoomPanel2.setZoomFlag(zoomPanel, false);
    }
  }


  public void focusLost(FocusEvent e)
  {
    ZoomPanel2.setZoomFlag(zoomPanel, true);
  }
}
