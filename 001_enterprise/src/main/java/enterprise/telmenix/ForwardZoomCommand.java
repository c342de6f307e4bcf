/*
 * Command that makes the applet's zoom engine zoom forward into the view it was built with.
 */
package enterprise.telmenix;

class ForwardZoomCommand implements Command
{
	private ZoomView targetView;
	
	public ForwardZoomCommand(ZoomView targetView)
	{
		this.targetView = targetView;
	}

	public void execute(TelmeNixApplet sender)
	{
		sender.getZoomEngine().doZoomForward(targetView);
	}
}
