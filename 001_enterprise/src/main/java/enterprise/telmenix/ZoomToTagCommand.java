/*
 * Travels from the current view to the view with a given tag in three phases. First it zooms
 * backward once per entry of the backward list. Then it plays one arrow move for each step of the
 * image path. Finally it zooms forward into each view of the forward list in order. An unknown tag
 * does nothing.
 */
package enterprise.telmenix;

import java.util.Vector;

class ZoomToTagCommand implements Command
{
	private String tag;

	public ZoomToTagCommand(String tag)
	{
		this.tag = tag;
	}

	public void execute(TelmeNixApplet sender)
	{
		ZoomView curView = sender.getZoomObject().getCurImage().getCurrentView();

		ZoomView destView = sender.getZoomObject().findView(tag);

		if(destView == null) 
			return;

		// Entry 0 of the path is skipped below; each later entry is an arrow direction, 0–3,
		// passed to getNeighborImage.
		Vector indices = sender.getZoomObject().findPath(curView.getZoomImage(), destView.getZoomImage());
		Vector zoomLists[] = sender.getZoomObject().buildZoomList(curView, destView);
		Vector backwardList = zoomLists[0];
		Vector forwardList = zoomLists[1];

		// Only the count of the backward list is used; its elements are never read.
		for(int i = backwardList.size() - 1; i >= 0; i--)
		{
			sender.getZoomEngine().doZoomBackwards();
		}

		for(int i = 1; i < indices.size(); i++)
		{
			int arrowIndex = ((Integer)indices.elementAt(i)).intValue();

			// getCurImage is read again on every step rather than held once before the loop.
			sender.getEffectEngine().doEffect(sender.getZoomObject().getCurImage().getNeighborImage(arrowIndex).getTopView(), sender.getZoomObject().getCurImage().getArrowStyle(), arrowIndex);
		}

		for(int i = 0; i < forwardList.size(); i++)
		{
			ZoomView zoomView = (ZoomView)forwardList.elementAt(i);

			sender.getZoomEngine().doZoomForward(zoomView);
		}
	}
}
