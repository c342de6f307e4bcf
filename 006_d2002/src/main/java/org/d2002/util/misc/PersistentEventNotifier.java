package org.d2002.util.misc;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.d2002.util.Activator;

/**
 * Keeps its listeners until they are removed and calls them by method name.
 */
public class PersistentEventNotifier<L> {

	private final List<L> listeners = new CopyOnWriteArrayList<L>();

	public void addListener(L listener) {
		listeners.add(listener);
	}

	public void removeListener(L listener) {
		listeners.remove(listener);
	}

	/**
	 * Calls the public method of that name and argument count on each listener. A listener that
	 * fails is logged and the others are still called.
	 */
	protected void notifyEvent(String methodName, Object... args) {
		for (L listener : listeners) {
			try {
				for (Method method : listener.getClass().getMethods()) {
					if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
						method.setAccessible(true);
						method.invoke(listener, args);
						break;
					}
				}
			} catch (Exception e) {
				Activator.logger.error("Unable to notify " + methodName + " to " + listener, e);
			}
		}
	}
}
