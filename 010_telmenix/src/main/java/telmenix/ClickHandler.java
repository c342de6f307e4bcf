/*
 * Runnable that delays reporting a click: run waits up to 200 ms, then passes the stored point and
 * whether that wait was interrupted to the viewer's onMouseClick.
 */
package telmenix;

 class ClickHandler implements Runnable
{
    private TelmeNix viewer;
    private boolean interrupted;
    private int clickX;
    private int clickY;
    
    public ClickHandler(final TelmeNix telmeNix) {
        this.viewer = telmeNix;
        this.interrupted = false;
    }
    
    public void setClickPoint(final int clickX, final int clickY) {
        this.clickX = clickX;
        this.clickY = clickY;
    }
    
    public synchronized void run() {
        try {
            this.wait(200L);
        }
        catch (InterruptedException ex) {
            this.interrupted = true;
        }
        this.viewer.onMouseClick(this.clickX, this.clickY, this.interrupted);
        // Reset so the next run starts as uninterrupted.
        this.interrupted = false;
    }
}
