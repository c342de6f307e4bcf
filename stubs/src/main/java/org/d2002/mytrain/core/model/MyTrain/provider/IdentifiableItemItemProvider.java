// Stand-in for the host program's edit layer (org.d2002.mytrain.core), not rebuilt: the base item
// provider of identifiable items. Its resources come from the adapter factory that made it.
package org.d2002.mytrain.core.model.MyTrain.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.edit.provider.IChildCreationExtender;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

public class IdentifiableItemItemProvider extends ItemProviderAdapter {

	public IdentifiableItemItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public ResourceLocator getResourceLocator() {
		return ((IChildCreationExtender)adapterFactory).getResourceLocator();
	}
}
