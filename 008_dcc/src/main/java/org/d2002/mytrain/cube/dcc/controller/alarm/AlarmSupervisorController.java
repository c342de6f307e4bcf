/*
 * Tracks alarms for one site on an EMF AlarmSupervisor model. The supervisor holds its own copies
 * of alarm class templates, matched by id, and each copy holds one instance per faulty item.
 * raiseAlarm, clearAlarm and ackAlarm move an instance from UNDEFINED to RAISED and then to ACK or
 * CLEARED; finishing both ack and clear, or auto-deletion, removes it. Listeners are notified by
 * event name on create, state change and delete, and alarmCount follows the number of live
 * instances.
 */
package org.d2002.mytrain.cube.dcc.controller.alarm;

import java.util.Date;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.util.misc.PersistentEventNotifier;
import org.d2002.util.rap.Activator;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class AlarmSupervisorController extends PersistentEventNotifier<AlarmSupervisorListener>
{
	private AlarmSupervisor	supervisor;
	/**
	 * Count of live alarm instances. It goes up only when getAlarmInstance creates one and down
	 * only in deleteAlarm.
	 */
	private int alarmCount = 0;

	AlarmSupervisorController(IdentifiableItem site)
	{
		supervisor = Cube_dccFactory.eINSTANCE.createAlarmSupervisor();
		supervisor.setSite(site);
	}

	public AlarmSupervisor getModel()
	{
		return supervisor;
	}

	@Override
	public String toString()
	{
		return supervisor.toString();
	}

	public int getAlarmCount()
	{
		return alarmCount;
	}

	@Override
	public void addListener(AlarmSupervisorListener listener)
	{
		super.addListener(listener);
	}

	@Override
	public void removeListener(AlarmSupervisorListener listener)
	{
		super.removeListener(listener);
	}

	// ------------------------------------------------------------------------
	// Alarm API
	// ------------------------------------------------------------------------
	public boolean raiseAlarm(AlarmClass alarmClass, IdentifiableItem faultyItem)
	{
		// Looking up with create set makes a new instance in UNDEFINED state, counted and
		// announced, when the item has no alarm of this class yet.
		AlarmInstance alarmInstance = getAlarmInstance(alarmClass, faultyItem, true);

		// A non-clearable alarm is re-raised on every call. Each call bumps the occurrence count
		// and notifies again, so two raises give a count of 2.
		if (!alarmClass.isClearable())
		{
			alarmInstance.setState(AlarmInstanceState.RAISED);
			alarmInstance.setRaisedAt(new Date());
			alarmInstance.setOccurenceCount(alarmInstance.getOccurenceCount() + 1);
			notifyAlarmStateChange(alarmInstance);
		}
		else
		{
			// A clearable alarm already RAISED is left alone. Raising it twice gives true then
			// false, and its occurrence count stays at 1.
			if (alarmInstance.getState().equals(AlarmInstanceState.RAISED))
				return false;

			alarmInstance.setState(AlarmInstanceState.RAISED);
			alarmInstance.setRaisedAt(new Date());
			alarmInstance.setOccurenceCount(alarmInstance.getOccurenceCount() + 1);
			notifyAlarmStateChange(alarmInstance);
		}
		System.out.println("Alarm raised "+ alarmInstance);
		return true;
	}

	public boolean clearAlarm(AlarmClass alarmClass, IdentifiableItem faultyItem)
	{
		// No creation here, so clearing an alarm that was never raised returns false.
		AlarmInstance alarmInstance = getAlarmInstance(alarmClass, faultyItem, false);
		if (alarmInstance == null)
		{
			Activator.logger.error("Only raised alarm can be cleared [%s]", alarmInstance);
			return false;
		}

		// Non-clearable alarms leave the RAISED state only through ackAlarm, which deletes them.
		if (!alarmClass.isClearable())
		{
			Activator.logger.error("Non clearable alarm can not be cleared [%s]", alarmInstance);
			return false;
		}

		switch (alarmInstance.getState())
		{
			case RAISED:
				alarmInstance.setState(AlarmInstanceState.CLEARED);
				alarmInstance.setClearedAt(new Date());
				notifyAlarmStateChange(alarmInstance);
				System.out.println("Alarm cleared "+ alarmInstance);				
				// With auto-delete the instance is removed right after the CLEARED notification,
				// so listeners see the state change and then the deletion.
				if (alarmClass.isAutoDeleted())
					deleteAlarm(alarmInstance);
				return true;

			// Already acknowledged, so clearing finishes the alarm's life and it is deleted.
			case ACK:
				System.out.println("Alarm cleared "+ alarmInstance);				
				return deleteAlarm(alarmInstance);

			case CLEARED:
				return false;

			// Reached for UNDEFINED, meaning the instance exists but was never raised.
			default:
				Activator.logger.error("Invalid alarm state %s", alarmInstance);
				return false;
		}
	}

	public boolean ackAlarm(AlarmClass alarmClass, IdentifiableItem faultyItem)
	{
		AlarmInstance alarmInstance = getAlarmInstance(alarmClass, faultyItem, false);

		if (alarmInstance == null)
		{
			Activator.logger.error("Only raised or cleared alarm can be ack [%s]", alarmInstance);
			return false;
		}

		// Acknowledging a non-clearable alarm deletes it, whatever its current state.
		if (!alarmClass.isClearable())
			return deleteAlarm(alarmInstance);

		switch (alarmInstance.getState())
		{
			case RAISED:
				alarmInstance.setState(AlarmInstanceState.ACK);
				alarmInstance.setAckAt(new Date());
				System.out.println("Alarm ack "+ alarmInstance);				
				notifyAlarmStateChange(alarmInstance);
				return true;

			case ACK:
				Activator.logger.error("Ack alarm can not be ack [%s]", alarmInstance);
				return false;

			// Already cleared, so the acknowledgement is the last step and the instance is
			// deleted.
			case CLEARED:
				System.out.println("Alarm ack "+ alarmInstance);				
				return deleteAlarm(alarmInstance);

			default:
				Activator.logger.error("Invalid alarm state %s", alarmInstance);
				return false;
		}
	}

	/**
	 * The deletion event fires before the instance is detached, so listeners can still read its
	 * class and faulty item. Always returns true.
	 */
	public boolean deleteAlarm(AlarmInstance alarmInstance)
	{
		System.out.println("Alarm deleted "+ alarmInstance);
		alarmCount--;
		notifyEvent("onAlarmDeleted", alarmInstance);				

		AlarmClass alarmClass = alarmInstance.getAlarmClass();
		EcoreUtil.remove(alarmInstance);
		// When the supervisor's class copy has no instances left it is removed too, so a later
		// raise copies the template again.
		if (alarmClass.getAlarmInstance().size() == 0)
		{
			System.out.println("Alarm class deleted "+ alarmClass);				
			EcoreUtil.remove(alarmClass);
		}
		return true;
	}

	public AlarmInstance getAlarmInstance(AlarmClass alarmClass, IdentifiableItem faultyItem)
	{
		return getAlarmInstance(alarmClass, faultyItem, false);
	}

	private AlarmInstance getAlarmInstance(AlarmClass alarmClass, IdentifiableItem faultyItem, boolean create)
	{
		// The caller must pass a template, not a supervisor-owned copy; the assertion fails for a
		// class that already has a supervisor.
		Assert.isNotNull(alarmClass);
		Assert.isTrue(alarmClass.getSupervisor() == null);
		AlarmClass localAlarmClass = getAlarmClass(alarmClass, create);

		if (localAlarmClass == null)
			return null;

		// Faulty items are compared with equals, so one instance exists per item within a class
		// copy.
		for (AlarmInstance alarmInstance : localAlarmClass.getAlarmInstance())
			if (alarmInstance.getFaultyItem().equals(faultyItem))
				return alarmInstance;

		if (create)
		{
			// The new instance is linked to the supervisor's copy of the class, not to the
			// template, so later lookups through that copy find it.
			AlarmInstance alarmInstance = Cube_dccFactory.eINSTANCE.createAlarmInstance();
			alarmInstance.setFaultyItem(faultyItem);
			alarmInstance.setAlarmClass(localAlarmClass);
			alarmInstance.setState(AlarmInstanceState.UNDEFINED);
			System.out.println("Alarm created "+ alarmInstance);				
			alarmCount++;
			notifyEvent("onAlarmCreated", alarmInstance);				
			return alarmInstance;
		}
		return null;
	}

	private AlarmClass getAlarmClass(AlarmClass alarmClass, boolean create)
	{
		Assert.isTrue(alarmClass.getSupervisor() == null);
		// Templates and copies are separate objects, so classes are matched by id rather than by
		// identity.
		for (AlarmClass localAlarmClass : supervisor.getAlarmClass())
			if (localAlarmClass.getId().equals(alarmClass.getId()))
				return localAlarmClass;
		if (create)
		{
			// EcoreUtil.copy makes a copy of the template; attaching it to the supervisor keeps
			// the shared template unowned for other supervisors.
			AlarmClass newAlarmClass = EcoreUtil.copy(alarmClass);
			newAlarmClass.setSupervisor(supervisor);
			System.out.println("Alarm class created "+ newAlarmClass);				
			return newAlarmClass;
		}
		return null;
	}

	// ------------------------------------------------------------------------
	// Query API
	// ------------------------------------------------------------------------
	/**
	 * Get the supervisor's copy of the given alarm class, or null if there is none.
	 */
	
	public AlarmClass getAlarmClass(AlarmClass alarmClass)
	{
		return getAlarmClass(alarmClass, false);
	}

	public boolean hasAlarmClass(AlarmClass alarmClass)
	{
		// True only when this supervisor has a copy of the class holding at least one instance; a
		// missing copy counts as 0.
		if (getAlarmClassCount(alarmClass) > 0)
			return true;
		return false;
	}
	
	public int getAlarmClassCount(AlarmClass alarmClass)
	{
		AlarmClass lac = getAlarmClass(alarmClass);
		return lac == null ? 0 : lac.getAlarmInstance().size();
	}
	
	// ------------------------------------------------------------------------
	// Listener part
	// ------------------------------------------------------------------------
	protected void notifyAlarmStateChange(AlarmInstance alarmInstance)
	{
		// The current state is passed along with the instance to match the listener's two-argument
		// onAlarmStateChange.
		notifyEvent("onAlarmStateChange", alarmInstance, alarmInstance.getState());
	}
}
