package org.d2002.mytrain.cube.dcc.controller.commandstation;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.d2002.swt.action.IActionProvider;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.action.IAction;

import dccstation.CommandStationServer;

/**
 * The command station stand-in on 127.0.0.1, an NMRA station of an emptied model pointed at it by
 * the settings, and its controller from FactoryManager.
 */
public class StationFixture implements AutoCloseable {

	public final CommandStationServer server;
	public final Resource resource;
	public final CommandStationNMRA station;
	public final CommandStationControllerNMRA controller;

	public StationFixture() throws Exception {
		server = new CommandStationServer(0);
		System.setProperty(CommandStationControllerNMRA.HOST_SETTING, "127.0.0.1");
		System.setProperty(CommandStationControllerNMRA.PORT_SETTING, Integer.toString(server.getPort()));
		// The model manager's resource set is expected to hold at least one resource; this fixture
		// and DccHostFixture both use the first one.
		resource = ModelManager.getInstance().getEditingDomain().getResourceSet().getResources().get(0);
		resource.getContents().clear();
		station = NmraFactory.eINSTANCE.createCommandStationNMRA();
		station.setName("SPROG");
		station.setDelay(4000);
		resource.getContents().add(station);
		controller = (CommandStationControllerNMRA) CommandStationManager.getInstance().getController(station);
	}

	/** A decoder of the model with that address and user ID, and its controller. */
	public DecoderController decoder(String address, int userID) {
		Decoder decoder = Cube_dccFactory.eINSTANCE.createDecoder();
		// The decoder joins the model before its controller is fetched, and address and user ID
		// are then set through that controller.
		resource.getContents().add(decoder);
		DecoderController decoderController = CommandStationManager.getInstance().getController(decoder);
		decoderController.setAddress(address, false);
		decoderController.setUserID(userID);
		return decoderController;
	}

	/** Activates the station and switches the power on, through the menu's actions. */
	public void powerOn() throws Exception {
		run(controller, AbstractCommandStationController.ACTION_ACTIVATE);
		run(controller, AbstractCommandStationController.ACTION_POWERON);
	}

	/** Runs the action as a menu does, and waits for its job's result. */
	public static IStatus run(IActionProvider provider, String id) throws InterruptedException {
		IAction action = provider.getAction(id);
		// A one-element array, because the anonymous listener can write only through an
		// effectively final holder.
		IStatus[] result = new IStatus[1];
		CountDownLatch done = new CountDownLatch(1);
		IJobChangeListener listener = new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				// Only jobs whose family is the action count; jobs from other sources that end
				// meanwhile are ignored.
				if (event.getJob().belongsTo(action)) {
					result[0] = event.getResult();
					done.countDown();
				}
			}
		};
		// The listener is registered before the action runs, so a job that ends at once is still
		// seen.
		Job.getJobManager().addJobChangeListener(listener);
		try {
			action.run();
			done.await(20, TimeUnit.SECONDS);
		}
		finally {
			// Removed even when the wait is interrupted, so listeners never pile up across tests.
			Job.getJobManager().removeJobChangeListener(listener);
		}
		return result[0];
	}

	@Override
	public void close() throws Exception {
		// deactivate throws in the DEACTIVATED status, as CommandStationControllerTest shows,
		// hence the check.
		if (station.getStatus() != CommandStationStatus.DEACTIVATED)
			controller.deactivate(null);
		server.close();
		// The model is emptied last, so the next fixture starts from an empty resource.
		resource.getContents().clear();
	}
}
