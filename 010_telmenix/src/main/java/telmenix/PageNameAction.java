package telmenix;

/**
 *  Action that shows the page with the given name.
 */

class PageNameAction implements ViewerAction
{
    private String pageName;


    public PageNameAction (String name) { this.pageName = name; }


    public void perform (TelmeNix v)
    {
        MapArea page = v.getZoomObject ().findPageByTag (pageName);
        if (page == null) return;
        v.getEffectEngine ().transitionTo (page, 1, 0);
    }

}
