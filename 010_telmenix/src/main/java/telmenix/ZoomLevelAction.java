package telmenix;

/** Action that sets the warp mode of the zoom engine (0 full warp, else incremental). */
class ZoomLevelAction implements ViewerAction
{
	private int mode;

	public ZoomLevelAction(int mode)
	{
		this.mode = mode;
	}

	public void perform(TelmeNix viewer)
	{
		viewer.getZoomEngine().setPhase(mode);
	}
}
