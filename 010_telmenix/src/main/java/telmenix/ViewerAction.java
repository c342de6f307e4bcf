/*
 * Work item held by ActionQueue; perform runs it against the viewer.
 */
package telmenix;

 interface ViewerAction
{
    void perform(final TelmeNix viewer);
}
