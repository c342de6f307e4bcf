// Stand-in for the web browser that runs an applet: it does the browser's part and no more.
// A Frame holds the applet named by the <applet> tag of an HTML page; the stub hands on the
// tag's <param>s and the page as document base, the context shows status and documents.
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost extends Frame implements AppletStub, AppletContext {
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    private final URL page;
    private final URL codeBase;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, InputStream> streams = new HashMap<>();
    private final Label status = new Label();
    private final String name;
    public final Applet applet;

    /** Reads the page's first applet tag, shows the applet in this frame, then runs init() and start(). */
    public AppletHost(URL page) throws Exception {
        super(page.toString());
        this.page = page;
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes());
        }
        Matcher tag = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>").matcher(html);
        if (!tag.find())
            throw new IOException("no <applet> tag in " + page);
        Map<String, String> attributes = attributes(tag.group(1));
        Matcher param = Pattern.compile("(?is)<param\\b([^>]*)>").matcher(tag.group(2));
        while (param.find()) {
            Map<String, String> p = attributes(param.group(1));
            if (p.containsKey("name"))
                params.put(p.get("name").toLowerCase(), p.getOrDefault("value", ""));
        }
        name = attributes.get("name");
        String base = attributes.get("codebase");
        codeBase = base == null ? new URL(page, ".") : new URL(page, base.endsWith("/") ? base : base + "/");
        String code = attributes.get("code").replaceAll("\\.class$", "");
        int width = Integer.parseInt(attributes.get("width"));
        int height = Integer.parseInt(attributes.get("height"));

        applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        Panel holder = new Panel(null);
        holder.setPreferredSize(new Dimension(width, height));
        holder.add(applet);
        applet.setBounds(0, 0, width, height);
        add(holder, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                dispose();
            }
        });
        pack();
        setVisible(true);
        try {
            applet.init();
            applet.start();
        } catch (RuntimeException e) {
            // as a browser does, the failure goes to the console and the status line
            e.printStackTrace();
            showStatus("applet " + code + " failed: " + e);
        }
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> map = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find()) {
            String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            map.put(m.group(1).toLowerCase(), v);
        }
        return map;
    }

    // AppletStub

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return page;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return name.equalsIgnoreCase(this.name) ? applet : null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    /** No browser window here: the document and its target frame are printed. */
    public void showDocument(URL url, String target) {
        System.out.println("document " + url + " (" + target + ")");
    }

    public void showStatus(String text) {
        status.setText(text);
    }

    public void setStream(String key, InputStream stream) {
        streams.put(key, stream);
    }

    public InputStream getStream(String key) {
        return streams.get(key);
    }

    public Iterator<String> getStreamKeys() {
        return streams.keySet().iterator();
    }

    /** Runs the applet of the HTML page given as a file name or URL. */
    public static void main(String[] args) throws Exception {
        new AppletHost(args[0].contains(":/") ? new URL(args[0]) : new File(args[0]).toURI().toURL());
    }
}
