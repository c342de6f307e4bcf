/*
 * One action the applet runs, given the applet to work on.
 */
package enterprise.telmenix;

interface Command
{
	void execute(TelmeNixApplet sender);
}
