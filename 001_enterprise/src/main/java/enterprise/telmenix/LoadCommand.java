/*
 * Replaces the applet's zoom scene: it builds a new ZoomManager, loads its parameters from source,
 * installs it on the applet, then plays the given effect onto its top view.
 */
package enterprise.telmenix;

class LoadCommand implements Command
{
	private String source;
	private int effectType;
	private int effectArg;
	
	public LoadCommand(String source, int effectType)
	{	
		this.source = source;
		this.effectType = effectType;
		// The two-argument form uses 0 as the effect argument.
		effectArg = 0;
	}

	public LoadCommand(String source, int effectType, int effectArg)
	{
		this.source = source;
		this.effectType = effectType;
		this.effectArg = effectArg;
	}

	public void execute(TelmeNixApplet sender)
	{
		ZoomManager manager = new ZoomManager(sender);
		
		manager.loadParameters(source);

		sender.setZoomObject(manager);

		sender.getEffectEngine().doEffect(manager.getTopView(), effectType, effectArg); 

		// Asks for a collection once the applet has dropped its reference to the previous manager.
		System.gc();
	}
}
