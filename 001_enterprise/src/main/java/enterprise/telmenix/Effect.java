/*
 * Animation step that passes each frame number and the fixed from and to values straight to a
 * ZoomTransition.
 */
package enterprise.telmenix;

class Effect extends RenderObject
{
	private ZoomTransition renderer;
	private int fromValue;
	private int toValue;
	
	public Effect(ZoomTransition renderer, int fromValue, int toValue, int duration)
	{
		this.renderer = renderer;
		this.fromValue = fromValue;
		this.toValue = toValue;
		setDuration(duration);
	}

	public void renderFrame(int frame)
	{
		renderer.render(frame, fromValue, toValue);
	}
}
