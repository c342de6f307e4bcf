package telmenix;

/** Action for jumping directly to a specific MapArea page. */
class PageAction implements ViewerAction {
    private MapArea pg;

    public PageAction (MapArea p) { this.pg = p; }

    public void perform (TelmeNix v) {
        v.getZoomEngine ().animateTo (pg);
    }


}
