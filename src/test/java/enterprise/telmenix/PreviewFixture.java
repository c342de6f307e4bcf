package enterprise.telmenix;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doCallRealMethod;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import enterprise.ProjectController;
import enterprise.gui.MainFrame;
import enterprise.gui.PreviewPanel;
import enterprise.handlers2.LicenseManager;
import enterprise.zoom.ZoomSettings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The editor's Preview tab with its applet, started from behind the hidden strings that stop it:
 * the rest of PreviewPanel.initComponents after its refused layout constraint, MainFrame.setAppletSize
 * and init() as ProjectController.setAppletSize runs them (HtmlParameters.loadHTML never ends on its
 * hidden marks), start() without the hidden progress image and registration lookup, a zoom object
 * in place of what ZoomManager.loadParameters reads from the descriptor (whose keys are hidden), and
 * the loop of run(). The exported files are built here: the descriptors are empty (their fields
 * cannot be read), the tiles are PNGs handed to the views' bitmaps as ImageLoader2 would hand them,
 * and the view data is encoded with the key of the edition, ProjectController.checkKey().
 */
class PreviewFixture {
	static final int W = 200, H = 150;
	static final int GREY = 0x808080, BLUE = 0x0000c0, GREEN = 0x00c000;

	final Path dir;
	final JFrame frame = new JFrame();
	PreviewPanel panel;
	TelmeNixApplet viewer;
	ZoomRenderer gfx;
	ZoomManager model;
	ImageNode home, east;
	ZoomView top, blue, green;
	/** What a command threw: it would end the applet's run(); the loop here goes on. */
	final List<Throwable> failures = new CopyOnWriteArrayList<>();

	PreviewFixture(Path dir) throws Exception {
		this.dir = dir;
		ZoomSettings project = new ZoomSettings();
		project.name = "tour";
		project.width = W;
		project.height = H;
		ProjectController.currentProject = project;
		edition(LicenseManager.EDITION_ULTIMATE);
		SwingUtilities.invokeAndWait(() -> {
			viewer = new TelmeNixApplet();
			panel = new PreviewPanel(viewer); // PreviewPanel.java:35 refuses the hidden constraint
			try {
				JPanel content = (JPanel) get(panel, "contentPanel");
				panel.add(content, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(500, 500, 500, 500), 0, 0));
				Constructor<?> resized = Class.forName("enterprise.gui.PreviewPanel$2").getDeclaredConstructor(PreviewPanel.class);
				resized.setAccessible(true);
				panel.addComponentListener((ComponentListener) resized.newInstance(panel));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			frame.setContentPane(panel);
			frame.setSize(W + 100, H + 100);
			frame.setVisible(true);
		});
		MainFrame main = mock(MainFrame.class);
		main.appletPanel = panel;
		main.telmeNix = viewer;
		doCallRealMethod().when(main).setAppletSize(any());
		SwingUtilities.invokeAndWait(() -> {
			main.setAppletSize(new Dimension(project.width, project.height));
			panel.revalidate();
			viewer.init();
		});
		gfx = new ZoomRenderer();
		set(gfx, "applet", viewer);
		set(gfx, "width", W);
		set(gfx, "height", H);
		set(gfx, "pixelCount", W * H);
		for (String buffer : new String[] { "currentBuffer", "renderBuffer", "sourceBuffer" })
			set(gfx, buffer, new int[W * H]);
		set(gfx, "imageSize", new Dimension());
		call(gfx, "loadCursors");
		set(viewer, "gfx", gfx);
		set(viewer, "zoomEngine", new ZoomRenderer2(viewer));
		set(viewer, "effectEngine", new ZoomTransition(viewer));
		seed(LicenseManager.EDITION_ULTIMATE);
		call(viewer, "refreshImage");
		call(viewer, "markInitialized");
		CommandQeueu queue = new CommandQeueu();
		set(viewer, "commandQueue", queue);
		Thread loop = new Thread(() -> {
			while (true) {
				call(viewer, "waitForCommands");
				while (!queue.isEmpty()) {
					try {
						queue.removeCommand().execute(viewer);
					} catch (RuntimeException e) {
						failures.add(e);
					}
				}
				gfx.changeCursor(2);
				call(viewer, "repaintHover");
				gfx.enableViews();
				call(viewer, "refreshImage");
				System.gc();
			}
		});
		loop.setDaemon(true);
		loop.start();
		await(() -> viewer.isDone() == 1);
	}

	/** The edition as ImageNode.initViews reads it, through ProjectController.isEnterprise(). */
	static void edition(int edition) {
		LicenseManager licence = mock(LicenseManager.class);
		when(licence.getEdition()).thenReturn(edition);
		ProjectController.licenseInfo = licence;
	}

