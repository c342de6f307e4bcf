// Stand-in for the host program's model package (org.d2002.mytrain.core), not rebuilt.
package org.d2002.mytrain.core.model.MyTrain.impl;

import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The first init builds the two abstract classes at run time, with id as feature 0 of
 * IdentifiableItem and IdentifiableItem as the super type of ExternalResourceDescriptor. It then
 * freezes the package and registers it; later calls read it back from the global registry.
 */
public class MyTrainPackageImpl extends EPackageImpl implements MyTrainPackage {

	private EClass identifiableItemEClass;

	private EClass externalResourceDescriptorEClass;

	private MyTrainPackageImpl() {
		super(eNS_URI, EcoreFactory.eINSTANCE.createEFactory());
	}

	private static boolean isInited = false;

	public static MyTrainPackage init() {
		if (isInited) return (MyTrainPackage)EPackage.Registry.INSTANCE.getEPackage(eNS_URI);
		MyTrainPackageImpl thePackage = new MyTrainPackageImpl();
		isInited = true;
		thePackage.setName(eNAME);
		thePackage.setNsPrefix(eNS_PREFIX);

		thePackage.identifiableItemEClass = thePackage.createEClass(IDENTIFIABLE_ITEM);
		thePackage.createEAttribute(thePackage.identifiableItemEClass, 0);
		thePackage.externalResourceDescriptorEClass = thePackage.createEClass(EXTERNAL_RESOURCE_DESCRIPTOR);

		thePackage.initEClass(thePackage.identifiableItemEClass, IdentifiableItem.class, "IdentifiableItem", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		thePackage.initEAttribute((EAttribute)thePackage.identifiableItemEClass.getEStructuralFeatures().get(0), EcorePackage.Literals.ESTRING, "id", null, 1, 1, IdentifiableItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		thePackage.externalResourceDescriptorEClass.getESuperTypes().add(thePackage.identifiableItemEClass);
		thePackage.initEClass(thePackage.externalResourceDescriptorEClass, ExternalResourceDescriptor.class, "ExternalResourceDescriptor", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		thePackage.createResource(eNS_URI);
		thePackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	public EClass getIdentifiableItem() {
		return identifiableItemEClass;
	}

	public EClass getExternalResourceDescriptor() {
		return externalResourceDescriptorEClass;
	}
}
