/*
 * Builds a fixed-size 500x430 information dialog with a banner button, stacked version, edition
 * and serial labels, a read-only text pane filled from ImageExporter.loadFile, a link label and OK
 * and close buttons, all placed absolutely by XYLayout. The edition text is chosen from
 * ProjectController.isEnterprise and isDemo. Link and site actions pass a decoded string to
 * showHTML, which builds a URL, retrying once with a prefix, and runs it as an external command
 * through Runtime.exec, with a second command if the first cannot start. Text comes from
 * decodeString, which uses its own five-value XOR key.
 */
package enterprise.gui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import enterprise.EEInit;
import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * About dialog showing the version, edition and serial number of the
 * application together with a text loaded from a file.
 */
public class MainFrame_AboutBox extends JDialog {

    ImageIcon logoIcon;
    ImageIcon bannerIcon;
    String dialogTitle = decodeString(""); //$NON-NLS-1$
    String version;
    String edition;
    String productName = decodeString(""); //$NON-NLS-1$
    JButton okButton = new JButton();
    JLabel linkLabel = new JLabel();
    /**
     * Replaced with a new hand or default cursor each time the pointer enters or leaves the link,
     * and then applied to the whole dialog.
     */
    Cursor handCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    JButton bannerButton = new JButton();
    JLabel versionLabel = new JLabel();
    TitledBorder titledBorder;
    JScrollPane scrollPane = new JScrollPane();
    JLabel titleLabel = new JLabel();
    JLabel serialLabel = new JLabel();
    JTextPane textPane = new JTextPane();
    Border emptyBorder;
    JButton closeButton = new JButton();
    XYLayout layout = new XYLayout();
    Border lineBorder;
    JLabel editionLabel = new JLabel();

    /**
     * The constructor does not call pack; the size comes from the setSize call in initComponents.
     * Build errors are printed and swallowed.
     */
    public MainFrame_AboutBox(Frame f, String t, boolean m) {
        super(f, t, m);

        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setLocationRelativeTo(this);
    }

