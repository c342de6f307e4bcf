/*
 * Plays effect type 1 with argument 0 onto the view with the given tag; an unknown tag does
 * nothing.
 */
package enterprise.telmenix;

class FadeToTagCommand implements Command
{
	private String tag;

	public FadeToTagCommand(String tag)
	{
		this.tag = tag;
	}

	public void execute(TelmeNixApplet sender)
	{
		ZoomView view = sender.getZoomObject().findView(tag);

		if(view == null)
			return;

		sender.getEffectEngine().doEffect(view, 1, 0);
	}
}
