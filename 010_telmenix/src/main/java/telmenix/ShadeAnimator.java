package telmenix;

/** Zooms out of an area: the warp of {@link FadeAnimator} run backwards. */
class ShadeAnimator extends Animator
{
	private ZoomRenderer renderer;
	private MapArea target;
	private int fromPixels[];
	private int toPixels[];

	public ShadeAnimator(ZoomRenderer renderer, MapArea target, int fromPixels[], int toPixels[], int duration)
	{
		this.renderer = renderer;
		this.target = target;
		this.fromPixels = fromPixels;
		this.toPixels = toPixels;
		setDuration(duration);
	}

	public void renderFrame(int frame)
	{
		renderer.renderFrame(target, 1024-frame, fromPixels, toPixels);
	}
}
