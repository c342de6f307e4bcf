// Part of the stand-in for the host program (org.d2002.mytrain.core), which runs the DCC plug-in in
// RAP: the elements that the plugin.xml files on the class path declare for an extension point, as
// the host's OSGi runtime would read them. The plug-ins are the program's class folders; the jars of
// the platform bring their own plugin.xml, for a workbench that this host does not run.
package org.d2002.mytrain.core.rap;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginRegistry {

	public static List<Element> elements(String point, String name) {
		List<Element> list = new ArrayList<Element>();
		try {
			for (URL url : Collections.list(PluginRegistry.class.getClassLoader().getResources("plugin.xml"))) {
				if (!url.getProtocol().equals("file"))
					continue;
				try (InputStream in = url.openStream()) {
					NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
							.getElementsByTagName("extension");
					for (int i = 0; i < extensions.getLength(); i++) {
						Element extension = (Element) extensions.item(i);
						if (!extension.getAttribute("point").equals(point))
							continue;
						NodeList elements = extension.getElementsByTagName(name);
						for (int j = 0; j < elements.getLength(); j++)
							list.add((Element) elements.item(j));
					}
				}
			}
		}
		catch (Exception e) {
			throw new IllegalStateException("plugin.xml", e);
		}
		return list;
	}

	/** A new object of the class the element names under that attribute. */
	public static Object create(Element element, String attribute) {
		try {
			return Class.forName(element.getAttribute(attribute)).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(element.getAttribute(attribute), e);
		}
	}
}
