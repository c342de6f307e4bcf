/*
 * Checks the texts and icons the item providers give for decoders, alarms and stations, found
 * through the host's model manager. Texts come from the manager's label provider. Icons come from
 * the item provider adapted through the editing domain's adapter factory and are returned as URLs.
 * A station's icon is checked for two statuses, and one icon is opened to prove the file is really
 * there.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;

import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.junit.jupiter.api.Test;

/**
 * Labels and icons of the item providers, found by the host through the plug-in's registration.
 */
class ItemProviderTest {

	/**
	 * Label texts come from the model manager's label provider, so they go through the providers
	 * the host has registered.
	 */
	private final ILabelProvider labels = ModelManager.getInstance().getLabelProvider();

	/**
	 * Icons are asked of the item provider directly, through the editing domain's adapter factory;
	 * the cast to IItemLabelProvider assumes an adapter is found.
	 */
	private Object image(Object object) {
		AdapterFactoryEditingDomain domain = (AdapterFactoryEditingDomain)ModelManager.getInstance().getEditingDomain();
		return ((IItemLabelProvider)domain.getAdapterFactory().adapt(object, IItemLabelProvider.class)).getImage(object);
	}

	@Test
	void labelsAndIcons() throws Exception {
		Decoder decoder = Cube_dccFactory.eINSTANCE.createDecoder();
		decoder.setName("BB 9004");
		AlarmClass alarmClass = Cube_dccFactory.eINSTANCE.createAlarmClass();
		alarmClass.setName("Surcharge");
		AlarmInstance alarm = Cube_dccFactory.eINSTANCE.createAlarmInstance();
		alarm.setFaultyItem(decoder);
		alarm.setState(AlarmInstanceState.RAISED);
		alarm.setOccurenceCount(3);
		alarm.setAlarmClass(alarmClass);

		// With one alarm instance attached, the class label reads "Surcharge (1)"; the alarm's
		// label is built from its faulty item's name, its state and its count of 3.
		assertEquals("Surcharge (1)", labels.getText(alarmClass));
		assertEquals("BB 9004 raised (3 times)", labels.getText(alarm));
		// An unnamed decoder or station falls back to its type's label.
		assertEquals("D\u00e9codeur", labels.getText(Cube_dccFactory.eINSTANCE.createDecoder()));

		CommandStationNMRA station = NmraFactory.eINSTANCE.createCommandStationNMRA();
		assertEquals("Centrale", labels.getText(station));
		station.setStatus(CommandStationStatus.POWER_ON);
		// The station's icon follows its status; opening the stream checks that the file exists,
		// not only that the path is right.
		URL powerOn = (URL)image(station);
		assertTrue(powerOn.getPath().endsWith("/icons/dcc/PowerOn.PNG"), powerOn.toString());
		powerOn.openStream().close();
		// OVERLOAD gets the Unknown icon.
		station.setStatus(CommandStationStatus.OVERLOAD);
		assertTrue(((URL)image(station)).getPath().endsWith("/icons/dcc/Unknown.PNG"));
		assertTrue(((URL)image(alarmClass)).getPath().endsWith("/icons/full/obj16/AlarmClass.gif"));
	}
}
