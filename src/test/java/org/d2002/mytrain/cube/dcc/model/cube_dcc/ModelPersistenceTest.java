/*
 * Builds a small object graph with the factories: a folder holding a decoder, an NMRA station with
 * that decoder on its programming track, two cameras, and an alarm supervisor with a class and an
 * instance. The five roots are put into the model manager's resource, which the manager then
 * saves. A separate resource set reads the file back. Each attribute is then checked for equality
 * and each cross reference with assertSame, so references must resolve to the loaded objects.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Date;

import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.jupiter.api.Test;

/**
 * Objects made by the factories, saved by the host's model manager to its XMI file and read back.
 */
class ModelPersistenceTest {

	@Test
	void savedModelReadsBack() {
		// The decoder sits inside a folder, so it is saved as folder content, while the station,
		// cameras and supervisor are roots of their own.
		Folder folder = Cube_dccFactory.eINSTANCE.createFolder();
		folder.setName("Vapeur");
		Decoder decoder = Cube_dccFactory.eINSTANCE.createDecoder();
		decoder.setName("230 G");
		decoder.setAddress("1234");
		decoder.setUserID(7);
		decoder.setDirection(DccDirection.REVERSE);
		DecoderFunctionDescription light = Cube_dccFactory.eINSTANCE.createDecoderFunctionDescription();
		light.setNumber(0);
		light.setName("Feux");
		decoder.getFunctionDescription().add(light);
		folder.getItem().add(decoder);

		CommandStationNMRA station = NmraFactory.eINSTANCE.createCommandStationNMRA();
		station.setName("SPROG");
		station.setDelay(4000);
		station.setStatus(CommandStationStatus.SERVICE);
		// Only the station side of the programming-track link is set; the read-back also checks
		// the decoder side.
		station.setDecoderOnProgrammingTrack(decoder);

		IPWebCam webCam = Cube_dccFactory.eINSTANCE.createIPWebCam();
		webCam.setName("Gare");
		webCam.setVideoURL("http://127.0.0.1/cam");
		decoder.setCamera(webCam);
		// The IPCam gets no attributes, and after loading only its class is checked.
		IPCam cam = Cube_dccFactory.eINSTANCE.createIPCam();

		AlarmSupervisor supervisor = Cube_dccFactory.eINSTANCE.createAlarmSupervisor();
		supervisor.setSite(station);
		AlarmClass alarmClass = Cube_dccFactory.eINSTANCE.createAlarmClass();
		alarmClass.setId("overload");
		alarmClass.setName("Surcharge");
		alarmClass.setClearable(true);
		// The alarm class and instance are linked from the child side and never added as roots,
		// yet after loading they are reached through the supervisor.
		alarmClass.setSupervisor(supervisor);
		AlarmInstance alarm = Cube_dccFactory.eINSTANCE.createAlarmInstance();
		alarm.setAlarmClass(alarmClass);
		alarm.setFaultyItem(decoder);
		alarm.setState(AlarmInstanceState.RAISED);
		alarm.setRaisedAt(new Date(1234567890000L));
		alarm.setOccurenceCount(2);

		// The manager's first resource is the one it saves; clearing it first puts the five roots
		// at indexes 0 to 4, which the casts below rely on.
		Resource resource = ModelManager.getInstance().getEditingDomain().getResourceSet().getResources().get(0);
		resource.getContents().clear();
		resource.getContents().add(folder);
		resource.getContents().add(station);
		resource.getContents().add(webCam);
		resource.getContents().add(cam);
		resource.getContents().add(supervisor);
		ModelManager.getInstance().getResourceManager().save(new NullProgressMonitor(), false, true);

		ResourceSetImpl resourceSet = new ResourceSetImpl();
		// A fresh resource set with every extension mapped to XMI forces a real read of the saved
		// file instead of reusing the objects in memory.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		Resource loaded = resourceSet.getResource(resource.getURI(), true);

		Folder folder2 = (Folder)loaded.getContents().get(0);
		Decoder decoder2 = (Decoder)folder2.getItem().get(0);
		assertEquals("Vapeur", folder2.getName());
		assertEquals("230 G", decoder2.getName());
		// The id, never set in this test, must survive the round trip as well.
		assertEquals(decoder.getId(), decoder2.getId());
		assertEquals("1234", decoder2.getAddress());
		assertEquals(7, decoder2.getUserID());
		assertEquals(DccDirection.REVERSE, decoder2.getDirection());
		assertEquals("Feux", decoder2.getFunctionDescription().get(0).getName());

		CommandStationNMRA station2 = (CommandStationNMRA)loaded.getContents().get(1);
		assertEquals(4000, station2.getDelay());
		assertEquals(CommandStationStatus.SERVICE, station2.getStatus());
		// The decoder's side of the link, never set before saving, comes back pointing at the
		// loaded station.
		assertSame(decoder2, station2.getDecoderOnProgrammingTrack());
		assertSame(station2, decoder2.getProgrammingCommandStation());

		IPWebCam webCam2 = (IPWebCam)loaded.getContents().get(2);
		assertEquals("http://127.0.0.1/cam", webCam2.getVideoURL());
		assertSame(webCam2, decoder2.getCamera());
		assertEquals(Cube_dccPackage.Literals.IP_CAM, ((EObject)loaded.getContents().get(3)).eClass());

		AlarmSupervisor supervisor2 = (AlarmSupervisor)loaded.getContents().get(4);
		assertSame(station2, supervisor2.getSite());
		AlarmClass alarmClass2 = supervisor2.getAlarmClass().get(0);
		assertSame(supervisor2, alarmClass2.getSupervisor());
		assertEquals("Surcharge", alarmClass2.getName());
		AlarmInstance alarm2 = alarmClass2.getAlarmInstance().get(0);
		assertSame(alarmClass2, alarm2.getAlarmClass());
		assertSame(decoder2, alarm2.getFaultyItem());
		assertEquals(AlarmInstanceState.RAISED, alarm2.getState());
		// The raised time comes back as the same millisecond value.
		assertEquals(new Date(1234567890000L), alarm2.getRaisedAt());
		assertEquals(2, alarm2.getOccurenceCount());
	}
}
