package org.d2002.factory.manager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.d2002.util.Activator;
import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Knows the factories that the plug-ins register and keeps one controller per model. The
 * factories are the classes named by the elements {@code <factory class="..."/>} of the
 * extension {@value #EXTENSION_POINT} in each plugin.xml on the class path.
 */
public class FactoryManager {

	public static final String EXTENSION_POINT = "org.d2002.factory.manager.factories";

	private static FactoryManager instance;

	public static synchronized FactoryManager getInstance() {
		if (instance == null)
			instance = new FactoryManager();
		return instance;
	}

	/**
	 * With direct, clazz must be the supported class itself; otherwise it may also extend it.
	 */
	public static boolean isClassSupported(Class<?> supported, Class<?> clazz, boolean direct) {
		if (direct)
			return supported.equals(clazz);
		return supported.isAssignableFrom(clazz);
	}

	private final List<Object> factoryList = new ArrayList<Object>();

	/** Weak keys: a controller does not keep its model alive through this cache. */
	private final Map<EObject, IController<?>> controllerMap = new WeakHashMap<EObject, IController<?>>();

	private FactoryManager() {
		try {
			for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.xml"))) {
				try (InputStream in = url.openStream()) {
					NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
							.getElementsByTagName("extension");
					for (int i = 0; i < extensions.getLength(); i++) {
						Element extension = (Element) extensions.item(i);
						if (!extension.getAttribute("point").equals(EXTENSION_POINT))
							continue;
						NodeList factories = extension.getElementsByTagName("factory");
						for (int j = 0; j < factories.getLength(); j++) {
							String className = ((Element) factories.item(j)).getAttribute("class");
							factoryList.add(Class.forName(className).getDeclaredConstructor().newInstance());
						}
					}
				}
			}
		}
		catch (Exception e) {
			throw new IllegalStateException("Unable to load the factories of " + EXTENSION_POINT, e);
		}
	}

	/** The registered factories of that type, in the order of the plugin.xml files. */
	public <T> List<T> getFactories(Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Object factory : factoryList)
			if (type.isInstance(factory))
				list.add(type.cast(factory));
		return list;
	}

	/**
	 * The controller of the model, made on first request with create by the first controller
	 * factory that supports the model's class directly, else by the first that supports one of
	 * its super classes. Null for a null model, or when no controller exists and create is false
	 * or none can be made.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public synchronized IController<?> getController(EObject model, boolean create) {
		if (model == null)
			return null;
		IController<?> controller = controllerMap.get(model);
		if (controller != null || !create)
			return controller;
		Class clazz = model.eClass().getInstanceClass();
		for (boolean direct : new boolean[] { true, false }) {
			for (Object factory : factoryList) {
				if (factory instanceof IControllerFactory && ((IControllerFactory) factory).isClassSupported(clazz, direct)) {
					try {
						controller = ((IControllerFactory) factory).createController(model);
					}
					catch (Exception e) {
						Activator.logger.error("Unable to create the controller of " + model, e);
						return null;
					}
					controllerMap.put(model, controller);
					return controller;
				}
			}
		}
		return null;
	}
}
