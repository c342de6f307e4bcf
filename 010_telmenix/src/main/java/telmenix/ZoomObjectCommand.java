package telmenix;

/**
 * Loads the specified ZoomObject.
 */
class ZoomObjectCommand implements ViewerAction {

  private String objectName;
  private int effectStyle;
  private int effectDuration;

  /**
   * Creates a new zoom object loader command for the given path.
   *
   * @param path   path of the zoom object to load
   * @param effect zoom effect to use when the loading is finished
   */
  public ZoomObjectCommand(String path, int effect) {
    objectName = path;
    effectStyle = effect;
    effectDuration = 0;
  }

  /**
   * Creates a new zoom object loader command for the given path.
   *
   * @param path     path of the zoom object to load
   * @param effect   zoom effect to use when the loading is finished
   * @param duration zoom effect duration
   */
  public ZoomObjectCommand(String path, int effect, int duration) {
    objectName = path;
    effectStyle = effect;
    effectDuration = duration;
  }

  /**
   * Performs the command to load a new zoom object.
   *
   * @param v the Viewer instance to be modified
   */
  public void perform(TelmeNix v) {
    ZoomModel zm = new ZoomModel(v);
    zm.loadZoom(objectName);
    v.setZoomObject(zm);
    v.getEffectEngine().
            transitionTo(zm.getHomePage(), effectStyle, effectDuration);
    System.gc();
  }

}
