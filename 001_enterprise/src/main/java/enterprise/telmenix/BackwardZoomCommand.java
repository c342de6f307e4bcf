/*
 * Command that hands a backward zoom to the applet's zoom engine.
 */
package enterprise.telmenix;

class BackwardZoomCommand implements Command
{
	public void execute(TelmeNixApplet target)
	{
		target.getZoomEngine().doZoomBackwards();
	}
}
