/*
 * Process-wide registry, created lazily on first getInstance. It holds alarm class templates keyed
 * by id and one supervisor controller per site keyed by the site's id. Both create methods refuse
 * duplicate keys through Eclipse Assert, which throws instead of replacing the entry.
 */
package org.d2002.mytrain.cube.dcc.controller.alarm;

import java.util.HashMap;
import java.util.Map;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.eclipse.core.runtime.Assert;

public class AlarmManager
{

	private static AlarmManager	instance	= null;

	/**
	 * The instance is created on the first call and the same object is returned afterwards.
	 */
	public static AlarmManager getInstance()
	{
		if (instance == null)
			instance = new AlarmManager();
		return instance;
	}

	private Map<String, AlarmClass>					alarmClassMap;
	private Map<String, AlarmSupervisorController>	alarmSupervisorMap;

	private AlarmManager()
	{
		instance = this;
		alarmClassMap = new HashMap<String, AlarmClass>();
		alarmSupervisorMap = new HashMap<String, AlarmSupervisorController>();
	}

	// ------------------------------------------------------------------------
	// AlarmClass management
	// ------------------------------------------------------------------------
	public AlarmClass createAlarmClass(String id, String name, String description, boolean isClearable,
			boolean isAutoDeleted)
	{
		AlarmClass alarmClass = Cube_dccFactory.eINSTANCE.createAlarmClass();
		// A repeated id makes Assert throw, so the first registered template stays in the map. The
		// factory object created just above is discarded in that case.
		Assert.isTrue(!alarmClassMap.containsKey(id), String.format("alarm id %s already registered", id));
		alarmClass.setId(id);
		alarmClass.setName(name);
		alarmClass.setDescription(description);
		alarmClass.setClearable(isClearable);
		alarmClass.setAutoDeleted(isAutoDeleted);
		alarmClassMap.put(id, alarmClass);
		return alarmClass;
	}

	// ------------------------------------------------------------------------
	// AlarmSupervisor management
	// ------------------------------------------------------------------------
	public AlarmSupervisorController createAlarmSupervison(IdentifiableItem site)
	{
		Assert.isTrue(!alarmSupervisorMap.containsKey(site.getId()), String.format("site %s is already supervised",
				site));
		AlarmSupervisorController supervisor = new AlarmSupervisorController(site);
		alarmSupervisorMap.put(site.getId(), supervisor);
		return supervisor;
	}
}
