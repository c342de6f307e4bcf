package enterprise.handlers;

import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.raster.JimiRasterImage;

import enterprise.ProjectController;
import enterprise.gui.MessageDialog;
import enterprise.images.LoadableImage;
import enterprise.log.LogManager;
import enterprise.zoom.NavNode;
import enterprise.zoom.Tag;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import enterprise.zoom.ZoomUtils;

import ftp.FtpClient;
import ftp.FtpEntry;
import ftp.FtpException;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Writes HTML viewer files, cropped tiles, and the PAR export to disk.
 *
 * <p>Constructing an instance is not needed.  The single instance is only used
 * as the source when logging errors.
 */
public class ImageExporter {

	static private ImageExporter instance = new ImageExporter();

	// Variable that counts how many closeups have been created so far
	private static int closeupCount = 0;

	// JPEG quality between 0.0 and 1.0
	public static float jpegQuality = .75f;

	// Whether an image whose width and height both differ from the expected size is still accepted
	public static boolean fallbackFlag = false;

	public static final String textP = decodeString("");

	public static final String textB = decodeString("");

	// path to the zoom viewer file
	public static String viewerPath = "";

	public static String lastPath = "";

	public static final String textC = decodeString("");
	public static final String textD = decodeString("");
	public static final String textE = decodeString("");
	public static final String textF = decodeString("");
	public static final String textG = decodeString("");
	public static final String textH = decodeString("");
	public static final String textI = decodeString("");
	private static final String unusedTextA = decodeString("");
	public static final String textJ = decodeString("");

	public static Vector loadedUrls = new Vector();

	/**
	 * Writes an offscreen raster to a JPEG file using a dedicated output stream.
	 *
	 * @param rasterImage image fragment to persist
	 * @param filePath destination file name/path
	 * @throws ImageFormatException if the encoder rejects the raster
	 * @throws IOException if the target directory or stream cannot be opened
	 */
	static public void saveJPEG(BufferedImage rasterImage, String filePath)
			throws ImageFormatException, IOException {
		new File(ZoomUtils.stripFilename(filePath)).mkdirs();
		FileOutputStream stream = new FileOutputStream(filePath);
		ZoomUtils.debug(decodeString("") + filePath + "" +
				rasterImage.getWidth() + "" + rasterImage.getHeight() + decodeString("") + jpegQuality + "", decodeString(""));

		JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(stream);
		JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(rasterImage);
		param.setQuality(jpegQuality, true);

		encoder.encode(rasterImage, param);
		stream.close();
	}

	/**
	 * Fetches a remote image through Jimi and converts the decoded RGB payload
	 * into the project's {@link LoadableImage} type.
	 *
	 * @param sourceUrl remote image location
	 * @return loaded image wrapper
	 * @throws ImageAccessException if the URL cannot be read by Jimi
	 * @throws JimiException if decoding fails inside Jimi
	 */
	static public LoadableImage fetchImage(URL sourceUrl)
			throws ImageAccessException, JimiException {
		ZoomUtils.debug(sourceUrl.toString(), decodeString(""));
		JimiRasterImage jimiRaster = Jimi.getRasterImage(sourceUrl, 16);
		LoadableImage result = null;
		int width = jimiRaster.getWidth();
		int height = jimiRaster.getHeight();
		jimiRaster.waitFinished();

		int[] pixelBuffer = new int[width * height];
		jimiRaster.getRectangleRGB(0, 0, width, height, pixelBuffer, 0, width);
		result = new LoadableImage(pixelBuffer, width, height, null);
		pixelBuffer = null;
		jimiRaster = null;

		System.gc();

		return result;
	}

	/**
	 * Loads a JPEG from a URL into the shared pixel buffer.
	 * <p>
	 * If the URL is the current image and no reload is requested, the current
	 * image is returned. Jimi failures are converted into an
	 * {@link ImageFormatException}.
	 *
	 * @param filePath image location
	 * @param reloadRequested whether a cached image should still be reloaded
	 * @return loaded image wrapper
	 * @throws ImageFormatException if Jimi cannot decode the image
	 * @throws IOException if the image cannot be opened
	 */
	static public LoadableImage loadJPEG(URL filePath, boolean reloadRequested)
			throws ImageFormatException, IOException {
		if (filePath.equals(LoadableImage.getCurrentFileName()) && !reloadRequested) {
			ZoomUtils.debug(decodeString("") + filePath + "" + LoadableImage.getCurrentFileName(),
					decodeString(""));

			return ProjectController.getCurrentImage();
		}

		if (ProjectController.mainFrame != null)
			SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);

		loadedUrls.add(filePath);


		ZoomUtils.debug(decodeString("") + filePath + "" + LoadableImage.getCurrentFileName(),
				decodeString(""));
		JimiRasterImage jimiRaster = null;
		int[] pixels = null;
		LoadableImage result = null;
		try {
			jimiRaster = Jimi.getRasterImage(filePath);

			int width = jimiRaster.getWidth();
			int height = jimiRaster.getHeight();

			jimiRaster.waitFinished();

			if (ProjectController.chainFlags == null
					|| ProjectController.chainFlags.length < width * height) {
				ProjectController.chainFlags = new int[width * height];
				System.gc();
			}

			pixels = ProjectController.chainFlags;
			jimiRaster.getRectangleRGB(0, 0, width, height, pixels, 0, width);
			LoadableImage.setCurrentFileName(filePath.toString());

			result = new LoadableImage(pixels, width, height, filePath.toString());
		} catch (JimiException e3) {
			if (e3.getMessage().equalsIgnoreCase(decodeString(""))) {
				throw new ImageFormatException(decodeString("") +
						decodeString(""));
			}
			e3.printStackTrace();
			jimiRaster = null;

			System.gc();
			throw new ImageFormatException(decodeString(""));
		}

		pixels = null;
		jimiRaster = null;

		System.gc();

