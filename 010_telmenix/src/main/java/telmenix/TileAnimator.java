package telmenix;

/** Runs a transition of the {@link EffectEngine} (fade, squeeze or push) from the current image to a new page. */
class TileAnimator extends Animator
{
	private EffectEngine engine;
	private int type;
	private int effect;

	public TileAnimator(EffectEngine engine, int type, int effect, int duration)
	{
		this.engine = engine;
		this.type = type;
		this.effect = effect;
		setDuration(duration);
	}

	public void renderFrame(int frame)
	{
		engine.renderFrame(frame, type, effect);
	}
}
