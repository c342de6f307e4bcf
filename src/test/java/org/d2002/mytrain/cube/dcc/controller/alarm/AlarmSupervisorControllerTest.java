/*
 * Checks the life of alarm instances kept by one supervisor per site: raise, acknowledge, clear
 * and delete. Each call returns whether it changed anything, and a listener records each created,
 * state-change and deleted event in order. The boolean after a class's description decides whether
 * clearing is allowed, as overload (true) and lost (false) show. Class ids differ between tests
 * because AlarmManager is one shared instance that refuses a repeated id.
 */
package org.d2002.mytrain.cube.dcc.controller.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.eclipse.core.runtime.AssertionFailedException;
import org.junit.jupiter.api.Test;

/**
 * Alarms of a site raised, acknowledged, cleared and deleted, with the listeners told.
 */
class AlarmSupervisorControllerTest {

	@Test
	void raiseAckClearAndDeleteAlarms() {
		AlarmManager manager = AlarmManager.getInstance();
		AlarmClass overload = manager.createAlarmClass("overload", "Surcharge", "Court-circuit sur la voie", true, false);
		AlarmClass lost = manager.createAlarmClass("lost", "Perdu", "Le d\u00e9codeur ne r\u00e9pond plus", false, false);
		// A second class with an existing id is refused by an Eclipse assertion, whatever its
		// other arguments.
		assertThrows(AssertionFailedException.class, () -> manager.createAlarmClass("lost", "", "", false, false));
		CommandStationNMRA site = NmraFactory.eINSTANCE.createCommandStationNMRA();
		AlarmSupervisorController supervisor = manager.createAlarmSupervison(site);
		// Only one supervisor may exist per site, so a second one for the same station is refused.
		assertThrows(AssertionFailedException.class, () -> manager.createAlarmSupervison(site));
		Decoder loco = Cube_dccFactory.eINSTANCE.createDecoder();
		// The listener is attached before any raise, so the list holds only this test's events.
		List<String> events = events(supervisor);

		// clearable: raised once, acknowledged, then cleared, which deletes it
		assertTrue(supervisor.raiseAlarm(overload, loco));
		// Raising a clearable alarm that is already raised returns false; the count stays 1 and no
		// second raised event is sent.
		assertFalse(supervisor.raiseAlarm(overload, loco));
		AlarmInstance instance = supervisor.getAlarmInstance(overload, loco);
		assertEquals(AlarmInstanceState.RAISED, instance.getState());
		assertEquals(1, instance.getOccurenceCount());
		assertNotNull(instance.getRaisedAt());
		// One instance of this class is open, the one for loco.
		assertEquals(1, supervisor.getAlarmClassCount(overload));
		assertTrue(supervisor.ackAlarm(overload, loco));
		assertEquals(AlarmInstanceState.ACK, instance.getState());
		// Acknowledging twice is refused the second time and sends no event.
		assertFalse(supervisor.ackAlarm(overload, loco));
		// Clearing an acknowledged alarm deletes it at once; only a deleted event follows, with no
		// cleared event. The class then leaves the supervisor too.
		assertTrue(supervisor.clearAlarm(overload, loco));
		assertFalse(supervisor.hasAlarmClass(overload));
		assertNull(supervisor.getAlarmClass(overload));

		// raised again, cleared, then acknowledged, which deletes it
		supervisor.raiseAlarm(overload, loco);
		assertTrue(supervisor.clearAlarm(overload, loco));
		assertEquals(AlarmInstanceState.CLEARED, supervisor.getAlarmInstance(overload, loco).getState());
		// Acknowledging a cleared alarm deletes it; only a deleted event is sent here, with no ack
		// event.
		assertTrue(supervisor.ackAlarm(overload, loco));
		assertNull(supervisor.getAlarmInstance(overload, loco));

		// not clearable: every raise counts, clearing is refused, the ack deletes it
		supervisor.raiseAlarm(lost, loco);
		supervisor.raiseAlarm(lost, loco);
		// Unlike the clearable class, each raise of a class that cannot be cleared counts and
		// sends its own raised event: two raises give occurrence count 2.
		assertEquals(2, supervisor.getAlarmInstance(lost, loco).getOccurenceCount());
		// The refusal leaves the instance open, so one alarm is still counted.
		assertFalse(supervisor.clearAlarm(lost, loco));
		assertEquals(1, supervisor.getAlarmCount());
		assertTrue(supervisor.deleteAlarm(supervisor.getAlarmInstance(lost, loco)));
		assertEquals(0, supervisor.getAlarmCount());
		// The model's class list empties with the last instance of the class.
		assertEquals(0, supervisor.getModel().getAlarmClass().size());

		// The expected events trace the three cycles above. Note the single raised event for
		// overload despite two raises, and the two raised events for lost.
		assertEquals(List.of("overload created", "overload raised", "overload ack", "overload deleted",
				"overload created", "overload raised", "overload cleared", "overload deleted", "lost created",
				"lost raised", "lost raised", "lost deleted"), events);
	}

	@Test
	void clearOrAckOfAnAlarmNeverRaisedLeavesNothing() {
		AlarmManager manager = AlarmManager.getInstance();
		AlarmClass blocked = manager.createAlarmClass("blocked", "Bloqu\u00e9", "Aiguillage bloqu\u00e9", true, false);
		AlarmClass jammed = manager.createAlarmClass("jammed", "Coinc\u00e9", "Moteur coinc\u00e9", false, false);
		AlarmSupervisorController supervisor = manager.createAlarmSupervison(NmraFactory.eINSTANCE.createCommandStationNMRA());
		Decoder loco = Cube_dccFactory.eINSTANCE.createDecoder();
		List<String> events = events(supervisor);

		assertFalse(supervisor.clearAlarm(blocked, loco));
		assertFalse(supervisor.ackAlarm(blocked, loco));
		assertFalse(supervisor.clearAlarm(jammed, loco));
		assertFalse(supervisor.ackAlarm(jammed, loco));
		assertNull(supervisor.getAlarmInstance(blocked, loco));
		assertNull(supervisor.getAlarmInstance(jammed, loco));
		assertEquals(0, supervisor.getAlarmCount());
		assertEquals(0, supervisor.getModel().getAlarmClass().size());
		assertEquals(List.of(), events);

		// a raised one is still cleared, then acknowledged
		assertTrue(supervisor.raiseAlarm(blocked, loco));
		assertTrue(supervisor.clearAlarm(blocked, loco));
		assertTrue(supervisor.ackAlarm(blocked, loco));
		assertEquals(0, supervisor.getAlarmCount());
	}

	/** The supervisor's events, as "class state", "class created" or "class deleted". */
	private static List<String> events(AlarmSupervisorController supervisor) {
		// The assertions read this list right after each call, so they rely on the listener
		// running before each supervisor call returns.
		List<String> events = new ArrayList<String>();
		supervisor.addListener(new AlarmSupervisorListener() {
			public void onAlarmStateChange(AlarmInstance alarmInstance, AlarmInstanceState state) {
				// The state's text appears in the expected lists in lower case, as in "overload
				// raised".
				events.add(alarmInstance.getAlarmClass().getId() + " " + state);
			}

			public void onAlarmDeleted(AlarmInstance alarmInstance) {
				events.add(alarmInstance.getAlarmClass().getId() + " deleted");
			}

			public void onAlarmCreated(AlarmInstance alarmInstance) {
				events.add(alarmInstance.getAlarmClass().getId() + " created");
			}
		});
		return events;
	}
}
