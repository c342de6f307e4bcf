/*
 * Callbacks a supervisor controller invokes by method name when an alarm instance is created,
 * changes state or is deleted.
 */
package org.d2002.mytrain.cube.dcc.controller.alarm;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState;

public interface AlarmSupervisorListener
{
	void onAlarmStateChange(AlarmInstance alarmInstance, AlarmInstanceState state);
	void onAlarmDeleted(AlarmInstance alarmInstance);
	void onAlarmCreated(AlarmInstance alarmInstance);
}
