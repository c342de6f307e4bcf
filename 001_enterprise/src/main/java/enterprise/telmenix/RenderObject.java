/*
 * Base for timed animations: render counts a frame value from 0 to 1024 by elapsed wall-clock time
 * over the duration, calling renderFrame and then target.updateImage each pass. It sleeps so that
 * passes are at least 17 ms apart, about 60 per second.
 */
package enterprise.telmenix;

abstract class RenderObject
{
	private int duration;

	public final int getDuration()
	{
		return duration;
	}

	public final void setDuration(int duration)
	{
		this.duration = duration;
	}

	public abstract void renderFrame(int frame);

	public void render(ZoomRenderer target)
	{
		long startTime = System.currentTimeMillis();
		long prevTime = startTime;
		int currentFrame = 0;

		while(currentFrame < 1024)
		{
			long curTime = System.currentTimeMillis();

			int timeDif = (int)(curTime - prevTime);

			// Sleeps only for the part of 17 ms not yet spent since the previous pass.
			if(timeDif < 17)
				AppletUtils.sleep(17 - timeDif);

			currentFrame = computeFrame(curTime, startTime, getDuration());

			renderFrame(currentFrame);

			target.updateImage();

			prevTime = curTime;
		}
	}

	/**
	 * duration must be positive. Example: duration 500 ms with 250 ms elapsed gives 1024*250/500 =
	 * 512; past 500 ms the time is clamped, giving 1024, so the final frame is rendered and the
	 * loop ends.
	 */
	private static int computeFrame(long curTime, long startTime, long duration)
	{
		int deltaTime = (int)(curTime - startTime);

		if(deltaTime > duration)
			deltaTime = (int)duration;

		return (int)(1024 * deltaTime / duration);
	}
}
