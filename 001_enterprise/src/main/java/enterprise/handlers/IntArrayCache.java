package enterprise.handlers;

/**
 * Holds 5 int[] buffers that are shared through a single instance.
 */

public class IntArrayCache 
{

	public int[] buffer1, buffer2, buffer3, buffer4, buffer5;
	private static IntArrayCache instance; 
	
	private IntArrayCache() {}
	
	/**
	 * Returns the singleton instance, creating it on first use.
	 */
	
	public static IntArrayCache getInstance() 
	{ 
		if (instance == null)
		{
			instance = new IntArrayCache();	
		} 
		return instance; 
	} 
	
	public void finalize()
	{
		this.buffer1 = null;
		this.buffer2 = null;
		this.buffer3 = null;
		this.buffer4 = null;
		this.buffer5 = null;
		instance = null;
	}
}
