package org.d2002.mytrain.core.rap;

import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationControllerNMRA;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import dccstation.CommandStationServer;

/**
 * The host on 127.0.0.1 with the command station stand-in, whose main track has a decoder at
 * address 3; the model holds an NMRA station pointed at it.
 */
public class DccHostFixture implements AutoCloseable {

	public final CommandStationServer station = new CommandStationServer(0);

	public final CommandStationServer.Decoder loco = new CommandStationServer.Decoder(3);

	public final Server server;

	public final Resource model = ModelManager.getInstance().getEditingDomain().getResourceSet().getResources().get(0);

	public final CommandStationNMRA commandStation = NmraFactory.eINSTANCE.createCommandStationNMRA();

	public DccHostFixture() throws Exception {
		station.addDecoder(loco);
		System.setProperty(CommandStationControllerNMRA.HOST_SETTING, "127.0.0.1");
		System.setProperty(CommandStationControllerNMRA.PORT_SETTING, Integer.toString(station.getPort()));
		model.getContents().clear();
		commandStation.setName("SPROG");
		model.getContents().add(commandStation);
		server = MyTrainHost.start(0);
	}

	public int port() {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** A decoder of the model at that address. */
	public Decoder decoder(String name, String address) {
		Decoder decoder = Cube_dccFactory.eINSTANCE.createDecoder();
		decoder.setName(name);
		model.getContents().add(decoder);
		DecoderController controller = CommandStationManager.getInstance().getController(decoder);
		controller.setAddress(address, false);
		return decoder;
	}

	/** Activates the station and switches its power on. */
	public void powerOn() throws Exception {
		AbstractCommandStationController<?> controller = (AbstractCommandStationController<?>) CommandStationManager
				.getInstance().getController(commandStation);
		controller.activate(null);
		controller.powerSwitch(null, true);
	}

	/** Opens the host's window. */
	public RapClient open() throws Exception {
		return new RapClient(port(), MyTrainApplication.HOST_PATH, null, null);
	}

	/** Opens the host's window and shows the object of that label, under that container, in the editor. */
	public RapClient edit(String container, String label) throws Exception {
		RapClient window = open();
		window.expand(window.find(container));
		String item = window.find(label);
		window.select(window.parent(window.find(container)), item);
		return window;
	}

	/** The host first, so that no change of the model waits for a browser that is gone. */
	@Override
	public void close() throws Exception {
		server.stop();
		if (commandStation.getStatus() != CommandStationStatus.DEACTIVATED)
			((AbstractCommandStationController<?>) CommandStationManager.getInstance().getController(commandStation))
					.deactivate(null);
		station.close();
		model.getContents().clear();
	}
}
