// Stand-in for the host program's model package (org.d2002.mytrain.core), not rebuilt: the two
// classes the DCC model extends or refers to.
package org.d2002.mytrain.core.model.MyTrain;

import org.d2002.mytrain.core.model.MyTrain.impl.MyTrainPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface MyTrainPackage extends EPackage {

	String eNAME = "MyTrain";

	String eNS_URI = "http://www.d2002.org/mytrain/core/model/MyTrain";

	String eNS_PREFIX = "MyTrain";

	MyTrainPackage eINSTANCE = MyTrainPackageImpl.init();

	int IDENTIFIABLE_ITEM = 0;

	int EXTERNAL_RESOURCE_DESCRIPTOR = 1;

	EClass getIdentifiableItem();

	EClass getExternalResourceDescriptor();

	interface Literals {
		EClass IDENTIFIABLE_ITEM = eINSTANCE.getIdentifiableItem();

		EClass EXTERNAL_RESOURCE_DESCRIPTOR = eINSTANCE.getExternalResourceDescriptor();
	}
}