	/**
	 * Loads the exported project in the given edition: a grey image holding a blue view, with a
	 * green neighbour to the right.
	 */
	void seed(int edition) throws Exception {
		if (get(viewer, "commandQueue") != null)
			await(() -> viewer.isDone() == 1);
		edition(edition);
		viewer.enterprise = false; // as the editor's new applet for each preview has it
		model = new ZoomManager(viewer);
		home = new ImageNode(viewer, model);
		east = new ImageNode(viewer, model);
		top = view(home, 0, -1, 0, 0, W, H, GREY, "top");
		blue = view(home, 1, 0, 50, 40, 100, 75, BLUE, "blue");
		green = view(east, 0, -1, 0, 0, W, H, GREEN, "green");
		((String[]) get(home, "neighborURLs"))[2] = descriptor("east");
		east.loadParameters(descriptor("east"));
		model.setTopImage(home);
		model.setCurImage(home);
		home.loadParameters(descriptor("home"));
		home.loadNeighborParameters();
		call(model, "loadMaskImages");
		for (ImageNode node : new ImageNode[] { east, home }) {
			node.setTopView(node.createOrGetView(0));
			node.setCurrentView(node.createOrGetView(0));
		}
		gfx.setSourceBuffer((int[]) call(model, "resolveBuffer"));
		viewer.setZoomObject(model);
		mouse(MouseEvent.MOUSE_EXITED, 0, 0);
		call(viewer, "refreshImage");
	}

	private ZoomView view(ImageNode node, int id, int parentId, int x, int y, int w, int h, int rgb, String tag)
			throws Exception {
		ZoomView view = node.createOrGetView(id);
		set(view, "data", encode(ProjectController.checkKey(),
				String.format("%06d%06d%06d%06d%06d", x * 100, y * 100, w * 100, h * 100, 0)));
		set(view, "name", tag);
		Bitmap tile = new Bitmap(dir.resolve(tag + ".png").toUri().toString(), new Dimension(W, H));
		tile.setCache(png(rgb, rgb));
		set(view, "source", tile);
		if (parentId != -1) {
			ZoomView parent = node.createOrGetView(parentId);
			set(view, "index", parentId);
			parent.addChild(view);
			view.setParent(parent);
		}
		return view;
	}

	/** An exported descriptor: empty, since its keys and separators are hidden. */
	String descriptor(String name) throws Exception {
		Path file = dir.resolve(name);
		Files.write(file, new byte[0]);
		return file.toUri().toString();
	}

	/** The editor's view-data encoding (the inverse of ZoomView.parseData) with a seed of 'a'. */
	static String encode(int key, String digits) {
		char[] data = new char[digits.length() + 1];
		data[0] = 'a';
		int seed = 0xFFFF - key;
		for (int i = 0; i < data.length; i++) {
			int mixed = (int) (2891336453L * seed) + 'a';
			seed = (mixed & 0xFFFF) << 16 | mixed >> 16;
			if (i > 0)
				data[i] = (char) ('a' + (digits.charAt(i - 1) - '0' + (seed & 0xF) & 0xF));
		}
		return new String(data);
	}

	/** A PNG whose left half has one colour and right half another. */
	static byte[] png(int left, int right) throws Exception {
		BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++)
				image.setRGB(x, y, x < W / 2 ? left : right);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** An image decoded as the viewer's bitmaps decode the bytes they load. */
	int[] pixels(byte[] image) {
		Bitmap bitmap = new Bitmap("");
		bitmap.setCache(image);
		return bitmap.getBuffer(viewer);
	}

	void mouse(int id, int x, int y) {
		viewer.dispatchEvent(new MouseEvent(viewer, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** A pixel of the frame the applet last handed to its image, without alpha. */
	int shown(int x, int y) throws Exception {
		return ((int[]) get(gfx, "renderBuffer"))[x + y * W] & 0xffffff;
	}

	/** A pixel of the applet as the screen shows it. */
	int screen(int x, int y) throws Exception {
		Point at = viewer.getLocationOnScreen();
		return new Robot().getPixelColor(at.x + x, at.y + y).getRGB() & 0xffffff;
	}

	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			AppletUtils.sleep(20);
		assertTrue(condition.getAsBoolean());
	}

	static Object get(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}

	static Object call(Object owner, String name) {
		try {
			Method m = owner.getClass().getDeclaredMethod(name);
			m.setAccessible(true);
			return m.invoke(owner);
		} catch (Exception e) {
			throw new IllegalStateException(name, e);
		}
	}
}
