/*
 * Steps from the current image to its neighbour in one direction: it clears the selected arrow,
 * triggers the neighbour's top-view click and plays the move using the image's arrow style.
 */
package enterprise.telmenix;

class ArrowCommand implements Command
{
	private int direction;

	public ArrowCommand(int direction)
	{
		this.direction = direction;
	}

	public void execute(TelmeNixApplet target)
	{
		ImageNode currentImage = target.getZoomObject().getCurImage();

		currentImage.setSelectedArrow(-1);

		int style = currentImage.getArrowStyle();
			
		// Only the index equal to direction acts, so a direction outside 0–3 does nothing beyond
		// clearing the arrow.
		for(int i = 0; i < 4; i++) {
			if(i != direction) 
				continue;

			ZoomView targetView = currentImage.getNeighborImage(i).getTopView();

			targetView.onMouseClick();

			target.getEffectEngine().doEffect(targetView, style, i);

			break;
		}
	}
}
