/*
 * Plays a zoom in reverse: the frame, which rises from 0 to 1024, is mirrored to 1024-frame, so
 * the renderer goes from fully zoomed (1024) back to 0.
 */
package enterprise.telmenix;

class BackwardZoom extends RenderObject
{
	private ZoomRenderer2 renderer;
	private ZoomView target;
	private int fromPixels[];
	private int toPixels[];

	public BackwardZoom(ZoomRenderer2 renderer, ZoomView target, int fromPixels[], int toPixels[], int duration)
	{
		this.renderer = renderer;
		this.target = target;
		this.fromPixels = fromPixels;
		this.toPixels = toPixels;
		setDuration(duration);
	}

	public void renderFrame(int frame)
	{
		renderer.render(target, 1024-frame, fromPixels, toPixels);
	}
}
