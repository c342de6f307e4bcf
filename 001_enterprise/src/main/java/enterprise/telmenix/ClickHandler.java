/*
 * Runs on a thread of its own: it waits up to 200 ms on its own monitor, then reports the stored
 * position to the applet's onMouseClick. Only an interrupt during that wait makes the reported
 * flag true; a timeout or notify leaves it false. The flag is then cleared for the next run.
 */
package enterprise.telmenix;

class ClickHandler implements Runnable
{
	private TelmeNixApplet listener;
	private boolean clicked;
	private int clickX;
	private int clickY;

	public ClickHandler(TelmeNixApplet listener)
	{
		this.listener = listener;

		clicked = false;
	}

	public void setPosition(int x, int y) 
	{
		clickX = x;
		clickY = y;
	}

	public synchronized void run()
	{
		try 
		{
			// Needs this object's monitor, which the synchronized run holds; the wait releases it
			// while waiting.
			wait(200);
		} 
		catch(InterruptedException ex) 
		{
			System.out.println(decodeText(""));
			clicked = true;
		}

		listener.onMouseClick(clickX, clickY, clicked);

		clicked = false;
	}

	// Decodes an obfuscated string literal.
	private static String decodeText(String text)
	{
		char chars[] = text.toCharArray();
		int length = chars.length;
		int i = 0;

		while (i < length) {
			int j;

			switch(i % 5)
			{
			case 0:
				j = 56;
				break;

			case 1:
				j = 80;
				break;

			case 2:
				j = 79;
				break;

			case 3:
				j = 32;
				break;

			default:
				j = 4;
				break;
			}

			// Each character is XORed with the key for its position modulo 5, so applying the
			// method twice returns the input.
			chars[i] = (char)(chars[i] ^ j);
			i++;
		}

		return new String(chars);
	}
}
