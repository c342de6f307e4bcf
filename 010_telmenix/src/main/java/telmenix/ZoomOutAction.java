/*
 * Queued action that asks the zoom engine to zoom back once.
 */
package telmenix;

class ZoomOutAction implements ViewerAction {
    public void perform(TelmeNix viewer) {
        viewer.getZoomEngine().zoomBack();
    }
}