    /**
     * The version is read before any component is set up so that it can be added to its label at
     * the end. The edition takes one of three texts: enterprise and demo, enterprise only, or
     * neither.
     */
    private void initComponents() throws Exception {
        version = EEInit.getVersionString();
        if (ProjectController.isEnterprise()) {
            if (ProjectController.isDemo()) {
                edition = decodeString(""); //$NON-NLS-1$
            } else {
                edition = decodeString(""); //$NON-NLS-1$
            }
        } else {
            edition = decodeString(""); //$NON-NLS-1$
        }
        emptyBorder = BorderFactory.createEmptyBorder();
        lineBorder = BorderFactory.createLineBorder(Color.white, 2);
        setSize(500, 430);
        okButton.setBackground(Color.lightGray);
        okButton.setText(decodeString("")); //$NON-NLS-1$
        okButton.addActionListener(new MainFrame_AboutBox_okAction_actionAdapter(this));
        // resourceClass is loaded once with Class.forName on first use and cached in the static
        // field; the second icon reuses it.
        logoIcon = new ImageIcon(
                ((resourceClass == null) ? (resourceClass = loadClass(decodeString(""))) : resourceClass) //$NON-NLS-1$
                        .getResource(decodeString(""))); //$NON-NLS-1$
        bannerIcon = new ImageIcon(
                ((resourceClass == null) ? (resourceClass = loadClass(decodeString(""))) : resourceClass) //$NON-NLS-1$
                        .getResource(decodeString(""))); //$NON-NLS-1$
        bannerButton.setIcon(bannerIcon);
        this.getContentPane().setLayout(layout);
        this.getContentPane().setBackground(Color.white);
        setTitle(decodeString("")); //$NON-NLS-1$
        linkLabel.setBackground(Color.white);
        linkLabel.setForeground(SystemColor.desktop);
        linkLabel.setDoubleBuffered(true);
        linkLabel.setToolTipText(decodeString("")); //$NON-NLS-1$
        linkLabel.setDisplayedMnemonic('0');
        linkLabel.setText(decodeString("")); //$NON-NLS-1$
        linkLabel.addMouseListener(new mouseAdapter(this));
        bannerButton.setBackground(Color.white);
        bannerButton.setBorder(null);
        bannerButton.setBorderPainted(false);
        bannerButton.setFocusPainted(false);
        bannerButton.addActionListener(new MainFrame_AboutBox_jButton1_actionAdapter(this));
        versionLabel.setBorder(lineBorder);
        versionLabel.setFont(new java.awt.Font(decodeString(""), 0, 12)); //$NON-NLS-1$
        scrollPane.getViewport().setBackground(Color.lightGray);
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        titleLabel.setForeground(new Color(58, 110, 165));
        titleLabel.setText(decodeString("")); //$NON-NLS-1$
        serialLabel.setBorder(lineBorder);
        // getSerial's result is turned into text with String.valueOf, so a null serial shows as
        // "null" after the prefix.
        serialLabel.setText(decodeString("").concat(String.valueOf(String.valueOf(ProjectController.licenseInfo.getSerial())))); //$NON-NLS-1$
        textPane.setPreferredSize(new Dimension(360, 176));
        textPane.setBorder(BorderFactory.createLoweredBevelBorder());
        textPane.setEditable(false);
        textPane.setFont(new java.awt.Font(decodeString(""), 0, 11)); //$NON-NLS-1$
        closeButton.setBackground(Color.white);
        closeButton.setBorder(null);
        closeButton.setBorderPainted(false);
        closeButton.setFocusPainted(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                onCloseAction(e);
            }
        });
        layout.setWidth(488);
        layout.setHeight(414);
        editionLabel.setBorder(lineBorder);
        editionLabel.setText(decodeString("").concat(String.valueOf(String.valueOf(edition)))); //$NON-NLS-1$
        // The version, edition and serial rows start 26 pixels apart (147, 173, 199) but are 27
        // tall, so their 2-pixel white borders overlap by one pixel.
        this.getContentPane().add(bannerButton, new XYConstraints(39, 6, 404, 126));
        this.getContentPane().add(closeButton, new XYConstraints(-1, 1, 21, 18));
        this.getContentPane().add(scrollPane, new XYConstraints(42, 238, 403, 82));
        this.getContentPane().add(okButton, new XYConstraints(379, 332, 62, 24));
        this.getContentPane().add(linkLabel, new XYConstraints(40, 333, 221, 23));
        this.getContentPane().add(titleLabel, new XYConstraints(42, 327, 223, 36));
        this.getContentPane().add(editionLabel, new XYConstraints(44, 173, 402, 27));
        this.getContentPane().add(versionLabel, new XYConstraints(44, 147, 402, 27));
        this.getContentPane().add(serialLabel, new XYConstraints(43, 199, 402, 27));
        // The pane prefers 360x176 inside an 82-pixel-high viewport, so longer text scrolls
        // vertically.
        scrollPane.getViewport().add(textPane, null);
        versionLabel.setText(decodeString("").concat(String.valueOf(String.valueOf(version)))); //$NON-NLS-1$
        // Caret position 0 keeps the view at the top of the loaded text instead of the end.
        textPane.setText(ImageExporter.loadFile(decodeString(""))); //$NON-NLS-1$
        textPane.setCaretPosition(0);
    }

    // Overridden so the dialog is disposed when its window is closing
    @Override
	protected void processWindowEvent(WindowEvent e) {
        // The dialog is disposed first, and super still runs so the other window listeners get the
        // closing event.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            closeDialog();
        }
        super.processWindowEvent(e);
    }

    void closeDialog() {
        this.dispose();
    }

    void onLinkEntered(MouseEvent e) {
        handCursor = new Cursor(Cursor.HAND_CURSOR);
        setCursor(handCursor);
    }

    void onLinkExited(MouseEvent e) {
        handCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(handCursor);
    }

    /**
     * Empty input returns without running anything; a null argument throws NullPointerException
     * out of the method, because only MalformedURLException is caught.
     */
    public void showHTML(String u) {
        URL url;

        try {
            if (u.length() == 0) {
                return;
            }
            url = new URL(u);
        } catch (MalformedURLException e) {

            try {
                String rfn = ""; //$NON-NLS-1$
                try {
                    // The prefix is everything up to and including the last '/', so "a/b/c.html"
                    // gives "a/b/" and the retry uses "a/b/a/b/c.html". With no '/', lastIndexOf
                    // returns -1 and the prefix is empty.
                    rfn = u.substring(0, u.lastIndexOf('/') + 1);
                } catch (Exception ex) {

                    // never mind
                }

                // second try
                url = new URL(String.valueOf(String.valueOf(rfn)).concat(String.valueOf(String.valueOf(u))));
            } catch (MalformedURLException ex1) {

                // last resort
                url = null;
            }
        }
        // If both attempts failed, url is null and String.valueOf adds the text "null" to the
        // command.
        Runtime r = Runtime.getRuntime();
        String command = decodeString(""); //$NON-NLS-1$
        try {
            command = String.valueOf(String.valueOf(command)).concat(String.valueOf(String.valueOf(url)));
        } catch (Exception ex) {
        }
        boolean started = true;
        try {
            // Only an IOException clears started and triggers the fallback command; any other
            // exception propagates, and the finally block still runs but skips the fallback.
            r.exec(command);
        } catch (IOException x) {
            started = false;
        } finally {
            if (!started) {
                // the first command failed, try the fallback command
                String fallbackCommand = decodeString("").concat(String.valueOf(String.valueOf(url))); //$NON-NLS-1$
                try {
                    r.exec(fallbackCommand);
                } catch (IOException x) {
                }
            }
        }
    }

    /**
     * This method is private, so other classes reach it through the static dispatchLinkClick
     * below.
     */
    private void onLinkClick(MouseEvent e) {
        showHTML(decodeString("")); //$NON-NLS-1$
    }

    void onIgnoredAction(ActionEvent e) {
    }

    void onCloseAction(ActionEvent e) {
        this.dispose();
    }

    void onSiteAction(ActionEvent e) {
        showHTML(decodeString("")); //$NON-NLS-1$
    }

    void onMousePressed(MouseEvent e) {
    }

    void onMouseReleased(MouseEvent e) {
    }

    /**
     * These handlers behave the same as onLinkEntered and onLinkExited.
     */
    void onHomepageEntered(MouseEvent e) {
        handCursor = new Cursor(Cursor.HAND_CURSOR);
        setCursor(handCursor);
    }

    void onHomepageExited(MouseEvent e) {
        handCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(handCursor);
    }

    /**
     * With a null parent, the message box is not tied to this dialog.
     */
    void showMessageAction(ActionEvent e) {
        JOptionPane.showMessageDialog(null, decodeString(""), //$NON-NLS-1$
                decodeString(""), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
    }
    static void dispatchLinkClick(MainFrame_AboutBox box, MouseEvent e) {
        box.onLinkClick(e);
    }

    /**
     * Shared by all instances and filled on first use in initComponents.
     */
    static Class resourceClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers inside
     * expressions need no try block.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * @algorithm = XOR
     */
    private static String decodeString(final String text) {
        // Uses the same index-mod-5 XOR scheme as the FTP dialog, but with different key values;
        // index 3, for example, is XORed with 0x13.
        char[] chars = text.toCharArray();
        int todo = chars.length;
        int done = 0;
        char ch;
        int val;
        while (done < todo) {
            val = 0;
            switch (done % 5) {
                case 0:
                    val = 0x2f;
                    break;
                case 1:
                    val = 0x42;
                    break;
                case 2:
                    val = 0x7a;
                    break;
                case 3:
                    val = 0x13;
                    break;
                default:
                    val = 0x5b;
            }
            ch = chars[done];
            chars[done] = (char) (ch ^ val);
            done++;
        }
        return new String(chars);
    }
}
