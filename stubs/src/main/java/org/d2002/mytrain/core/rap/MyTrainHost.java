// Stand-in for the host program (org.d2002.mytrain.core) that runs the DCC plug-in, not rebuilt: RAP
// on an embedded Jetty on 127.0.0.1, with the plug-in's entry points and the host's own window
// (MyTrainEntryPoint, at /mytrain). The model is the host stand-in's (ModelManager); the command
// station is reached at the settings mytrain.dcc.host and mytrain.dcc.port.
package org.d2002.mytrain.core.rap;

import java.nio.file.Files;

import org.d2002.mytrain.cube.dcc.controller.alarm.AlarmManager;
import org.d2002.mytrain.cube.dcc.controller.alarm.AlarmSupervisorController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.rap.rwt.application.ApplicationConfiguration;
import org.eclipse.rap.rwt.engine.RWTServlet;
import org.eclipse.rap.rwt.engine.RWTServletContextListener;
import org.eclipse.ui.internal.WorkbenchPlugin;

import dccstation.CommandStationServer;

public class MyTrainHost {

	private static AlarmSupervisorController alarmSupervisor;

	/** The alarms of the cube, shown in the host's window. */
	public static synchronized AlarmSupervisorController getAlarmSupervisor() {
		if (alarmSupervisor == null) {
			Folder cube = Cube_dccFactory.eINSTANCE.createFolder();
			cube.setName("MyCube");
			alarmSupervisor = AlarmManager.getInstance().createAlarmSupervison(cube);
		}
		return alarmSupervisor;
	}

	/**
	 * The workbench services that the plug-in's menus use, without OSGi: an extension registry
	 * (empty: this host reads plugin.xml itself) and the workbench plug-in, for its shared images.
	 */
	private static synchronized void startWorkbenchServices() throws CoreException {
		if (RegistryFactory.getRegistry() == null) {
			Object token = new Object();
			IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, token);
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
			new WorkbenchPlugin();
		}
	}

	/** Serves the application on 127.0.0.1 at that port (0 for any free port). */
	public static Server start(int port) throws Exception {
		startWorkbenchServices();
		Server server = new Server(new java.net.InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.setResourceBase(Files.createTempDirectory("mytrain-rap").toString());
		context.setInitParameter(ApplicationConfiguration.CONFIGURATION_PARAM, MyTrainApplication.class.getName());
		context.addEventListener(new RWTServletContextListener());
		for (String path : MyTrainApplication.paths())
			context.addServlet(RWTServlet.class, path);
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);
		server.start();
		return server;
	}

	/**
	 * Arguments: the HTTP port (default 8080) and, with "--station", the command station stand-in
	 * on the port of mytrain.dcc.port (default 2560).
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		if (args.length > 1 && args[1].equals("--station"))
		{
			CommandStationServer station = new CommandStationServer(Integer.getInteger("mytrain.dcc.port", 2560));
			station.addDecoder(new CommandStationServer.Decoder(3));
			station.setProgrammingTrackDecoder(new CommandStationServer.Decoder(4));
		}
		Server server = start(port);
		System.out.println("MyTrain on http://127.0.0.1:" + port + "/mytrain, throttle on http://127.0.0.1:" + port
				+ "/dcc?id=<decoder id>");
		server.join();
	}
}
