/*
 * Queued action for a click on one of the start node's four hit areas. It clears the index,
 * applies the matching child page's details, and hands that page to the effect engine along with
 * the node's margin.
 */
package telmenix;

class ViewerEffectAction implements ViewerAction {
    public ViewerEffectAction(int nodeChild) {
        this.nodeChild = nodeChild;
    }

    public void perform(TelmeNix viewer) {
        NavNode nav = viewer.getZoomObject().getStartNode();
        nav.setIndex(-1);
        int margin = nav.getMargin();
        // An index outside 0 to 3 matches no pass, so nothing happens beyond clearing the index.
        for (int i = 0; i < 4; i++) {
            if (i != nodeChild) {
                continue;
            }
            MapArea cp = nav.getChild(i).getPage();
            cp.applyDetails();
            viewer.getEffectEngine().transitionTo(cp, margin, i);
            break;
        }
    }

    private int nodeChild;
}
