// Part of the stand-in for the host program (org.d2002.mytrain.core): a root node of the host's model
// tree, holding the model's root objects of one type.
package org.d2002.mytrain.core.rap;

import java.util.ArrayList;
import java.util.List;

import org.d2002.mytrain.core.modelmanager.objectcontainer.AbstractObjectContainer;
import org.d2002.mytrain.core.modelmanager.objectcontainer.IEMFObjectContainerContributor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class ModelObjectContainer extends AbstractObjectContainer {

	private final String name;

	private final Class<?> type;

	private final Resource resource;

	final IEMFObjectContainerContributor contributor;

	ModelObjectContainer(String name, Class<?> type, Resource resource, IEMFObjectContainerContributor contributor) {
		this.name = name;
		this.type = type;
		this.resource = resource;
		this.contributor = contributor;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<EObject> getContents() {
		List<EObject> contents = new ArrayList<EObject>();
		for (EObject object : resource.getContents())
			if (type.isInstance(object))
				contents.add(object);
		return contents;
	}

	@Override
	public void add(EObject object) {
		resource.getContents().add(object);
	}

	@Override
	public String toString() {
		return name;
	}
}
