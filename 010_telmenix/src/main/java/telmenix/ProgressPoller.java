package telmenix;

/**
 * Shows the download progress over the image once a download has lasted 1.5 seconds, until
 * the progress reaches 1.
 */
class ProgressPoller implements Runnable
{
	private PreviewRenderer gfx;
	private volatile float progress;

	public ProgressPoller(PreviewRenderer gfx)
	{
		this.gfx = gfx;
		progress = 0.0F;
	}

	public void setProgress(float progress)
	{
		this.progress = progress;
	}

	public synchronized void run()
	{
		try {
			wait(1500L);
		} catch(InterruptedException ex) {
		}

		if(progress == 1.0F)
			return;

		showProgress();

		while(progress != 1.0F) {
			try {
				wait(100L);
			} catch(InterruptedException ex) {
			}

			showProgress();
		}

		gfx.setOverlayVisible(false);
	}

	private void showProgress()
	{
		gfx.setOverlayVisible(true);
		gfx.drawZoomOverlay(progress);
		gfx.redraw();
	}
}
