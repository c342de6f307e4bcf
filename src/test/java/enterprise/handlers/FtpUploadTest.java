package enterprise.handlers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import ftp.FtpClient;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JProgressBar;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Uploads the tiles of a project's images with ImageExporter.ftpCloseups to an Apache FtpServer on
 * the loopback address, over an FtpClient set up as ExportManager.sendFTP sets it up. The export
 * cannot write the tiles (their temp folder and suffixes are hidden), so the test writes them where
 * the export names them.
 */
class FtpUploadTest {
	private final String host = InetAddress.getLoopbackAddress().getHostAddress();
	private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
	private final List<File> tiles = new ArrayList<>();
	private FtpServer server;
	private int port;

	@TempDir
	Path home;

	@BeforeEach
	void startServer() throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(host);
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("user");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		user.setAuthorities(List.of(new WritePermission()));
		factory.getUserManager().save(user);
		factory.getFtplets().put("commands", new DefaultFtplet() {
			public FtpletResult beforeCommand(FtpSession session, FtpRequest request) {
				commands.add(request.getRequestLine());
				return FtpletResult.DEFAULT;
			}
		});
		server = factory.createServer();
		server.start();
		port = ((DefaultFtpServer) server).getListener("default").getPort();
		Files.createDirectories(home.resolve("site"));
	}

	@AfterEach
	void stopServer() {
		server.stop();
		tiles.forEach(File::delete);
	}

	/** An image of three nested views, with the tile of each view as the export names it. */
	private NavNode image(ZoomSettings project, String url, String value) throws Exception {
		NavNode node = new NavNode();
		node.caption = project;
		node.url = url;
		node.value = value;
		ZoomBox[] boxes = { new ZoomBox(0, 0, 320, 240, 0), new ZoomBox(40, 20, 120, 90, 15), new ZoomBox(10, 10, 40, 30, 0) };
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].document = node;
			boxes[i].layout = project;
			if (i > 0)
				boxes[i - 1].addChild(boxes[i]);
			File tile = new File(ImageExporter.getTmpDir() + value + url.substring(0, url.indexOf('.')) + boxes[i].getViewNum());
			Files.write(tile.toPath(), tileBytes(tile.getName()));
			tiles.add(tile);
		}
		node.anchor = boxes[0];
		node.tooltip = boxes[0];
		return node;
	}

	private static byte[] tileBytes(String name) {
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i * 7 + name.hashCode());
		return bytes;
	}

	@Test
	void uploadsTheTilesOfEachImageIntoTheProjectsFolderTree() throws Exception {
		ZoomSettings project = new ZoomSettings();
		project.pattern = "tour";
		project.mode = "hall";
		project.name = "1";
		NavNode[] images = { image(project, "first.jpg", "101"), image(project, "second.jpg", "202") };

		FtpClient ftpClient = new FtpClient();
		ftpClient.setPort(port);
		ftpClient.setSocketTimeout(120000);
		ftpClient.ftpConnect(host, "user", "secret");
		ftpClient.setDirectory("site");
		for (NavNode image : images)
			ImageExporter.ftpCloseups(image, new JProgressBar(), ftpClient);
		ftpClient.close();

		// the first folder's name is hidden: this server takes the nameless folder as the user's root
		Path folder = home.resolve("tour").resolve("tourhall");
		for (String tile : new String[] { "101/first0", "101/first1", "101/first2", "202/second0", "202/second1", "202/second2" })
			assertArrayEquals(tileBytes(tile.replace("/", "")), Files.readAllBytes(folder.resolve(tile)), tile);
		// the second image finds the project's folders in the listing and goes into them
		assertEquals(1, Collections.frequency(commands, "MKD tour"));
		assertEquals(1, Collections.frequency(commands, "MKD tourhall"));
		assertEquals(2, Collections.frequency(commands, "CWD tourhall"));
		assertEquals(List.of("MKD 101", "MKD 202"), commands.stream().filter(c -> c.matches("MKD \\d+")).toList());
	}
}
