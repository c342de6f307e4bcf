package telmenix;

/**
 * Loading thread for binary resources.
 */
public class BackgroundLoader implements Runnable {

  private ImageSource source;
  private PreviewRenderer renderer;
  private Thread worker = null;
  private boolean loading;
  private String name;
  private byte[] data;


  /*
  * Decodes an obfuscated string literal.
  */
  private static String xorString(String t) {
    char[] data = t.toCharArray();
    int length = data.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 72;
          break;
        case 1:
          key = 30;
          break;
        case 2:
          key = 85;
          break;
        case 3:
          key = 101;
          break;
        default:
          key = 106;
          break;
      }
      data[i] = (char) (data[i] ^ key);
      i++;
    }
    return new String(data);
  }


  /**
   * Creates a new BackgroundLoader which uses the given source and
   * renderer.
   *
   * @param s image source to load into
   * @param r renderer instance to use for loading
   */
  public BackgroundLoader(ImageSource s, PreviewRenderer r) {
    source = s;
    renderer = r;
    loading = true;
  }


  /**
   * Returns true if this BackgroundLoader is still busy.
   *
   * @return loading state
   */
  public final boolean isLoading() {
    return loading;
  }


  /**
   * Starts the loading of the specified resources in the background.
   */
  public void startLoading() {
    if (worker == null) {
      worker = new Thread(this);
      worker.start();
    }
  }


  /**
   * Runs in an own thread.
   */
  public synchronized void run() {
    ResourceLoader loader = new ResourceLoader(source.getSourceName(), renderer);
    boolean gen = true;
    if (!source.getSourceName().endsWith(BackgroundLoader.xorString("")))
      gen = false;
    data = loader.awaitData(gen);
    source.setImageBytes(data);
    loading = false;
  }

}