		return result;
	}

	/**
	 * Main JPEG loading entry point used for image files.
	 * <p>
	 * Files with a certain ending are renamed before loading. The loaded pixels
	 * go into the shared raster buffer, the result becomes the current image, and
	 * Jimi failures are converted into an {@link ImageFormatException}.
	 *
	 * @param filePath image path
	 * @param reloadRequested whether a cached image should still be reloaded
	 * @return loaded image wrapper
	 * @throws ImageFormatException if Jimi cannot decode the file
	 * @throws IOException if the file cannot be opened
	 */
	static public LoadableImage loadJPEG(String filePath, boolean reloadRequested)
			throws ImageFormatException, IOException {
		if (filePath.equals(LoadableImage.getCurrentFileName()) && !reloadRequested) {
			ZoomUtils.debug(decodeString("") + filePath + "" + LoadableImage.getCurrentFileName(),
					decodeString(""));

			return ProjectController.getCurrentImage();
		}

		// refresh the look and feel of the component tree
		if (ProjectController.mainFrame != null)
			SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);

		// add the new image into the set of loaded ones
		loadedUrls.add(filePath);

		ZoomUtils.debug(decodeString("") + filePath + "" + LoadableImage.getCurrentFileName(),
				decodeString(""));
		JimiRasterImage jimiRaster = null;
		int[] pixels = null;
		LoadableImage loadedImage = null;
		try {

			// files with this ending are renamed to another extension before loading
			if (filePath.endsWith(decodeString(""))) {
				File badFile = new File(filePath);
				String temp = filePath.substring(0, filePath.lastIndexOf('.'));
				File f = new File(temp + decodeString(""));
				badFile.renameTo(f);
				filePath = f.getAbsolutePath();
				ProjectController.lastImagePath = filePath;
			}

			jimiRaster = Jimi.getRasterImage(filePath);

			int width = jimiRaster.getWidth();
			int height = jimiRaster.getHeight();

			jimiRaster.waitFinished();

			if (ProjectController.chainFlags == null
					|| ProjectController.chainFlags.length < width * height) {
				ProjectController.chainFlags = new int[width * height];
				System.gc();
			}

			pixels = ProjectController.chainFlags;
			jimiRaster.getRectangleRGB(0, 0, width, height, pixels, 0, width);
			LoadableImage.setCurrentFileName(filePath.toString());

			loadedImage = new LoadableImage(pixels, width, height, filePath.toString());
			ProjectController.setCurrentImage(loadedImage);
		} catch (JimiException ex) {
			ProjectController.loadFailed = true;
			if (ex.getMessage().equalsIgnoreCase(decodeString(""))) {
				(new File(ProjectController.lastImagePath)).delete();

				throw new ImageFormatException(decodeString("") +
						decodeString(""));
			}
			else {
				ex.printStackTrace();
				jimiRaster = null;
				System.gc();

				throw new ImageFormatException(decodeString(""));
			}
		}
		pixels = null;
		jimiRaster = null;
		System.gc();

		return loadedImage;
	}

	/**
	 * Writes a string payload to a text file, creating any missing parent directories.
	 *
	 * @param content text to persist
	 * @param filePath name from which the destination path is built
	 * @throws IOException if the file cannot be written
	 */
	static public void saveFilename(String content, String filePath)
			throws IOException {
		filePath = decodeString("") + filePath + decodeString("");

		new File(ZoomUtils.stripFilename(filePath)).mkdirs();

		FileWriter writer = new FileWriter(filePath);
		writer.write(content);
		writer.close();
	}

	/**
	 * Reads a text file whose path is built from the given name.
	 *
	 * @param filePath name from which the source path is built
	 * @return file contents
	 * @throws IOException if the file cannot be read
	 */
	static public String loadFilename(String filePath)
			throws IOException {
		int BUF_SIZE = 1000;
		int pos = 0;
		char[] content = new char[BUF_SIZE];

		FileReader fr = new FileReader(decodeString("") + filePath + decodeString(""));

		int read;
		do {
			read = fr.read();
			content[pos++] = (char) read;
		} while (read != -1);
		return new String(content, 0, pos - 1);
	}

	/**
	 * Loads a properties file from disk.
	 *
	 * @param filePath properties file path
	 * @return loaded properties or an empty set if loading failed
	 */
	public static Properties loadConfig(String filePath) {
		Properties config = new Properties();
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
			config.load(bis);
			bis.close();
		} catch (Exception e) {
		}

		return config;
	}

	/**
	 * Creates an empty properties object.
	 *
	 * @return empty property set
	 */
	public static Properties loadDefConfig() {
		return new Properties();
	}

	/**
	 * Saves selected configuration properties to disk.
	 *
	 * @param config source configuration
	 * @param filePath destination file path
	 */
	static public void storeConfig(Properties config, String filePath) {
		Properties trimmedConfig = new Properties();
		if (config.get(decodeString("")) == null) {
			File ff = new java.io.File("");

			try {
				config.put(decodeString(""), ff.getCanonicalPath());
			}
			catch (Exception e) {
			}
		}
		trimmedConfig.setProperty(decodeString(""),
				config.getProperty(decodeString("")));
		trimmedConfig.setProperty(decodeString(""),
				config.getProperty(decodeString("")));

		if (ProjectController.isDemo()) {
			trimmedConfig
				.setProperty(decodeString(""), "" + ProjectController.viewCount + "");
			trimmedConfig
				.setProperty(decodeString(""), "" + ProjectController.dirtyFlag + "");
		}
		try {
			FileOutputStream bos = new FileOutputStream(filePath);
			trimmedConfig.store(bos, decodeString(""));
			bos.close();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Loads the master image for one project node.
	 *
	 * @param parentFlag not used
	 * @param node target node
	 * @param filePath1 source image path
	 * @param filePath2 not used
	 * @param dim optional reference size
	 * @return updated node
	 */
	static public NavNode loadImage(boolean parentFlag, NavNode node,
			String filePath1, String filePath2, Dimension dim) {
		LoadableImage tempImage = null;
		boolean reload = TableConfigHandler.reloadPending;
		IntArrayCache iac = IntArrayCache.getInstance();
		try {
			tempImage = loadJPEG(filePath1, false);
			int width = 0;
			int height = 0;
			if (!reload) {
				if (dim != null) {
					width = dim.width;
					height = dim.height;
					if (reload) {
						width = tempImage.getWidth();
						height = tempImage.getHeight();
					}
				}
				else {
					width = tempImage.getWidth();
					height = tempImage.getHeight();
				}
			}
			else {
				height = tempImage.getHeight();
			}

			node.image = tempImage;
		} catch (Exception e) {
			ProjectController.printMessage(decodeString("") + e.toString());
			LogManager.getInstance().error(getInstance(), e.toString(), null);
		} finally {
			iac.finalize();
			iac = null;
			System.runFinalization();
			System.gc();
		}

		return node;
	}

	/**
	 * Loads the master image for one project node, fills in its image data and
	 * writes its thumbnail, filename record and icon.
	 *
	 * @param node1 target node
	 * @param filePath1 source image path
	 * @param filePath2 file name stored in the node
	 * @param dim optional expected image size
	 * @return updated node, or <code>null</code> if the image was rejected
	 */
	static public NavNode loadImage(NavNode node1, String filePath1,
			String filePath2, Dimension dim) {
		boolean reload = TableConfigHandler.reloadPending;
		IntArrayCache iac = IntArrayCache.getInstance();
		LoadableImage image = null;
		try {
			image = loadJPEG(filePath1, false);
			if (!reload) {
				if (image != null) {
					int width = 0;
					int height = 0;
					if (dim != null) {
						width = dim.width;
						height = dim.height;
						// reject an image whose width and height both differ from the expected size
						if (image.getWidth() != width && image.getHeight() != height
								&& !fallbackFlag) {
							MessageDialog
								.display(
										ProjectController.mainFrame,
										decodeString(""),
										1);
							(new File(ProjectController.lastImagePath)).delete();

							ProjectController.mainFrame.progressBar.setString(decodeString(""));

							return null;
						}
					}
					else {
						width = image.getWidth();
						height = image.getHeight();
					}

					dim = new Dimension(width, height);
					float initialScaling = height / (float) width;

					String filename1 = ZoomUtils.hashSourceImage(image, width, height);
					node1.value = filename1;
					node1.scale = initialScaling;
					node1.size = dim;
					node1.note = filePath1;
					node1.image = image;
					node1.url = filePath2;

					// width of the thumbnail that fits into 48 pixels
					if (width > height) {
						height = 48 * height / width;
						width = 48;
					}
					else {
						width = 48 * width / height;
					}
					saveJPEG(image.getScaledInstance(width, 0.1f).getBufferedImage(), decodeString("")
							+ filename1 + decodeString(""));

					saveFilename(filePath1, filename1);
					copyTopIconFile(decodeString("")
							+ ProjectController.projectName + ""
							+ ProjectController.projectPath + ""
							+ decodeString(""), decodeString("")
							+ filename1 + decodeString(""));

					return node1;
				}
				MessageDialog
					.display(
							ProjectController.mainFrame,
							decodeString(""),
							1);
			}
			(new File(ProjectController.lastImagePath)).delete();
			ProjectController.mainFrame.progressBar.setString(decodeString(""));

			return null;
		}
		catch (ImageFormatException e2) {
			ProjectController.mainFrame.progressBar.setBackground(ProjectController.mainFrame
					.getBackground());
			ProjectController.mainFrame.progressBar.setMaximum(0);
			ProjectController.mainFrame.progressBar.setString(decodeString(""));

			ProjectController.printMessage(e2.getMessage(), decodeString(""));
			LogManager.getInstance().error(getInstance(), e2.toString(), null);
			return null;
		}
		catch (Exception e) {
			ProjectController.printMessage(decodeString("") + e.toString());
			ProjectController.mainFrame.progressBar.setMaximum(2);
			ProjectController.mainFrame.progressBar.setBackground(ProjectController.mainFrame
					.getBackground());
			ProjectController.mainFrame.progressBar.setString(decodeString(""));
			LogManager.getInstance().error(getInstance(), e.toString(), null);
			return node1;
		} finally {
			iac.finalize();
			iac = null;
			System.runFinalization();
			System.gc();
		}
	}

	/**
	 * Generates the HTML wrapper page for one project image node in the temp directory.
	 * <p>
	 * The viewer file is copied into the temp directory first. If a template is
	 * available it is filled in; otherwise a page is written around the viewer text.
	 *
	 * @param initialWidth target viewer base width
	 * @param node node being exported
	 * @param callId not used
	 */
	static public void saveHTML(int initialWidth, final NavNode node,
			int callId) {

		boolean reload = TableConfigHandler.reloadPending;
		ZoomUtils.debug(decodeString("") + node.url, decodeString(""));
		final String htmlText = buildViewerUrl(initialWidth, node, null, null);
		viewerPath = ProjectController.getNewestTelmeNix();

		try {
			File f = new File(viewerPath);
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
			new File(getTmpDir()).mkdirs();
			File tempLoc = new File(getTmpDir()
					+ viewerPath);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(tempLoc.getPath()));

			int chr;
			while ((chr = bis.read()) != -1) {
				bos.write(chr);
				if (reload)
					break;
			}
			bis.close();
			bos.close();
		}
		catch (Exception e) {
		}

		HashMap hm = (HashMap) ProjectController.getObjectValues().clone();
		if (!reload && hm != null) {
			hm.put(decodeString(""), htmlText);
		}

		String htmlContent = "";
		try {
			char[] b = new char[100000];

			FileReader fr = new FileReader(ProjectController
					.getProperty(decodeString("")));

			int size = fr.read(b);
			htmlContent = new String(b, 0, size);
			htmlContent = replaceMacroString(htmlContent, hm);

		}
		catch (Exception e) {
		}

		if (hm != null && htmlContent.length() > 0) {
			String tmpDir = "" + getTmpDir()
					+ ZoomUtils.stripFiletype(node.url) + "" + node.value
					+ decodeString("");

			node.caption.label = tmpDir;
			ZoomUtils.stripFiletype(tmpDir);
			(new File(ZoomUtils.stripFilename(tmpDir))).mkdirs();

			FileWriter writer;
			try {
				writer = new FileWriter(tmpDir);

				writer.write(htmlContent);
				writer.flush();
				writer.close();

				return;
			}
			catch (IOException ex1) {
				LogManager.getInstance().error(getInstance(), ex1.toString());
				if (!reload)
					return;
			}
		}
		initialWidth = initialWidth * node.size.height / node.size.width;

		String tmpDir = "" + getTmpDir()
				+ buildFolderName(node.caption)
				+ ZoomUtils.stripFiletype(node.url) + "" + node.value
				+ decodeString("");

		node.caption.label = tmpDir;
		ZoomUtils.stripFiletype(tmpDir);
		(new File(ZoomUtils.stripFilename(tmpDir))).mkdirs();

		FileWriter writer;
		try {
			writer = new FileWriter(tmpDir);

			writer.write(decodeString(""));
			writer.write(htmlText);
			writer.write(decodeString(""));

			writer.close();
		}
		catch (IOException ex2) {
			LogManager.getInstance().error(getInstance(), ex2.toString());
		}
	}

	/**
	 * Compares a property in the current style box against its parent.
	 *
	 * @param property property key to inspect
	 * @param style style box being emitted
	 * @return <code>true</code> when the style value must be written explicitly
	 */
	private static boolean isChanged(String property, ZoomBox style) {
		if (style.parent == null)
			return true;

		if ((style.values.get(property) != null) && (style.parent != null)
				&& (style.parent.values.get(property) != null)
				&& !style.values.get(property).equals(style.parent.values.get(property))) {
			return true;
		}

		return false;
	}

	/**
	 * Replaces each double quote with an escape sequence and turns '¤' into a
	 * double quote.
	 *
	 * @param input source attribute value, <code>null</code> is treated as empty
	 * @return escaped string
	 */
	private static String escapeQuotes(String input) {
		boolean reload = TableConfigHandler.reloadPending;

		String text;
		if (reload) {
			text = input;
		}
		else {
			text = input;
			if (text == null)
				text = "";
			else
				text = input;
		}
		StringBuffer sb = new StringBuffer(text);

		for (int i = 0; i < sb.length(); i++) {
			if (reload)
				break;
			if (sb.charAt(i) == '\"') {
				sb.deleteCharAt(i);
				sb.insert(i, decodeString(""));
			}
		}

		return sb.toString().replace('¤', '\"');
	}

	/**
	 * Detects whether a style value changes after macro expansion compared with its
	 * parent style.
	 *
	 * @param property property key to inspect
	 * @param style style box being emitted
	 * @return <code>true</code> when the macro-expanded style must be exported
	 */
	private static boolean isChangedAfterMacro(String property, ZoomBox style) {
		if (style.parent == null)
			return true;

		String currentStyle = (String) style.values.get(property);
		if ((style.values.get(property) != null) && (style.parent != null)
				&& (style.parent.values.get(property) != null)
				&& !replaceMacroString(currentStyle, style.values).equals(
						replaceMacroString((String) style.parent.values.get(property),
								style.parent.values))) {
			return true;
		}

		return false;
	}

	/**
	 * Recursively writes one viewer box and its descendants into the generated PAR file.
	 * <p>
	 * Each box emits only the style and value overrides that differ from its
	 * parent box.
	 *
	 * @param writer PAR output writer
	 * @param master root node being exported
	 * @param box style box currently being emitted
	 * @param scale export scale
	 * @param initialWidth viewer base width
	 * @param filename path prefix written before the image hash
	 */
	public static void createParParams(FileWriter writer, NavNode master,
			ZoomBox box, float scale, int initialWidth, String filename)
			throws IOException {
		boolean reload = TableConfigHandler.reloadPending;
		StringBuffer parInfo = new StringBuffer();

		master.url = fixForbiddenValues(master.url);
		parInfo.append(decodeString("")
				+ box.getViewNum() + decodeString("") + filename
				+ master.value
				+ ""
				+ ZoomUtils.stripFiletype(master.url)
				+ ""
				+ box.getViewNum() + decodeString("")
				+ decodeString("") + box.getViewNum()
				+ decodeString("") + box.viewTag + decodeString(""));
		if (box.parent == null || box.borderColor != box.parent.borderColor) {
			parInfo
				.append(decodeString("")
						+ box.getViewNum()
						+ decodeString("")
						+ Integer.toHexString(box.borderColor).substring(2)
						+ decodeString(""));
		}
		if (box.parent == null || box.fillColor != box.parent.fillColor) {
			parInfo
				.append(decodeString("")
						+ box.getViewNum()
						+ decodeString("")
						+ Integer.toHexString(box.fillColor).substring(2)
						+ decodeString(""));
		}
		if (box.parent == null || box.heightMode != box.parent.heightMode) {
			parInfo.append(decodeString("")
					+ box.getViewNum() + decodeString("")
					+ box.heightMode + decodeString(""));
		}
		if (box.parent == null || box.widthMode != box.parent.widthMode) {
			parInfo.append(decodeString("")
					+ box.getViewNum() + decodeString("")
					+ box.widthMode + decodeString(""));
		}
		if (box.parent != null) {
			parInfo.append(decodeString("")
					+ box.getViewNum() + decodeString("")
					+ box.parent.getViewNum() + decodeString(""));
		}
		if (isChanged(decodeString(""),
				box)
				&& (box.values.get(decodeString("")) != null)) {
			parInfo.append(decodeString("")
					+ box.getViewNum() + decodeString("")
					+ normalizeNewlines(escapeQuotes((String) box.values
						.get(decodeString("")))) + decodeString(""));
		}
		if ((isChanged(decodeString(""),
				box)
				&& (box.values.get(decodeString("")) != null))) {
			parInfo.append(decodeString("")
					+ box.getViewNum() + decodeString("")
					+ normalizeNewlines(escapeQuotes((String) box.values
						.get(decodeString("")))) + decodeString(""));
		}
		if (isChanged(decodeString(""),
				box)
				&& (box.values.get(decodeString("")) != null)) {
			parInfo.append(decodeString("")
					+ box.getViewNum() + decodeString("")
					+ escapeQuotes((String) box.values.get(decodeString("")))
					+ decodeString(""));
		}
		if (isChanged(decodeString(""),
				box)
				&& (box.values.get(decodeString("")) != null)) {
			parInfo.append(decodeString("")
					+ box.getViewNum() + decodeString("")
					+ normalizeNewlines(escapeQuotes((String) box.values
						.get(decodeString("")))) + decodeString(""));
		}
		if (isChangedAfterMacro(decodeString(""),
				box)) {
			parInfo.append(decodeString("")
					+ box.getViewNum() + decodeString("")
					+ escapeQuotes(replaceMacroString((String) box.values
						.get(decodeString("")), box.values))
					+ decodeString(""));
		}
		if (!reload) {
			if (isChangedAfterMacro(decodeString(""),
					box)) {
				parInfo.append(decodeString("")
						+ box.getViewNum() + decodeString("")
						+ escapeQuotes(replaceMacroString((String) box.values
							.get(decodeString("")), box.values))
						+ decodeString(""));
			}
		}
		parInfo.append(decodeString(""));
		ProjectController.updateTables();
		writer.write(parInfo.toString());

		ZoomBox[] children = box.getChildrenForPar();
		ProjectController.mainFrame.progressBar.setValue(0);
		ProjectController.mainFrame.progressBar.setString(decodeString(""));
		for (int i = 0; i < box.childCount; i++) {
			ProjectController.mainFrame.progressBar.paint(ProjectController.mainFrame.progressBar.getGraphics());
			createParParams(writer, master, children[i], scale, initialWidth, filename);
			if (reload)
				break;
		}
	}

	/**
	 * Replaces carriage returns and line feeds with newline characters.
	 *
	 * @param s source text
	 * @return normalized text
	 */
	private static String normalizeNewlines(String s) {
		boolean reload = TableConfigHandler.reloadPending;
		char[] buf = new char[s.length()];
		String result = "";
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == (char) 10 || s.charAt(i) == (char) 13) {
				buf[i] = '\n';
			}
			else {
				buf[i] = s.charAt(i);
			}
			if (reload)
				break;
		}
		result = new String(buf);
		return result;
	}

	/**
	 * Generates the PAR companion file for one node in the temp directory.
	 *
	 * @param initialWidth target export base width
	 * @param node node being exported
	 * @param ratio reference width; the export scale is initialWidth / ratio
	 */
	static public void savePAR(int initialWidth, NavNode node, int ratio) {
		ZoomUtils.debug(decodeString("") + node.url, decodeString(""));
		String tmpDir = "" + getTmpDir()
				+ node.value + decodeString("");
		int columnHeight = 0;

		if (node.size == null)
			return;
		else
			columnHeight = (initialWidth * (node.size.height)) / (node.size.width);

		float scale = (float) initialWidth / ratio;
		ZoomUtils.stripFiletype(tmpDir);
		(new File(ZoomUtils.stripFilename(tmpDir))).mkdirs();

		try {
			FileWriter writer = new FileWriter(tmpDir);

			if (node.top != null)
				writer.write(decodeString("") + node.top.value + decodeString(""));
			if (node.right != null)
				writer.write(decodeString("") + node.right.value + decodeString(""));
			if (node.bottom != null)
				writer.write(decodeString("") + node.bottom.value + decodeString(""));
			if (node.left != null)
				writer.write(decodeString("") + node.left.value + decodeString(""));
			if (node.values.get(decodeString("")) != null) {
				writer.write(decodeString("")
						+ replaceMacroString((String) node.values.get(decodeString("")), node.values)
						+ decodeString(""));
			}

			writer.write(decodeString(""));
			createParParams(writer, node, node.anchor, scale, ratio, "");

			writer.close();
		}
		catch (IOException ex) {
			LogManager.getInstance().error(getInstance(), ex.toString());
		}
	}

	/**
	 * Recursively writes the cropped tiles for one viewer box subtree into the
	 * temp directory.
	 * <p>
	 * The progress bar is updated for each box and reset once all boxes are done.
	 *
	 * @param master root node being exported
	 * @param progress optional progress bar
	 * @param relativePath image name shown in the progress text
	 * @param box box currently being emitted
	 * @param totPixelWidth viewer base width
	 * @param initialHeight passed on to the child boxes
	 * @param scale passed to the sub image creation
	 * @param totPixelHeight passed on to the child boxes
	 * @param flag passed on to the child boxes
	 */
	public static void createCloseups(NavNode master, JProgressBar progress,
			String relativePath, ZoomBox box, int totPixelWidth,
			int initialHeight, int scale, int totPixelHeight, boolean flag)
			throws IOException {
		boolean reload = TableConfigHandler.reloadPending;
		if (progress != null) {
			progress.setString(decodeString("")
					+ relativePath
					+ decodeString("")
					+ (closeupCount + 1)
					+ decodeString("") + progress.getMaximum()
					+ decodeString(""));
			progress.setValue(closeupCount + 1);
			progress.paint(progress.getGraphics());
		}
		BufferedImage ih = null;

		if (box.dirty) {
			ZoomUtils.debug(decodeString("")
					+ ZoomUtils.stripFiletype(master.url) + "" + box.getViewNum()
					+ decodeString(""), decodeString(""));
		}
		else {
			ih = box.createSubImage(master.image, totPixelWidth, 1f, scale);

			master.url = fixForbiddenValues(master.url);
			saveJPEG(ih, ""
					+ getTmpDir() + master.value
					+ "" + ZoomUtils.stripFiletype(master.url)
					+ "" + box.getViewNum() + decodeString(""));
			box.dirty = true;
		}
		closeupCount++;
		for (int i = 0; i < box.childCount; i++) {
			createCloseups(master, progress, relativePath, (ZoomBox) box.children.get(i),
					totPixelWidth, initialHeight, scale, totPixelHeight, flag);
			if (reload)
				break;
		}
		if (progress != null
				&& (closeupCount == progress.getMaximum() || reload)) {
			closeupCount = 0;
			progress.setString(decodeString(""));
			progress.setValue(0);
			progress.paint(progress.getGraphics());
		}
	}

	/**
	 * Replaces spaces and some accented letters in a file name.
	 *
	 * @param url source URL or filename
	 * @return fixed URL or filename
	 */
	public static String fixForbiddenValues(String url) {
		boolean reload = TableConfigHandler.reloadPending;
		String fixedUrl = url;
		StringBuffer sb = new StringBuffer(url);
		for (int i = 0; i < url.length(); i++) {
			if (reload)
				break;
			switch (sb.charAt(i)) {
			case ' ':
				sb.deleteCharAt(i);
				sb.insert(i, "");
				if (!reload)
					break;
			case 'Ü':
				sb.deleteCharAt(i);
				sb.insert(i, "");
				if (!reload)
					break;
			case 'ü':
				sb.deleteCharAt(i);
				sb.insert(i, "");
				if (!reload)
					break;
			case 'Ö':
				sb.deleteCharAt(i);
				sb.insert(i, "");
				if (!reload)
					break;
			case 'ö':
				sb.deleteCharAt(i);
				sb.insert(i, "");
				if (!reload)
					break;
			case 'Ä':
				sb.deleteCharAt(i);
				sb.insert(i, "");
				if (!reload)
					break;
			case 'ä':
				sb.deleteCharAt(i);
				sb.insert(i, "");
				if (!reload)
					break;
			case 'Å':
			case 'å':
				sb.deleteCharAt(i);
				sb.insert(i, "");
				if (!reload)
					break;
			}
		}
		fixedUrl = sb.toString();
		return fixedUrl;
	}

	/**
	 * Counts all descendant boxes in a viewer subtree.
	 *
	 * @param box subtree root
	 * @param num accumulator
	 * @return number of descendant boxes plus the accumulator
	 */
	public static int numberOf(ZoomBox box, int num) {
		boolean reload = TableConfigHandler.reloadPending;
		for (int i = 0; i < box.childCount; i++) {
			num += numberOf((ZoomBox) box.children.get(i), 0);
			if (reload)
				break;
		}
		num += box.childCount;
		return num;
	}

	/**
	 * Loads the node's image if needed and writes the tiles of all its boxes.
	 *
	 * @param totPixelWidth viewer base width
	 * @param master source node
	 * @param progress optional progress bar receiving the total value
	 * @param initialHeight passed on to the tile creation
	 * @param scale passed on to the tile creation
	 * @param height passed on to the tile creation
	 * @param countOnly passed on to the tile creation
	 */
	public static void saveCloseups(int totPixelWidth, NavNode master,
			JProgressBar progress, int initialHeight, int scale,
			int height, boolean countOnly) throws IOException {
		String relativePath = ZoomUtils.stripFiletype(master.url);
		ZoomBox box = master.anchor;
		if (master.image == null) {
			loadImage(true, master, master.note, master.url, master.size);
		}
		if (progress != null) {
			progress.setValue(0);
			progress.setMaximum(ProjectController.getViews(master, new Vector()).size());
		}
		createCloseups(master, progress, relativePath, box, totPixelWidth, initialHeight, scale, height,
				countOnly);
	}

	/**
	 * Creates the remote directories for one node and uploads its tiles to the
	 * FTP server.
	 *
	 * @param master root node being exported
	 * @param progress progress bar used during upload
	 * @param ftpClient open FTP session
	 */
	public static void ftpCloseups(NavNode master, JProgressBar progress,
			FtpClient ftpClient) throws FtpException, IOException {
		String relativePath = ZoomUtils.stripFiletype(master.url);
		ZoomBox box = master.anchor;

		progress.setValue(0);
		progress.setMaximum(numberOf(box, 0) + 1);
		FtpEntry ftpEntry = new FtpEntry();
		boolean existsAlready = false;
		try {
			ftpEntry = ftpClient.getDirectoryContent();
			do {
				if (ftpEntry.getName().equals(decodeString(""))) {
					existsAlready = true;
					break;
				}
			} while (ftpEntry.next());
			if (!existsAlready)
				ftpClient.makeDirectory(decodeString(""));
		}
		catch (Exception ex) {
			LogManager.getInstance().error(getInstance(), ex.getMessage());
			try {
				ftpClient.makeDirectory(decodeString(""));
			}
			catch (Exception ex2) {
				LogManager.getInstance().error(getInstance(), ex2.getMessage());
			}
		}
		finally {
			ftpClient.setDirectory(decodeString(""));
		}

		// see, if the directory for the parent name exists, otherwise create it:
		existsAlready = false;
		try {
			ftpEntry = ftpClient.getDirectoryContent();
			do {
				if (ftpEntry.getName().equals(master.caption.pattern)) {
					existsAlready = true;
					break;
				}
			} while (ftpEntry.next());
			if (!existsAlready)
				ftpClient.makeDirectory(master.caption.pattern);
		}
		catch (Exception ex) {
			LogManager.getInstance().error(getInstance(), ex.getMessage());
			try {
				ftpClient.makeDirectory(master.caption.pattern);
			}
			catch (Exception ex2) {
				LogManager.getInstance().error(getInstance(), ex2.getMessage());
			}
		}
		finally {
			ftpClient.setDirectory(master.caption.pattern);
		}

		// create the export directory on the FTP server, if it does not exists yet:
		existsAlready = false;
		try {
			ftpEntry = ftpClient.getDirectoryContent();
			do {
				if (ftpEntry.getName().equals(buildBaseName(master.caption))) {
					existsAlready = true;
					break;
				}
			} while (ftpEntry.next());
			if (!existsAlready)
				ftpClient.makeDirectory(buildBaseName(master.caption));
		}
		catch (Exception ex) {
			LogManager.getInstance().error(getInstance(), ex.getMessage());
			try {
				ftpClient.makeDirectory(buildBaseName(master.caption));
			}
			catch (Exception ex2) {
				LogManager.getInstance().error(getInstance(), ex2.getMessage());
			}
		}
		finally {
			ftpClient.setDirectory(buildBaseName(master.caption));
		}

		existsAlready = false;
		try {
			ftpEntry = ftpClient.getDirectoryContent();
			do {
				if (ftpEntry.getName().equals("" + master.value + "")) {
					existsAlready = true;
					break;
				}
			} while (ftpEntry.next());
			if (!existsAlready)
				ftpClient.makeDirectory("" + master.value + "");
		}
		catch (Exception ex) {
			LogManager.getInstance().error(getInstance(), ex.toString());
			try {
				ftpClient.makeDirectory("" + master.value + "");
			}
			catch (Exception ex2) {
				LogManager.getInstance().error(getInstance(), ex2.toString());
			}
		}
		finally {
			ftpClient.setDirectory("" + master.value + "");
		}

		ftpCloseup(master, progress, ftpClient, relativePath, box, 0);
		ftpClient.toParentDirectory();
		ftpClient.toParentDirectory();
		ftpClient.toParentDirectory();
		ftpClient.toParentDirectory();
	}

	/**
	 * Recursively uploads one viewer box tile and its descendants to the FTP server.
	 *
	 * @param master root node being exported
	 * @param progress progress bar used during upload
	 * @param ftpClient open FTP session
	 * @param relativePath relative export path
	 * @param box box currently being uploaded
	 * @param progValue progress counter
	 * @return progress counter increased by the number of direct children
	 */
	public static int ftpCloseup(NavNode master, JProgressBar progress,
			FtpClient ftpClient, String relativePath, ZoomBox box, int progValue)
			throws FtpException, IOException {
		boolean reload = TableConfigHandler.reloadPending;
		progress.setValue(progValue + 1);
		progress.paint(progress.getGraphics());
		// upload the tile JPEG
		String tmpDir = "" + getTmpDir() + master.value
				+ "";
		try {
			master.url = fixForbiddenValues(master.url);
			ftpClient.putBinaryFile(""
					+ tmpDir + ZoomUtils.stripFiletype(master.url) + ""
					+ box.getViewNum() + decodeString(""), ""
					+ ZoomUtils.stripFiletype(master.url) + "" + box.getViewNum()
					+ decodeString(""));
			ZoomUtils.dump(decodeString("") + tmpDir
					+ ZoomUtils.stripFiletype(master.url) + "" + box.getViewNum()
					+ decodeString(""), decodeString(""));
		}
		catch (Exception ex) {
			LogManager.getInstance().error(getInstance(), ex.toString());
		}

		for (int i = 0; i < box.childCount; i++) {
			ftpCloseup(master, progress, ftpClient, relativePath,
					(ZoomBox) box.children.get(i), ++progValue);
			if (reload)
				break;
		}
		return progValue;
	}

	private static ImageExporter getInstance() {
		return ImageExporter.instance;
	}

	/**
	 * Builds the root folder/file name used when exporting one project image.
	 *
	 * @param settings project settings
	 * @return normalized root name
	 */
	private static String buildFolderName(ZoomSettings settings) {
		String parent = settings.pattern.replace(' ', '_');
		String image = settings.mode.replace(' ', '_');
		return "" + parent + "" + parent + ""
				+ image + "";
	}

	/**
	 * Builds the shorter base name from the parent and image names.
	 *
	 * @param settings project settings
	 * @return normalized base name
	 */
	private static String buildBaseName(ZoomSettings settings) {
		String parent = settings.pattern.replace(' ', '_');
		String image = settings.mode.replace(' ', '_');
		return "" + parent + "" + image + "";
	}

	public static void makeProjectDir(String filePath) {
		boolean reload = TableConfigHandler.reloadPending;
		File f = new File(filePath);
		boolean b = f.exists();
		if (!reload) {
			if (b) {
				b = f.isDirectory();
				if ((!reload)) {
					if (b)
						return;
					b = f.exists();
				}
			}
			else
				b = f.exists();
		}
		if ((!reload)) {
			if (b) {
				f.delete();

				f.mkdir();
				if ((!reload))
					return;
			}
			f.mkdir();
		}
	}

	public static String[] getWorkspaceDirs() {
		boolean reload = TableConfigHandler.reloadPending;
		File f = new File(getFileDBDir());
		Vector v = new Vector();
		int workspaceNum = 0;
		String[] workspaces = null;

		boolean b = f.exists();

		if (b && f.isDirectory()) {
			workspaces = f.list();
			for (workspaceNum = 0; workspaceNum < workspaces.length; workspaceNum++) {
				File entry = new File(""
						+ getFileDBDir() + workspaces[workspaceNum]
						+ "");
				if (entry.isDirectory()) {
					v.add(workspaces[workspaceNum]);
				}
				if (reload)
					break;
			}
		}
		else if (b) {
			// a plain file is in the way of the directory
			f.delete();
			f.mkdir();
		}
		else
			f.mkdir();

		workspaces = new String[v.size()];
		for (workspaceNum = 0; workspaceNum < workspaces.length; workspaceNum++) {
			workspaces[workspaceNum] = (String) v
				.elementAt(workspaceNum);
		}

		return workspaces;
	}

	public static Object[] getRegProps() {
		boolean reload = TableConfigHandler.reloadPending;
		File f = new File(decodeString(""));
		Vector v = new Vector();

		if (!f.exists() || !f.isDirectory())
			return v.toArray();
		File[] l = f.listFiles();
		for (int i = 0; i < l.length; i++) {
			if (reload)
				break;
			boolean b = l[i].getName().endsWith(decodeString(""));
			if (b) {
				String s = l[i].getName();
				// names that also end with the second suffix are skipped
				if (!s.endsWith(decodeString("")))
					v.add(s.substring(0, s.indexOf("")));
			}
		}
		return v.toArray();
	}

	/**
	 * Copies a directory below the parent of the working directory, one level
	 * deep, into the output directory below the destination.
	 *
	 * @param toDir destination project directory
	 * @param dir relative source directory
	 */
	public static void saveToDir(String toDir, String dir) {
		try {
			String currentDir = (new File("")).getAbsolutePath();
			currentDir = currentDir.substring(0, currentDir.length() - 2);
			File d = new File(currentDir + "" + dir);

			new File(toDir + ProjectController.outputDir()).mkdirs();
			File[] files = d.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					File ftest1 = new File(""
							+ toDir + ProjectController.outputDir()
							+ files[i].getName());
					ftest1.mkdirs();
					File[] fpics = files[i].listFiles();
					for (int j = 0; j < fpics.length; j++) {
						if (fpics[j].isDirectory())
							continue;
						copyFile(""
								+ toDir + ProjectController.outputDir()
								+ files[i].getName() + ""
								+ fpics[j].getName(), fpics[j]);
					}
				}
				else {
					copyFile(""
							+ toDir + ProjectController.outputDir()
							+ files[i].getName(), files[i]);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(String toName, File fromName) {
		try {
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(fromName));
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(toName));
			int j;
			while ((j = bis.read()) != -1) {
				bos.write(j);
			}
			bis.close();
			bos.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(String toDir, String file) {
		File f = new File(file);
		File d = new File(toDir);

		boolean b = d.exists();
		if (!b) {
			d.mkdirs();
		}

		copyFile(""
				+ toDir + f.getName(), f);
	}

	public static void copyIconFile(String toDir, String file) {
		File f = new File(file);
		File d = new File(toDir);

		boolean b = d.exists();
		if (!b) {
			d.mkdirs();
			copyFile(""
					+ toDir + f.getName(), f);
		}
	}

	public static void copyTopIconFile(String toDir, String file) {
		File f = new File(file);
		File d = new File(toDir);

		boolean b = d.exists();
		if (!b) {
			d.mkdirs();
			copyFile(""
					+ toDir + f.getName(), f);
		}
	}

	public static void copyAndScaleImage(String toDir, String file) {
		copyFile(toDir, file);
	}

	public static void saveAs(String toDir, String fromDir, String projName) {
		try {
			String currentDir = (new File("")).getAbsolutePath();
			currentDir = currentDir.substring(0, currentDir.length() - 2);

			File d = new File(currentDir + "" + fromDir);

			File[] files = d.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					String projTemp = toDir + projName
							+ files[i].getName();
					new File(projTemp).mkdirs();

					File[] fpics = files[i].listFiles();
					for (int j = 0; j < fpics.length; j++) {
						if (fpics[j].isDirectory())
							continue;
						copyFile(""
								+ projTemp + "" + fpics[j].getName(), fpics[j]);
					}
				}
				else if (files[i].getName()
						.equalsIgnoreCase(ImageExporter.viewerPath)) {
					copyFile(""
							+ toDir + files[i].getName(), files[i]);
				}
				else if (files[i].getName().endsWith(decodeString(""))) {
					copyFile(""
							+ toDir + projName + decodeString(""), files[i]);
				}
				else {
					copyFile(""
							+ toDir + projName
							+ files[i].getName(), files[i]);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveHTML(int initialWidth, final NavNode node,
			int callId, String filename, String projName) {
		saveHTML(initialWidth, node, callId, filename, null, projName);
	}

	public static void saveHTML(int initialWidth, final NavNode node,
			int callId, String filename, String appletdir, String projName) {

		boolean reload = TableConfigHandler.reloadPending;
		ZoomUtils.debug(decodeString("") + node.url, decodeString(""));

		if (appletdir == null) {
			appletdir = "";
		}

		String filename2 = "";
		int addedCount = 0;
		// strip the file ending from the project name
		if (projName.endsWith(decodeString(""))) {
			filename2 = projName.substring(0, projName.length() - 5);
			addedCount = initialWidth;
		}
		else if (projName.endsWith(decodeString(""))) {
			filename2 = projName.substring(0, projName.length() - 4);
			addedCount = initialWidth;
		}

		else {
			addedCount = initialWidth;
		}
		final String htmlText = buildViewerUrl(addedCount, node, filename2, appletdir);

		copyZoomApplet(filename);
		HashMap hm = (HashMap) ProjectController.getObjectValues().clone();
		if (!reload && hm != null) {
			hm.put(decodeString(""), htmlText);
		}

		String htmlContent = "";
		try {
			char[] b = new char[100000];

			FileReader fr = new FileReader(ProjectController
					.getProperty(decodeString("")));
			int size = fr.read(b);
			htmlContent = new String(b, 0, size);
			htmlContent = replaceMacroString(htmlContent, hm);

		}
		catch (Exception e) {
		}

		if (hm != null) {
			String tmpDir = filename + projName;

			node.caption.label = tmpDir;

			FileWriter writer;
			try {
				writer = new FileWriter(tmpDir);
				writer.write(htmlContent);
				writer.flush();
				writer.close();

				return;
			}
			catch (IOException ex1) {
				LogManager.getInstance().error(getInstance(), ex1.toString());
			}
		}
	}

	public static void savePARForExport(int initialWidth, NavNode node,
			int ratio, String filename, String projname,
			String appletdir) {

		ZoomUtils.debug(decodeString("") + node.url, decodeString(""));
		if (projname == null)
			projname = "";
		String tmpDir = filename + projname + appletdir + ""
				+ node.value + decodeString("");
		int columnHeight = (initialWidth * (node.size.height)) / (node.size.width);
		float scale = (float) initialWidth / ratio;

		try {
			File fileStream = new File(tmpDir);
			FileWriter writer = new FileWriter(fileStream);

			if (node.top != null) {
				writer.write(decodeString("")
						+ projname + appletdir + "" + node.top.value + decodeString(""));
			}
			if (node.right != null) {
				writer.write(decodeString("")
						+ projname + appletdir + "" + node.right.value + decodeString(""));
			}
			if (node.bottom != null) {
				writer.write(decodeString("")
						+ projname + appletdir + "" + node.bottom.value + decodeString(""));
			}
			if (node.left != null) {
				writer.write(decodeString("")
						+ projname + appletdir + "" + node.left.value + decodeString(""));
			}
			if (node.values.get(decodeString("")) != null) {
				writer.write(decodeString("")
						+ replaceMacroString((String) node.values.get(decodeString("")), node.values)
						+ decodeString(""));
			}

			writer.write(decodeString(""));
			createParParams(writer, node, node.anchor, scale, ratio, ""
					+ projname + appletdir + "");
			writer.close();
		}
		catch (IOException ex) {
			LogManager.getInstance().error(getInstance(), ex.toString());
		}
	}

	/**
	 * Copies the files of each subdirectory of the temp directory into a
	 * directory of the same name below toDir + subDir.
	 */
	public static void copyImages(String toDir, String subDir) {
		boolean reload = TableConfigHandler.reloadPending;
		try {
			File d = new File(getTmpDir());
			File[] files = d.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					String newDir = toDir + subDir + ""
							+ files[i].getName();
					new File(newDir).mkdirs();

					File[] fpics = files[i].listFiles();
					for (int j = 0; j < fpics.length; j++) {
						if (fpics[j].isDirectory())
							continue;
						copyFile(""
								+ newDir + "" + fpics[j].getName(), fpics[j]);
						if (reload)
							break;
					}
				}
				if (reload)
					break;
			}
		}
		catch (Exception e) {
			LogManager.getInstance().error(getInstance(), e.toString());
		}
	}

	public static void copyZoomApplet(String toDir) {
		try {
			File f = new File(viewerPath);
			if ((f.exists()) && (!f.isDirectory())) {
				copyFile(""
						+ toDir + f.getName(), f);
			}
		}
		catch (Exception e) {
			LogManager.getInstance().error(getInstance(), e.toString());
		}
	}

	private static String buildViewerUrl(int fixedWidth, NavNode node,
			String prefix, String innerprefix) {
		int fixedHeight = fixedWidth * node.size.height / node.size.width;
		String imageuri = node.caption.comment;
		String classPath = "";
		String imagePrefix;
		if (prefix != null && prefix.length() > 0) {
			classPath += prefix + "";
		}
		if (innerprefix != null && innerprefix.length() > 0) {
			classPath = innerprefix + classPath;
			imagePrefix = prefix + "";
		}
		else {
			innerprefix = "";
			imagePrefix = "";
		}
		return decodeString("") + viewerPath
				+ decodeString("") + fixedWidth + decodeString("") + fixedHeight
				+ decodeString("") + decodeString("") + innerprefix + imagePrefix
				+ node.value + "" + ZoomUtils.stripFiletype(node.url)
				+ decodeString("") + fixedWidth
				+ decodeString("") + fixedHeight + decodeString("")
				+ decodeString("")
				+ classPath + node.caption.view.value + decodeString("")
				+ decodeString("") + decodeString("") + node.caption.zoomLimit
				+ decodeString("")
				+ decodeString("")
				+ Integer.toHexString(node.caption.backgroundColor).substring(2)
				+ decodeString("") + decodeString("")
				+ imageuri + decodeString("") + decodeString("");
	}

	private static boolean hasMacro(String s) {
		if (s == null)
			return false;
		int len = s.length();
		int start = s.indexOf(decodeString(""), 0);
		if (start < 0 || start >= len)
			return false;
		int end = s.indexOf(decodeString(""), start + 1);
		String varName = s.substring(start + 2, end);
		return end != -1;
	}

	private static String expandMacro(String s, HashMap m_valuesMap) {
		if (s == null)
			return "";
		int len = s.length();
		int start = s.indexOf(decodeString(""), 0);
		if (start < 0 || start >= len)
			return s;
		int end = s.indexOf(decodeString(""), start + 1);
		String varName = s.substring(start + 2, end);
		String preceding = "";
		if (start > 0)
			preceding = s.substring(0, start);

		String ds = (String) m_valuesMap.get(varName);
		boolean nested = hasMacro(ds);
		preceding = ds != null ? preceding + ds : preceding + " ";
		end += 2;
		if (end < len)
			preceding += s.substring(end, len);
		// a value that contains a macro itself leaves the string unchanged
		if (!nested)
			return replaceMacroString(preceding, m_valuesMap);
		return s;
	}

	/* Replaces macros with their values from the map; unknown macros are removed */
	public static String replaceMacroString(String s, HashMap m_valuesMap) {
		boolean reload = TableConfigHandler.reloadPending;
		if (s == null)
			return "";
		int start;
		int end;
		String finalString = s;

		int len = s.length();
		start = 0;
		end = 0;
		do {

			start = s.indexOf(decodeString(""), end);
			if (reload)
				break;
			if (start < end)
				break;
			if (!(start < len))
				break;
			end = s.indexOf(decodeString(""), start + 1);
			if (reload)
				break;
			if (end == -1)
				return s;
			String varName = s.substring(start + 2, end);

			String ds = (String) m_valuesMap.get(varName);
			if (ds == null) {
				s = s.substring(0, start) + s.substring(end + 2);
				len = s.length();
				// search again from the beginning of the changed string
				end = 0;
				if (reload)
					break;
				if (end >= len - 4)
					break;
				continue;
			}
			s = s.substring(0, start) + ds + s.substring(end + 2);
			len = s.length();
			end = 0;
			if (reload)
				break;
			if (end >= len - 4)
				break;

		} while (!reload);
		finalString = s;
		return finalString;
	}

	public static String getFileDBDir() {
		return decodeString("");
	}

	public static String getProjectDir() {
		return decodeString("");
	}

	public static String getTmpDir() {
		new File(decodeString("")).mkdir();
		return decodeString("");
	}

	/**
	 * Deletes the contents of a directory tree used as temporary scratch space.
	 * <p>
	 * A plain file is deleted. Files in subdirectories are deleted recursively;
	 * an empty directory is deleted unless keepDir is set.
	 *
	 * @param dirPath directory to clean
	 * @param keepDir when true the directory itself is kept and its remaining entries are deleted
	 * @return <code>false</code> if the path does not exist, otherwise <code>true</code>
	 */
	public static boolean cleanUpDir(String dirPath, boolean keepDir) {
		boolean reload = TableConfigHandler.reloadPending;
		int i;
		File dir = new File(dirPath);
		if ((!dir.exists()))
			return false;
		if (!dir.isDirectory()) {
			dir.delete();
		}
		else if (dir.listFiles().length == 0) {
			if (!keepDir)
				dir.delete();
		}
		else {
			File[] files = dir.listFiles();
			for (i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					files[i].delete();
				}
				else {
					cleanUpDir(files[i].getAbsolutePath(), false);
				}
				if (reload)
					break;
			}
		}

		if (keepDir) {
			File[] files = dir.listFiles();
			for (i = 0; i < files.length; i++) {
				files[i].delete();
				if (reload)
					break;
			}
		}
		return true;
	}

	public static Image blurImage(Image originalImage, int width, int height) {
		int n = width;
		int m = height;

		int[] inPixels = new int[n * m];
		PixelGrabber pg = new PixelGrabber(originalImage, 0, 0, n, m, inPixels, 0, n);
		try {
			pg.grabPixels();
		}
		catch (InterruptedException e) {
		}

		// average of the four neighbours per colour channel, alpha kept; border pixels are skipped by the exception
		for (int i = 0; i < n * m; i++)
			try {
				inPixels[i] = inPixels[i] & 0xff000000 | (inPixels[i - n] & 0x00ff0000) + (inPixels[i - 1] & 0x00ff0000)
						+ (inPixels[i + 1] & 0x00ff0000) + (inPixels[i + n] & 0x00ff0000) >> 2
						& 0x00ff0000
						| (inPixels[i - n] & 0x0000ff00) + (inPixels[i - 1] & 0x0000ff00)
								+ (inPixels[i + 1] & 0x0000ff00) + (inPixels[i + n] & 0x0000ff00) >> 2
								& 0x0000ff00
						| (inPixels[i - n] & 0x000000ff) + (inPixels[i - 1] & 0x000000ff)
								+ (inPixels[i + 1] & 0x000000ff) + (inPixels[i + n] & 0x000000ff) >> 2
								& 0x000000ff;
			}
			catch (Exception e) {
			}

		return ProjectController.mainFrame.getToolkit().createImage(
				new MemoryImageSource(n, m, inPixels, 0, n));
	}

	public static void loadTags(String path, String file) {
		boolean reload = TableConfigHandler.reloadPending;
		try {
			FileReader in = new FileReader(path + file);
			BufferedReader bin = new BufferedReader(in);

			for (String strLine = ""; (strLine = bin.readLine()) != null;) {
				StringTokenizer strTok = new StringTokenizer(strLine, "");
				if (reload)
					return;
				if (strTok.countTokens() == 4) {
					Tag.addTag(new Tag(strTok.nextToken(), strTok
							.nextToken(), strTok.nextToken(), strTok.nextToken()));
					if (reload && reload)
						return;
				}
			}

			//Close the input stream
			bin.close();
		}
		catch (IOException e) {
			LogManager.getInstance().error(getInstance(), e.toString());
		}
	}

	public static void saveTags(String toDir, String filename) {
		boolean reload = TableConfigHandler.reloadPending;
		try {
			File d = new File(toDir);
			boolean b = d.isDirectory();
			if ((!reload)) {
				if (!b)
					d.mkdirs();
			}
			FileWriter out = new FileWriter(toDir + filename);
			BufferedWriter bout = new BufferedWriter(out);

			String strValues = "";
			Vector tagvec = Tag.getAllTags();
			for (int i = 0; i < tagvec.size(); i++) {
				bout.write(((Tag) tagvec.elementAt(i)).toFileFormatString());
				bout.newLine();
				if (reload)
					break;
			}

			bout.close();
		}
		catch (IOException e) {
			LogManager.getInstance().error(getInstance(), e.toString());
		}
		catch (NullPointerException ex) {
			LogManager.getInstance().error(getInstance(), ex.toString());
		}
	}

	public static boolean mkDirs(String dir) {
		File f = new File(dir);
		return f.mkdirs();
	}

	static public String loadFile(String filePath)
			throws IOException {
		int BUF_SIZE = 100000;
		int pos = 0;
		char[] content = new char[BUF_SIZE];

		FileReader fr = new FileReader(filePath);

		int read;
		do {
			read = fr.read();
			content[pos++] = (char) read;
		} while (read != -1);
		return new String(content, 0, pos - 1);
	}

	/**
	 * Decrypts an obfuscated string embedded into the class.
	 *
	 * @param s encoded string
	 * @return decoded string
	 */
	private static String decodeString(String s) {
		char[] c = s.toCharArray();
		int len = c.length;
		int i = 0;
		while (i < len) {
			int key;
			switch (i % 5) {
			case 0:
				key = 123;
				break;
			case 1:
				key = 111;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 89;
				break;
			default:
				key = 102;
				break;
			}
			c[i] = (char) (c[i] ^ key);
			i++;
		}
		return new String(c);
	}

}
