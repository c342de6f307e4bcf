package org.d2002.mytrain.cube.dcc.model.cube_dcc.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ChildCreationExtenderManager;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IChildCreationExtender;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITableItemColorProvider;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * <!-- begin-user-doc --> The factory of the item providers of the DCC model, one shared provider
 * per class. Its resource locator serves the texts and icons of all of them; the host finds it
 * through the plug-in's registration of the model's namespace. <!-- end-user-doc -->
 *
 * @generated
 */
public class Cube_dccItemProviderAdapterFactory extends AdapterFactoryImpl
		implements ComposeableAdapterFactory, IChangeNotifier, IDisposable, IChildCreationExtender {

	protected ComposedAdapterFactory parentAdapterFactory;

	protected IChangeNotifier changeNotifier = new ChangeNotifier();

	protected ChildCreationExtenderManager childCreationExtenderManager;

	protected Collection<Object> supportedTypes = new ArrayList<Object>();

	protected final EPackage modelPackage;

	private final Map<Integer, ItemProviderAdapter> itemProviders = new HashMap<Integer, ItemProviderAdapter>();

	public Cube_dccItemProviderAdapterFactory() {
		this(Cube_dccPackage.eINSTANCE);
	}

	protected Cube_dccItemProviderAdapterFactory(EPackage modelPackage) {
		this.modelPackage = modelPackage;
		childCreationExtenderManager = new ChildCreationExtenderManager(Cube_dccEditPlugin.INSTANCE, modelPackage.getNsURI());
		supportedTypes.add(IEditingDomainItemProvider.class);
		supportedTypes.add(IStructuredItemContentProvider.class);
		supportedTypes.add(ITreeItemContentProvider.class);
		supportedTypes.add(IItemLabelProvider.class);
		supportedTypes.add(IItemPropertySource.class);
		supportedTypes.add(ITableItemLabelProvider.class);
		supportedTypes.add(ITableItemColorProvider.class);
		supportedTypes.add(IItemColorProvider.class);
	}

	@Override
	protected Adapter createAdapter(Notifier target) {
		return itemProviders.computeIfAbsent(((EObject)target).eClass().getClassifierID(), this::createItemProvider);
	}

	/**
	 * The item provider of the classifier, or null for an abstract class.
	 */
	protected ItemProviderAdapter createItemProvider(int classifierID) {
		switch (classifierID) {
			case Cube_dccPackage.FOLDER: return new FolderItemProvider(this);
			case Cube_dccPackage.DECODER: return new DecoderItemProvider(this);
			case Cube_dccPackage.DECODER_FUNCTION_DESCRIPTION: return new DecoderFunctionDescriptionItemProvider(this);
			case Cube_dccPackage.CONFIGURATION_VARIABLE: return new ConfigurationVariableItemProvider(this);
			case Cube_dccPackage.IP_CAM: return new IPCamItemProvider(this);
			case Cube_dccPackage.IP_WEB_CAM: return new IPWebCamItemProvider(this);
			case Cube_dccPackage.ALARM_SUPERVISOR: return new AlarmSupervisorItemProvider(this);
			case Cube_dccPackage.ALARM_CLASS: return new AlarmClassItemProvider(this);
			case Cube_dccPackage.ALARM_INSTANCE: return new AlarmInstanceItemProvider(this);
		}
		return null;
	}

	@Override
	public boolean isFactoryForType(Object type) {
		if (supportedTypes.contains(type) || type == modelPackage)
			return true;
		return type instanceof EObject && ((EObject)type).eClass().getEPackage() == modelPackage;
	}

	@Override
	public Adapter adapt(Notifier notifier, Object type) {
		return super.adapt(notifier, this);
	}

	@Override
	public Object adapt(Object object, Object type) {
		if (isFactoryForType(type)) {
			Object adapter = super.adapt(object, type);
			if (!(type instanceof Class<?>) || (((Class<?>)type).isInstance(adapter))) {
				return adapter;
			}
		}
		return null;
	}

	public ComposeableAdapterFactory getRootAdapterFactory() {
		return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
	}

	public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
		this.parentAdapterFactory = parentAdapterFactory;
	}

	public Collection<?> getNewChildDescriptors(Object object, EditingDomain editingDomain) {
		return childCreationExtenderManager.getNewChildDescriptors(object, editingDomain);
	}

	public ResourceLocator getResourceLocator() {
		return childCreationExtenderManager;
	}

	public void addListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.addListener(notifyChangedListener);
	}

	public void removeListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.removeListener(notifyChangedListener);
	}

	public void fireNotifyChanged(Notification notification) {
		changeNotifier.fireNotifyChanged(notification);

		if (parentAdapterFactory != null) {
			parentAdapterFactory.fireNotifyChanged(notification);
		}
	}

	public void dispose() {
		for (ItemProviderAdapter itemProvider : itemProviders.values())
			itemProvider.dispose();
	}

} // Cube_dccItemProviderAdapterFactory
