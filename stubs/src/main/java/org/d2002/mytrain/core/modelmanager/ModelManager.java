// Stand-in for the host program's model manager (org.d2002.mytrain.core), which loads the DCC plug-in
// and is not rebuilt. It keeps the model in one XMI file (system property mytrain.model, default
// mytrain.xmi), offers the editing domain and a label provider over the item providers, and reads
// the EMF registrations of each plugin.xml on the class path, as the host's OSGi runtime would.
package org.d2002.mytrain.core.modelmanager;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A singleton built on the first getInstance call. The constructor first fills the global package
 * and adapter factory registries from plugin.xml, so the composed adapter factory and editing
 * domain made next can see them, and then it loads the model file. Each registered adapter factory
 * is created by reflection on every descriptor call, and each package only when it is first looked
 * up. Any parse or reflection failure becomes an IllegalStateException.
 */
public class ModelManager {

	private static ModelManager instance;

	public static synchronized ModelManager getInstance() {
		if (instance == null)
			instance = new ModelManager();
		return instance;
	}

	private final ComposedAdapterFactory adapterFactory;

	private final AdapterFactoryEditingDomain editingDomain;

	private final ResourceManager resourceManager;

	private final ILabelProvider labelProvider = new LabelProvider() {
		@Override
		public String getText(Object object) {
			IItemLabelProvider provider = (IItemLabelProvider)adapterFactory.adapt(object, IItemLabelProvider.class);
			if (provider != null)
				return provider.getText(object);
			return object == null ? "" : object.toString();
		}

		/** Item providers give image URLs; SWT images exist only inside a UI session. */
		@Override
		public Image getImage(Object object) {
			IItemLabelProvider provider = (IItemLabelProvider)adapterFactory.adapt(object, IItemLabelProvider.class);
			Object image = provider == null ? null : provider.getImage(object);
			if (image instanceof URL && Display.getCurrent() != null)
				return JFaceResources.getResources().createImage(ImageDescriptor.createFromURL((URL)image));
			return null;
		}
	};

	private ModelManager() {
		readPluginRegistrations();
		adapterFactory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
		editingDomain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack());
		editingDomain.getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		resourceManager = new ResourceManager(editingDomain.getResourceSet(),
				URI.createFileURI(System.getProperty("mytrain.model", "mytrain.xmi")));
	}

	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	/**
	 * Registers the generated packages and the item provider adapter factories that the plug-ins
	 * declare in their plugin.xml (extension points org.eclipse.emf.ecore.generated_package and
	 * org.eclipse.emf.edit.itemProviderAdapterFactories).
	 */
	@SuppressWarnings("unchecked")
	private static void readPluginRegistrations() {
		try {
			Enumeration<URL> urls = ModelManager.class.getClassLoader().getResources("plugin.xml");
			for (URL url : Collections.list(urls)) {
				try (InputStream in = url.openStream()) {
					NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
							.getElementsByTagName("extension");
					for (int i = 0; i < extensions.getLength(); i++) {
						Element extension = (Element)extensions.item(i);
						String point = extension.getAttribute("point");
						if (point.equals("org.eclipse.emf.ecore.generated_package"))
							for (Element element : children(extension, "package"))
								EPackage.Registry.INSTANCE.put(element.getAttribute("uri"),
										new PackageDescriptor(element.getAttribute("class")));
						if (point.equals("org.eclipse.emf.edit.itemProviderAdapterFactories"))
							for (Element element : children(extension, "factory")) {
								String className = element.getAttribute("class");
								ComposedAdapterFactory.Descriptor descriptor = () -> (AdapterFactory)newInstance(className);
								for (String type : element.getAttribute("supportedTypes").trim().split("\\s+"))
									((Map<Object, Object>)ComposedAdapterFactory.Descriptor.Registry.INSTANCE)
											.put(Arrays.asList(element.getAttribute("uri"), type), descriptor);
							}
					}
				}
			}
		}
		catch (Exception e) {
			throw new IllegalStateException("plugin.xml", e);
		}
	}

	private static Element[] children(Element parent, String name) {
		NodeList list = parent.getElementsByTagName(name);
		Element[] result = new Element[list.getLength()];
		for (int i = 0; i < result.length; i++)
			result[i] = (Element)list.item(i);
		return result;
	}

	private static Object newInstance(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(className, e);
		}
	}

	/** The package is created on first use; its factory then comes from the package itself. */
	private static class PackageDescriptor implements EPackage.Descriptor {
		private final String className;

		PackageDescriptor(String className) {
			this.className = className;
		}

		public EPackage getEPackage() {
			try {
				return (EPackage)Class.forName(className).getField("eINSTANCE").get(null);
			}
			catch (ReflectiveOperationException e) {
				throw new IllegalStateException(className, e);
			}
		}

		public EFactory getEFactory() {
			return null;
		}
	}
}
