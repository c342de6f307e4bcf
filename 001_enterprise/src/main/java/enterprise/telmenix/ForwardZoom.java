/*
 * Plays a zoom forward by passing the frame (0 to 1024) unchanged to the renderer, with the target
 * view and the source and destination pixels.
 */
package enterprise.telmenix;

class ForwardZoom extends RenderObject
{
	private ZoomRenderer2 renderer;
	private ZoomView target;
	private int fromPixels[];
	private int toPixels[];
	
	public ForwardZoom(ZoomRenderer2 renderer, ZoomView target, int fromPixels[], int toPixels[], int duration)
	{
		this.renderer = renderer;
		this.target = target;
		this.fromPixels = fromPixels;
		this.toPixels = toPixels;
		setDuration(duration);
	}
		
	public void renderFrame(int frame)
	{
		renderer.render(target, frame, fromPixels, toPixels);
	}
}
