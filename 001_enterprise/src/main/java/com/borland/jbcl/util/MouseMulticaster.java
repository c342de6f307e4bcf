/*
 * Fans each of the five MouseListener callbacks out to a list of listeners. Every callback does
 * nothing when no listener is registered; otherwise it hands the event to dispatch, which chooses
 * the listener method from the event ID. The add and remove methods are synchronized and swap in a
 * new copy of the array. This lets dispatch iterate an unchanging snapshot without locking, and a
 * null array marks the empty state.
 */
package com.borland.jbcl.util;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MouseMulticaster implements MouseListener {
    /**
     * Registered listeners in registration order, or null when there are none; transient, so it is
     * skipped during serialization.
     */
    private transient MouseListener[] listeners;
    static Class cachedClass;

    public void mouseClicked(MouseEvent event) {
        if (listeners != null) {
            dispatch(event);
        }
    }

    public void mousePressed(MouseEvent event) {
        if (listeners != null) {
            dispatch(event);
        }
    }

    public void mouseReleased(MouseEvent event) {
        if (listeners != null) {
            dispatch(event);
        }
    }

    public void mouseEntered(MouseEvent event) {
        if (listeners != null) {
            dispatch(event);
        }
    }

    public void mouseExited(MouseEvent event) {
        if (listeners != null) {
            dispatch(event);
        }
    }

    public final boolean hasListeners() {
        return listeners != null;
    }

    /**
     * Reads the field once so that an add or remove running at the same time, each of which
     * installs a fresh array, cannot alter the list being walked. Listeners are called in the
     * order they were added.
     */
    public final void dispatch(MouseEvent event) {
        int flag = ImageLoader.flowFlag;
        MouseListener[] current = listeners;
        if (flag != 0 || current != null) {
            for (int i = 0; i < current.length; i++) {
                // With the flag set, each case falls through to the following ones.
                switch (event.getID()) {
                    // With the flag clear, each case breaks after one call, so a listener gets
                    // only the method matching the event ID. An ID outside these five, such as a
                    // motion event, reaches no listener.
                    case 500: // MOUSE_CLICKED
                        current[i].mouseClicked(event);
                        if (flag == 0) {
                            break;
                        }
                    case 501: // MOUSE_PRESSED
                        current[i].mousePressed(event);
                        if (flag == 0) {
                            break;
                        }
                    case 502: // MOUSE_RELEASED
                        current[i].mouseReleased(event);
                        if (flag == 0) {
                            break;
                        }
                    case 504: // MOUSE_ENTERED
                        current[i].mouseEntered(event);
                        if (flag == 0) {
                            break;
                        }
                    case 505: // MOUSE_EXITED
                        current[i].mouseExited(event);
                        break;
                }
                if (flag != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Compares by reference with ==, not equals. Returns the index of the first match, or -1 when
     * the listener is absent or nothing is registered.
     */
    public int find(MouseListener listener) {
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                if (listeners[i] == listener) {
                    return i;
                }
                if (ImageLoader.flowFlag != 0) {
                    break;
                }
            }
        }
        return -1;
    }

    /**
     * A listener already in the array is ignored, so the same reference is never registered twice.
     * Otherwise the array grows by one, with the new listener in the last slot.
     */
    public final synchronized void add(MouseListener listener) {
        int flag = ImageLoader.flowFlag;
        if (flag != 0 || find(listener) < 0) {
            MouseListener[] updated;
            if (flag != 0) {
                updated = listeners;
                System.arraycopy(listeners, 0, updated, 0, listeners.length);
            } else if (listeners == null) {
                updated = new MouseListener[1];
            } else {
                updated = new MouseListener[listeners.length + 1];
                System.arraycopy(listeners, 0, updated, 0, listeners.length);
            }
            updated[updated.length - 1] = listener;
            listeners = updated;
        }
    }

    /**
     * Does nothing when the listener is absent. When it is the only listener, the array goes back
     * to null instead of becoming empty.
     */
    public final synchronized void remove(MouseListener listener) {
        int flag = ImageLoader.flowFlag;
        int index = find(listener);
        if (flag == 0) {
            if (index <= -1) {
                return;
            }
            if (listeners.length == 1) {
                listeners = null;
                return;
            }
        }
        // Example: removing b from [a, b, c] gives index 1 and a new length of 2; [a] is copied
        // first, then c from index 2 into slot 1.
        MouseListener[] updated = new MouseListener[flag == 0 ? listeners.length - 1 : index + 1];
        if (flag == 0) {
            System.arraycopy(listeners, 0, updated, 0, index);
            // False when the removed listener sat at the end, leaving nothing after it to move.
            if (index < updated.length) {
                System.arraycopy(listeners, index + 1, updated, index, updated.length - index);
            }
        }
        listeners = updated;
    }

    /**
     * Class.forName failures surface as NoClassDefFoundError, an unchecked error, with the
     * original message kept.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
