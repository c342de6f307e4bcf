/*
 * Fans each mouse-motion callback out to a list of MouseMotionListener objects. The add and remove
 * methods are synchronized. They replace the listener array with a new copy instead of editing it
 * in place, so dispatch can loop over a snapshot without taking the lock. A null array, never an
 * empty one, stands for having no listeners. Both mouseMoved and mouseDragged route to dispatch,
 * which picks the listener method from the event ID.
 */
package com.borland.jbcl.util;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class MouseMotionMulticaster implements MouseMotionListener {
    /**
     * Listeners in the order they were added, or null when there are none; it is transient, so it
     * is not written when the object is serialized.
     */
    private transient MouseMotionListener[] listeners;
    static Class cachedClass;

    public void mouseMoved(MouseEvent event) {
        if (listeners != null) {
            dispatch(event);
        }
    }

    public void mouseDragged(MouseEvent event) {
        if (listeners != null) {
            dispatch(event);
        }
    }

    public final boolean hasListeners() {
        return listeners != null;
    }

    /**
     * The field is read once into a local, so a concurrent add or remove, which installs a new
     * array, cannot change the list partway through the loop.
     */
    public final void dispatch(MouseEvent event) {
        int flag = ImageLoader.flowFlag;
        MouseMotionListener[] current = listeners;
        if (flag != 0 || current != null) {
            for (int i = 0; i < current.length; i++) {
                // An event whose ID matches neither case is passed to no listener.
                switch (event.getID()) {
                    case 503: // MOUSE_MOVED
                        current[i].mouseMoved(event);
                        if (flag == 0) {
                            break;
                        }
                    case 506: // MOUSE_DRAGGED
                        current[i].mouseDragged(event);
                        break;
                }
                if (flag != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Searches by reference identity (==), not equals, and returns the first matching index, or -1
     * when the listener is absent or the array is null.
     */
    public int find(MouseMotionListener listener) {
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
     * A listener that is already present is not added a second time. With two listeners
     * registered, a new one yields a three-element copy with the newcomer in slot 2.
     */
    public final synchronized void add(MouseMotionListener listener) {
        int flag = ImageLoader.flowFlag;
        if (flag != 0 || find(listener) < 0) {
            MouseMotionListener[] updated;
            if (flag != 0) {
                updated = listeners;
                System.arraycopy(listeners, 0, updated, 0, listeners.length);
            } else if (listeners == null) {
                updated = new MouseMotionListener[1];
            } else {
                updated = new MouseMotionListener[listeners.length + 1];
                System.arraycopy(listeners, 0, updated, 0, listeners.length);
            }
            updated[updated.length - 1] = listener;
            listeners = updated;
        }
    }

    /**
     * Removing an absent listener does nothing. Removing the only one resets the array to null, so
     * hasListeners then returns false.
     */
    public final synchronized void remove(MouseMotionListener listener) {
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
        // Example: for [a, b, c] with b at index 1, the new array has length 2; the first copy
        // takes [a] and the second copies one element from index 2, giving [a, c].
        MouseMotionListener[] updated = new MouseMotionListener[flag == 0 ? listeners.length - 1 : index + 1];
        if (flag == 0) {
            System.arraycopy(listeners, 0, updated, 0, index);
            // Skipped when the removed listener was the last element, since nothing follows it to
            // shift down.
            if (index < updated.length) {
                System.arraycopy(listeners, index + 1, updated, index, updated.length - index);
            }
        }
        listeners = updated;
    }

    /**
     * Converts the checked ClassNotFoundException from Class.forName into an unchecked
     * NoClassDefFoundError that carries the same message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
