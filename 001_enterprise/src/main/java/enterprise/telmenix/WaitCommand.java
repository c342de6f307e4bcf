/*
 * Command that sleeps the thread running it for the stored number of milliseconds.
 */
package enterprise.telmenix;

class WaitCommand implements Command
{
	private int delayMillis;

	public WaitCommand(int delayMillis)
	{
		this.delayMillis = delayMillis;
	}

	public void execute(TelmeNixApplet sender)
	{
		AppletUtils.sleep(delayMillis);
	}
}
