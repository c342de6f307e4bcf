/*
 * Command that passes its stored mode number to the zoom engine's setZoomMode.
 */
package enterprise.telmenix;

class SetZoomModeCommand implements Command
{
	private int mode;

	public SetZoomModeCommand(int mode)
	{
		this.mode = mode;
	}

	public void execute(TelmeNixApplet sender)
	{
		sender.getZoomEngine().setZoomMode(mode);
	}
}
