/*
 * Starts the host through DccHostFixture and opens its window. It then raises two alarms on the
 * fixture's command station through the host's supervisor, and polls the window until both class
 * names and the summary count appear. The "viewer." prefix keeps these class ids apart from those
 * of the other alarm test in the shared manager.
 */
package org.d2002.mytrain.cube.dcc.controller.alarm;

import org.d2002.mytrain.core.rap.DccHostFixture;
import org.d2002.mytrain.core.rap.MyTrainHost;
import org.d2002.mytrain.core.rap.RapClient;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The alarm viewer of the host's window: alarms raised while it is open are listed, and its
 * summary counts them.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class AlarmViewerTest {

	@Test
	void listsTheRaisedAlarms() throws Exception {
		try (DccHostFixture host = new DccHostFixture()) {
			AlarmClass overload = AlarmManager.getInstance().createAlarmClass("viewer.overload", "Court-circuit",
					"Surcharge de la voie", true, false);
			AlarmClass lost = AlarmManager.getInstance().createAlarmClass("viewer.lost", "Perte de liaison",
					"Centrale muette", true, false);
			RapClient window = host.open();
			// find fails at once if this status text is missing, so the viewer is shown before any
			// alarm is raised.
			window.find("Fonctionnement nominal");

			// The raise happens outside any request of the window; the window learns of it only
			// through until's polls.
			MyTrainHost.getAlarmSupervisor().raiseAlarm(overload, host.commandStation);
			MyTrainHost.getAlarmSupervisor().raiseAlarm(lost, host.commandStation);
			window.until("two alarms listed", () -> window.containing("Court-circuit") != null
					&& window.containing("Perte de liaison") != null);
			window.until("two alarms counted", () -> window.containing("2 alarme(s) en cours") != null);
		}
	}
}
