/*
 * Queued action that moves the view to the page named by a tag. It zooms back once per page to
 * leave, applies an effect transition for each child index on the shortest node route, then
 * animates into each page to enter. Nothing happens if no page has the tag.
 */
package telmenix;

import java.util.Vector;

class ZoomToTagAction implements ViewerAction {
    public ZoomToTagAction(String tag) {
        this.tag = tag;
    }

    public void perform(TelmeNix viewer) {
        MapArea fs = viewer.getZoomObject().getStartNode().getFirstPage();
        MapArea fp = viewer.getZoomObject().findPageByTag(tag);
        if (fp == null) {
            return;
        }
        // The route and both page lists are computed before any movement, from the positions at
        // the moment the action runs.
        Vector shortestPath = viewer.getZoomObject().shortestPath(fs.getOwner(), fp.getOwner());
        Vector paths[] = viewer.getZoomObject().diffPaths(fs, fp);
        Vector backward = paths[0];
        Vector forward = paths[1];
        // Counts down only to repeat zoomBack backward.size() times; the elements themselves are
        // not used.
        for (int i = backward.size() - 1; i >= 0; i--) {
            viewer.getZoomEngine().zoomBack();
        }

        // the first entry of the path is the start marker, not a child index
        for (int i = 1; i < shortestPath.size(); i++) {
            int nodeChild = ((Integer) shortestPath.elementAt(i)).intValue();
            // The start node is looked up again on each step rather than kept from before the
            // loop.
            viewer.getEffectEngine().transitionTo(
                    viewer.getZoomObject().getStartNode().getChild(nodeChild).getPage(),
                    viewer.getZoomObject().getStartNode().getMargin(), nodeChild);
        }

        for (int i = 0; i < forward.size(); i++) {
            viewer.getZoomEngine().animateTo((MapArea) forward.elementAt(i));
        }
    }

    private String tag;
}
