package telmenix;

/** Zooms into an area: the warp runs from the whole view (frame 0) to the area (frame 1024). */
class FadeAnimator extends Animator
{
	private ZoomRenderer renderer;
	private MapArea target;
	private int fromPixels[];
	private int toPixels[];

	public FadeAnimator(ZoomRenderer renderer, MapArea target, int fromPixels[], int toPixels[], int duration)
	{
		this.renderer = renderer;
		this.target = target;
		this.fromPixels = fromPixels;
		this.toPixels = toPixels;
		setDuration(duration);
	}

	public void renderFrame(int frame)
	{
		renderer.renderFrame(target, frame, fromPixels, toPixels);
	}
}
