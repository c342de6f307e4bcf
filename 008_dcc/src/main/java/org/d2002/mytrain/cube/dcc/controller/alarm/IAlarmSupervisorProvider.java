/*
 * Gives a view the alarm supervisor controller whose model and events it displays.
 */
package org.d2002.mytrain.cube.dcc.controller.alarm;

public interface IAlarmSupervisorProvider
{
	AlarmSupervisorController getAlarmSupervisor();
}
