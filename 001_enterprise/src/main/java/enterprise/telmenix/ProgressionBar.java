/*
 * Shows a loading display only for slow loads. run waits 1.5 s and returns if progress has reached
 * 1.0. Otherwise it turns the renderer's loading display on and refreshes it every 100 ms until
 * progress is 1.0, then turns it off.
 */
package enterprise.telmenix;

class ProgressionBar implements Runnable
{
	private ZoomRenderer target;
	/**
	 * volatile so the run thread sees values written by setProgress on another thread.
	 */
	private volatile float progress;
	private long startTime;

	public ProgressionBar(ZoomRenderer target)
	{
		this.target = target;
		progress = 0.0F;
		startTime = System.currentTimeMillis();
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

		notifyListener();

		// Exact equality: the loop ends only when setProgress is given exactly 1.0F.
		while(progress != 1.0F) {
			try {
				wait(100L);
			} catch(InterruptedException ex) {
			}

			notifyListener();
		}

		target.setLoading(false);
	}

	private void notifyListener() 
	{
		target.setLoading(true);
		target.setLoadingProgress(progress);
		target.updateImage();
	}
}
