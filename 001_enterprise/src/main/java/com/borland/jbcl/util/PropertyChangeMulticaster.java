/*
 * Forwards each PropertyChangeEvent to every registered PropertyChangeListener, in the order they
 * were added. The add and remove methods are synchronized and install a new array on each change,
 * so dispatch can walk a snapshot unlocked. A null array means that no listener is registered.
 */
package com.borland.jbcl.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PropertyChangeMulticaster implements PropertyChangeListener {
    /**
     * Listeners in insertion order, or null when empty; transient, so not serialized.
     */
    private transient PropertyChangeListener[] listeners;

    public void propertyChange(PropertyChangeEvent event) {
        if (listeners != null) {
            dispatch(event);
        }
    }

    public final boolean hasListeners() {
        return listeners != null;
    }

    /**
     * Copies the field into a local first, so a concurrent add or remove cannot change the array
     * during the loop.
     */
    public final void dispatch(PropertyChangeEvent event) {
        int flag = ImageLoader.flowFlag;
        PropertyChangeListener[] current = listeners;
        if (flag != 0 || current != null) {
            for (int i = 0; i < current.length; i++) {
                current[i].propertyChange(event);
                if (flag != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Identity search with ==, giving the first index or -1 when the listener is absent or the
     * array is null.
     */
    public int find(PropertyChangeListener listener) {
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
     * Re-adding the same reference has no effect. Otherwise a copy one element longer is built
     * with the new listener at the end.
     */
    public final synchronized void add(PropertyChangeListener listener) {
        int flag = ImageLoader.flowFlag;
        if (flag != 0 || find(listener) < 0) {
            PropertyChangeListener[] updated;
            if (flag != 0) {
                updated = listeners;
                System.arraycopy(listeners, 0, updated, 0, listeners.length);
            } else if (listeners == null) {
                updated = new PropertyChangeListener[1];
            } else {
                updated = new PropertyChangeListener[listeners.length + 1];
                System.arraycopy(listeners, 0, updated, 0, listeners.length);
            }
            updated[updated.length - 1] = listener;
            listeners = updated;
        }
    }

    /**
     * An absent listener leaves the array unchanged. Removing the last remaining one sets the
     * array to null.
     */
    public final synchronized void remove(PropertyChangeListener listener) {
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
        // Example: removing the listener at index 0 from three entries gives a two-element array;
        // nothing is copied before it, then the two trailing entries shift down.
        PropertyChangeListener[] updated = new PropertyChangeListener[flag == 0 ? listeners.length - 1 : index + 1];
        if (flag == 0) {
            System.arraycopy(listeners, 0, updated, 0, index);
            if (index < updated.length) {
                System.arraycopy(listeners, index + 1, updated, index, updated.length - index);
            }
        }
        listeners = updated;
    }
}
