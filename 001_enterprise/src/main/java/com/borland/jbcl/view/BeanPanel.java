package com.borland.jbcl.view;

import com.borland.jbcl.util.ActionMulticaster;
import com.borland.jbcl.util.ImageLoader;
import com.borland.jbcl.util.ImageTexture;
import com.borland.jbcl.util.SerializableImage;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * A basic BeanPanel that implements several common functions for a
 * lightweight JavaBean component.  These include event handling, painting
 * with an optional background texture, focus support and action event
 * multicasting.
 */
public class BeanPanel extends JComponent implements Serializable {

private static final long serialVersionUID = 200L;

// Instance variables not serialized: --------------------------------------
protected transient WindowListener windowListener = new WindowListener() {
  public void windowOpened(WindowEvent e) {
  }
  public void windowClosing(WindowEvent e) {
  }
  public void windowClosed(WindowEvent e){
  }
  public void windowIconified(WindowEvent e) {
    windowActiveChanged(false);
  }
  public void windowDeiconified(WindowEvent e) {
    windowActiveChanged(true);
  }
  public void windowActivated(WindowEvent e) {
    windowActiveChanged(true);
  }
  public void windowDeactivated(WindowEvent e){
    windowActiveChanged(false);
  }
};
protected transient ActionMulticaster actionMulticaster;
protected transient Image texture;      // variable for background image
// Instance variables:  ----------------------------------------------------
protected boolean focusAware = true;

protected int stateFlags;
static final int SF_FOCUSED      = 0x0002;
static final int SF_INWINDOW     = 0x0020;  // set while the containing window is inactive
protected transient boolean addedToWindow = false;

transient Rectangle bounds = new Rectangle();

/**
 * Constructor of new bean panel.  Enables the requisite focus, key, mouse
 * and mouse motion events, sets the layout to FlowLayout, sets the
 * component to be initially opaque, and double-buffered.
 * <p>To select the {@link LayoutManager} to be used, use
 * {@link #setLayout(java.awt.LayoutManager)}.
 */
public BeanPanel() {
  // supply needed focus, key, mouse and mouse motion events
  enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
               | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

  super.setLayout(new FlowLayout());
  super.setDoubleBuffered(true);
  super.setOpaque(true);
}
/**
 * Constructor of new bean panel using the selected layout.
 * Enables the requisite focus, key, mouse and mouse motion events, sets
 * the layout manager to the specified manager, sets the component to be
 * initially opaque, and to being double-buffered.
 * @param mgr the {@link LayoutManager} to be used.
 */
public BeanPanel(LayoutManager mgr) {
  // supply needed focus, key, mouse and mouse motion events
  enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
               | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

  super.setLayout(mgr);
  super.setDoubleBuffered(true);
  super.setOpaque(true);
}
/**
 * Adds the specified action listener to receive action events from this panel.
 * @param l the listener to add.
 */
public synchronized void addActionListener(ActionListener l) {
  if (actionMulticaster == null) {
    actionMulticaster = new ActionMulticaster();
  }
  actionMulticaster.add(l);
}
/**
 * Removes the specified action listener so that it no longer receive action
 * events from this panel.
 * @param l the listener to remove.
 */
public synchronized void removeActionListener(ActionListener l) {
  if (actionMulticaster != null) {
    actionMulticaster.remove(l);
  }
}
/**
 * Sets texture background of bean panel to a specified <CODE>Image</CODE>.
 * If the image is not immediately available, it will wait until it is
 * loaded.
 * @param image the <CODE>Image</CODE> to be used as a background
 */
public void setTexture(Image image) {
  texture = image;
  // use ImageLoader to wait for image to be created
  if (image != null)
    ImageLoader.waitForImage(this, image);
  repaint();
}
/**
 * Returns the background texture of this bean panel.
 * @return the background texture, or <CODE>null</CODE> if none
 * @see BeanPanel#setTexture(Image)
 */
public Image getTexture() {
  return texture;
}
/**
 * Set the opaque property of the bean panel.  If someone sets opaque while
 * texture is non-Null, isOpaque will still return true.
 * @see #isOpaque
 */
public void setOpaque(boolean b) {
  super.setOpaque(b);
  if (isVisible()) {
    repaint();
  }
}
/**
 * Return the opaque state of the bean panel.  Note that if a texture is
 * installed, we always report opaque-ness, regardless of whether
 * {@link #setOpaque(boolean)} was last called since the texture overpaints
 * the whole background.
 * @see #setOpaque
 */
public boolean isOpaque() {
  return (texture != null || super.isOpaque());
}
/**
 * Sets the background color of the bean panel, and then repaints it.
 * @param c the <CODE>Color</CODE> to be used as a background
 */
public void setBackground(Color c) {
  super.setBackground(c);
  repaint();
}
/**
 * Sets the foreground color of the bean panel, and then repaints it.
 * @param c the <CODE>Color</CODE> to be used as a foreground
 */
public void setForeground(Color c) {
  super.setForeground(c);
  repaint();
}
/**
 * Overrides <CODE>paintComponent(Graphics)</CODE> to do texture aware
 * filling of the background
 * @param g the specified <CODE>Graphics</CODE> window
 * @see #setTexture(Image)
 * @see javax.swing.JComponent#paintComponent
 */
public void paintComponent(Graphics g) {
  super.paintComponent(g);

  if (isOpaque()) {
    Rectangle clip = g.getClipBounds();
    if (texture != null) {
      ImageTexture.texture(texture, g, clip.x, clip.y, clip.width, clip.height);
    }
    else {
      g.setColor(getBackground());
      g.fillRect(clip.x, clip.y, clip.width, clip.height);
    }
  }
}
/**
 * Dispatches action events to the <CODE>actionListener</CODE> via the
 * dispatchActionEvent method, otherwise uses the super class to process
 * the event.
 * @param e the <CODE>AWTEvent</CODE> to be processed
 * @see #dispatchActionEvent(ActionEvent)
 */
protected void processEvent(AWTEvent e) {
  if (e instanceof ActionEvent) {
    dispatchActionEvent((ActionEvent) e);
    return;
  }
  super.processEvent(e);
}
/**
 * Dispatches event to all registered actionListeners
 * @param e The <CODE>ActionEvent</CODE> to be processed
 * @see #processEvent(AWTEvent)
 */
protected void dispatchActionEvent(ActionEvent e){
  if (actionMulticaster != null) {
    actionMulticaster.dispatch(e);
  }
}
/**
 * Processes key events for the bean panel, passing them on to the event
 * methods
 * <UL>
 *   <li>onKeyPressed(KeyEvent e)</LI>
 *   <li>onKeyTyped(KeyEvent e)</LI>
 *   <li>onKeyReleased(KeyEvent e)</LI>
 * </UL>
 * Nothing is done while the panel is disabled or once the event has been
 * consumed.
 */
protected void processKeyEvent(KeyEvent e) {
  if (!isEnabled()) {
    return;
  }
  super.processKeyEvent(e);

  if (e.isConsumed()) {
    return;
  }

  switch (e.getID()) {
    case KeyEvent.KEY_PRESSED:
      onKeyPressed(e);
      break;

    case KeyEvent.KEY_TYPED:
      onKeyTyped(e);
      break;
    case KeyEvent.KEY_RELEASED:
      onKeyReleased(e);

    default:
      break;
  }
}
/**
 * Indicates key has been pressed.  Method intentionally empty to allow
 * overriding in subclasses.
 * @param e the <CODE>KeyEvent</CODE> to be processed.
 */
protected void onKeyPressed(KeyEvent e) {
}
/**
 * Indicates key has been typed.  Method intentionally empty to allow
 * overriding in subclasses.
 * @param e the <CODE>KeyEvent</CODE> to be processed.
 */
protected void onKeyTyped(KeyEvent e) {
}
/**
 * Indicates key has been released.  Method intentionally empty to allow
 * overriding in subclasses.
 * @param e the <CODE>KeyEvent</CODE> to be processed.
 */
protected void onKeyReleased(KeyEvent e) {
}
// **********************************************************
// SWAP METHODS ...override these methods to get new behavior
// **********************************************************

/**
 * Processes and dispatches all mouse events passed to this panel.
 * A full complement of mouse events including
 * <UL>
 * <li>{@link #requestFocusOnClick(MouseEvent)}
 * <li>{@link #onMouseReleased(MouseEvent)}
 * <li>{@link #onMouseClicked(MouseEvent)}
 * <li>{@link #onMouseExited(MouseEvent)}
 * <li>{@link #onMouseEntered(MouseEvent)}
 * </UL>
 * @param e the <CODE>MouseEvent</CODE> to be processed
 * @see BeanPanel#processMouseMotionEvent(MouseEvent)
 */
protected void processMouseEvent(MouseEvent e) {
  if (! isEnabled()) {
    return;
  }
  super.processMouseEvent(e);
  if (e.isConsumed()) return;

  switch (e.getID()) {
  case MouseEvent.MOUSE_PRESSED:
    requestFocusOnClick(e);
    break;
  case MouseEvent.MOUSE_RELEASED:
    onMouseReleased(e);
    break;
  case MouseEvent.MOUSE_CLICKED:
    onMouseClicked(e);
    break;
  case MouseEvent.MOUSE_ENTERED:
    onMouseEntered(e);
    break;
  case MouseEvent.MOUSE_EXITED:
    onMouseExited(e);
  default:
    break;
  }
}
/**
 * Handles mouse motion events: moves and drags.
 * @param e the <CODE>MouseEvent</CODE> to be processed
 * @see BeanPanel#processMouseEvent(MouseEvent)
 */
protected void processMouseMotionEvent(MouseEvent e){
  if (!isEnabled()) {
    return;
  }
  super.processMouseMotionEvent(e);
  if (e.isConsumed()) return;

  switch (e.getID()) {
  case MouseEvent.MOUSE_DRAGGED :
    onMouseDragged(e);
    break;
  case MouseEvent.MOUSE_MOVED:
    onMouseMoved(e);
  default:
    break;
  }
}
static boolean hasMethod = true;
static Class cachedClass;
/**
 * Requests the keyboard focus when a single mouse click is received.  If
 * {@link #isFocusTraversable()} is false, the focus will not be requested.
 * @param e the triggering event.
 */
protected void requestFocusOnClick(MouseEvent e) {
  if (e.getClickCount() == 1) {
    if (isFocusTraversable()) {
      requestFocus();
    }
  }
}
/**
 * Indicates mouse button has been release.  Method intentionally empty to
 * allow overriding in subclasses.
 * @param e the triggering event.
 */
protected void onMouseReleased(MouseEvent e) {
  // No action right now
}
/**
 * Indicates mouse button has been clicked.  Method intentionally empty to
 * allow overriding in subclasses.
 * @param e the triggering event.
 */
protected void onMouseClicked(MouseEvent e) {
}
/**
 * Indicates mouse pointer entered this component.  Method intentionally
 * empty to allow overriding in subclasses.
 * @param e the triggering event.
 * @see #onMouseExited(MouseEvent)
 */
protected void onMouseEntered(MouseEvent e) {
  // No action right now
}
/**
 * Indicates mouse pointer exited this component.  Method intentionally
 * empty to allow overriding in subclasses.
 * @param e the triggering event.
 * @see #onMouseEntered(MouseEvent)
 */
protected void onMouseExited(MouseEvent e) {
  // No action right now
}
/**
 * Indicates mouse pointer is being dragged.  Method intentionally empty to
 * allow overriding in subclasses.
 * @param e the triggering event.
 */
protected void onMouseDragged(MouseEvent e) {
  // No action right now
}
/**
 * Indicates mouse pointer has moved over this component.  Method
 * intentionally empty to allow overriding in subclasses.
 * @param e the triggering event.
 * @see #onMouseEntered(MouseEvent)
 * @see #onMouseExited(MouseEvent)
 */
protected void onMouseMoved(MouseEvent e) {
  // No action right now
}
/**
 * Sets whether this BeanPanel should assume keyboard focus
 * @param focusAware <CODE>true</CODE> if this BeanPanel should assume keyboard focus
 * @see #isFocusAware()
 */
protected void setFocusAware(boolean focusAware) {
  this.focusAware = focusAware;
}
/**
 * Returns whether this BeanPanel can assume keyboard focus.  By default
 * the value of the focusAware instance variable, which is initialized
 * to true.
 * @return <CODE>true</CODE> if this container wants keyboard focus
 */
protected boolean isFocusAware() {
  return this.focusAware;
}
/**
 *  Reports if component wants keyboard focus.
 *  @return the value of the focusAware instance variable.
 */
public boolean isFocusTraversable(){
  return focusAware;
}
/**
 * Processes focus events fired from this bean panel.  If the panel is focus
 * aware, the method sets the appropriate state flags and then dispatches the
 * event to the superclass's processFocusEvent method.
 * @param e the triggering event.
 */
protected void processFocusEvent(FocusEvent e) {
  if (focusAware){
    switch (e.getID()) {
      case FocusEvent.FOCUS_GAINED :
        {
        stateFlags |= SF_FOCUSED;
      }
      break;
      case FocusEvent.FOCUS_LOST :
        stateFlags &= ~SF_FOCUSED;
        break;
      default:
        break;
      }
  }
  super.processFocusEvent(e);
}

/**
 * Returns minimum size of BeanPanel, used by layout managers.  The actual
 * implementation simply returns <CODE>getPreferredSize()</CODE>
 * @see BeanPanel#getPreferredSize()
 */
public Dimension getMinimumSize() {
  return getPreferredSize();
}

/**
 * Called when the state of the containing window becomes active or inactive.
 * Clears the SF_INWINDOW state flag when the window becomes active and sets
 * it when the window becomes inactive.  This can be overridden to modify
 * focus appearance during window focus changes.
 * @see #stateFlags
 */
public void windowActiveChanged(boolean active) {
  if (active) { // means clear SF_INWINDOW
    stateFlags &= ~SF_INWINDOW;
  } else {
    stateFlags |= SF_INWINDOW;
  }
}

/**
 * Overrides <CODE>addNotify()</CODE> to extend the superclass's
 * implementation to include calling the {@link #registerWindowListener}
 * method.
 * @see #removeNotify
 */
 public void addNotify() {
  super.addNotify();
  registerWindowListener();
}
/**
 * Overrides <CODE>removeNotify()</CODE> to extend the superclass's
 * implementation to include calling the {@link #unregisterWindowListener}
 * method.
 * @see #addNotify
 */
 public void removeNotify() {
  unregisterWindowListener();
  super.removeNotify();
}
/**
 * Registers a window listener so we know when the window's focus state is
 * changing.  The listener is added only once while the panel is in the
 * window hierarchy.  If the panel is removed and then added again, the
 * listener is re-established.
 * @see #removeNotify
 * @see #addNotify
 */
protected void registerWindowListener() {
  Container c;

  if (addedToWindow) { // guarantees only called once
    return;
  }

  c = this.getParent();
  while (c != null && ! (c instanceof Window)) {
    c = c.getParent();
  }

  if (c instanceof Window) {
    ( (Window) c).addWindowListener(windowListener);
    addedToWindow = true;
  }
}

/**
 * Unregisters the window listener from the containing window.
 * @see #registerWindowListener
 */
protected void unregisterWindowListener() {
  Component c = getParent();
  while (c != null && ! (c instanceof Window)) {
    c = c.getParent();
  }

  if (c instanceof Window) {
    ( (Window) c).removeWindowListener(windowListener);
  }
  addedToWindow = false;
}
//*****************************************************************************
// serialization methods
//*****************************************************************************
private void writeObject(ObjectOutputStream s) throws IOException {
  s.defaultWriteObject();
  SerializableImage si;
  if (texture != null) {
    si = SerializableImage.create(texture);
    // the image will be created in the VM deserializing the Object ...
    s.writeObject(si);
  } else {
    s.writeObject(null); // pass null in the texture image field
  }
}
private void readObject(ObjectInputStream s) throws ClassNotFoundException,  IOException {
  s.defaultReadObject();
  Object tmp = s.readObject();
  // recreate the image
  if (tmp instanceof SerializableImage) {
    texture = ( (SerializableImage) tmp).getImage();
  }
}
// probes by reflection whether a method is available
static {
  try {
    if (cachedClass == null) {
      cachedClass = loadClass(decodeName(""));
    }
    hasMethod = (cachedClass.
                  getMethod(decodeName(""), null) != null);
  } catch (NoSuchMethodException ex) {
    hasMethod = false;
  }
}

static Class loadClass(String s) {
  try {
    return Class.forName(s);
  } catch (ClassNotFoundException ex) {
    throw new NoClassDefFoundError(ex.getMessage());
  }
}

// XOR-decodes an encoded name with a five-value key
private static String decodeName(String s){
  char[] s_chars = s.toCharArray();
  int i = 0;
  if (i >= s_chars.length) return new String(s_chars);
  for(char c = s_chars[i];
    ;
    c = s_chars[i]){
    int x = i % 5;
    c ^=    (x == 0) ? 121 :
            (x == 1) ? 90 :
            (x == 2) ? 101 :
            (x == 3) ? 103 : 52;
         s_chars[i++] = c; if (i >= s_chars.length) return new String(s_chars);
  }
}

public static boolean testMode = false;
}
