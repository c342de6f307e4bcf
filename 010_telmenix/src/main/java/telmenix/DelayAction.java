package telmenix;

/** Action that pauses the queue for the given milliseconds. */
class DelayAction implements ViewerAction
{
	private int delayMillis;

	public DelayAction(int delayMillis)
	{
		this.delayMillis = delayMillis;
	}

	public void perform(TelmeNix viewer)
	{
		ViewerUtils.pause(delayMillis);
	}
}
