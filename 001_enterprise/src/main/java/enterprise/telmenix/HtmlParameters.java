/*
 * Pulls applet parameters out of HTML markup, read either from a file or built from the current
 * project's width and height. parseHtml clears all stored values, reads two numbers from the
 * opening tag through parseNumbers, and cuts out each parameter element. It then hands each
 * element to parseParameter, which stores a name and value pair. All state lives in static fields
 * shared by every caller, so each load replaces the previous results, and getParameter only sees
 * what the last load produced.
 */
package enterprise.telmenix;

import enterprise.log.LogManager;
import enterprise.ProjectController;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Vector;

public class HtmlParameters {
    /**
     * Only used as the source object for log messages; all data is static.
     */
    private static HtmlParameters ms_instance = new HtmlParameters();
    private static HashMap m_parameters = new HashMap();
    private static Vector m_parametersstrings = new Vector();
    private static final String TAG_START = decode("");
    private static final String PARAM_START = decode("");
    private static final String NAME_MARK = decode("");
    private static final String VALUE_MARK = decode("");
    private static final String FIRST_NUMBER_MARK = decode("");
    private static final String SECOND_NUMBER_MARK = decode("");
    private static final String OPENING_MARK = "";
    private static final String CLOSING_MARK = "";

    public static HtmlParameters getInstance() {
        return ms_instance;
    }

    private HtmlParameters() {
    }

    public static void loadHTML() {
        // The project's width and height are spliced between decoded markup pieces, giving the
        // same text a file would supply.
        String s_html = decode("") + ProjectController.currentProject.width + decode("") + decode("") + decode("") + ProjectController.currentProject.height + decode("") + decode("") + decode("");
        parseHtml(new StringBuffer(s_html));
    }

    public static boolean loadHTML(String p_url) {
        StringBuffer s_html = new StringBuffer();
        try {
            // Lines are appended without line breaks, so an element split across lines is joined
            // end to end.
            BufferedReader raf = new BufferedReader(new FileReader(p_url));
            while (raf.ready()) {
                String line = raf.readLine();
                s_html.append(line);
            }
            raf.close();
        } catch (Exception ex) {
            // A read failure is logged and reported as false, and nothing is parsed, so earlier
            // values stay in place.
            LogManager.getInstance().error(getInstance(), ex.toString());
            return false;
        }
        parseHtml(s_html);
        return true;
    }

    private static void parseHtml(StringBuffer p_html) {
        // Marks are searched in an upper-cased copy, while text is cut from the original, so
        // matching ignores case but names and values keep their case.
        String ch = p_html.toString().trim();
        String s = ch.toUpperCase();
        m_parametersstrings.removeAllElements();
        m_parameters.clear();
        int a = s.indexOf(TAG_START, 0);
        int z = s.indexOf(OPENING_MARK, a);
        // The numbers are read only from the opening tag, up to its first opening mark.
        parseNumbers(ch.substring(a, z));
        do {
            // Each parameter runs from its start mark to the next closing mark; the search then
            // resumes at that closing mark, and the loop stops when no further start mark is
            // found.
            a = s.indexOf(PARAM_START, a);
            z = s.indexOf(CLOSING_MARK, a);
            if (a < 0)
                break;
            String p = ch.substring(a, z);
            m_parametersstrings.addElement(p);
            a = z;
        } while (a < ch.length());
        for (int i = 0; i < m_parametersstrings.size(); i++) {
            parseParameter((String) m_parametersstrings.elementAt(i));
        }
    }

    /**
     * The name lies between the name mark and the value mark, and the value runs to the end of the
     * element; both are trimmed, then lose one leading opening mark and one trailing closing mark.
     * Elements without a name mark are skipped.
     */
    private static void parseParameter(String p_param) {
        String s = p_param.toUpperCase();
        int a = s.indexOf(NAME_MARK);
        int b = s.indexOf(VALUE_MARK);
        if (a < 0)
            return;
        String k = p_param.substring(a + NAME_MARK.length(), b).trim();
        if (k.startsWith(OPENING_MARK))
            k = k.substring(1, k.length());
        if (k.endsWith(CLOSING_MARK))
            k = k.substring(0, k.length() - 1);
        String v = p_param.substring(b + VALUE_MARK.length(), p_param.length()).trim();
        if (v.startsWith(OPENING_MARK))
            v = v.substring(1, v.length());
        if (v.endsWith(CLOSING_MARK))
            v = v.substring(0, v.length() - 1);
        // A repeated name overwrites the earlier value.
        m_parameters.put(k, v);
    }

    public static String getParameter(String name) {
        // Lookup is by exact, case-sensitive name as written in the markup.
        return (String) (m_parameters.get(name));
    }

    /**
     * Reads two numbers from the tag, each from at most five characters after its mark, up to the
     * first non-digit; for example, a window of 640" yields "640". A non-digit first character
     * yields an empty string.
     */
    private static void parseNumbers(String p_param) {
        boolean gotAll;
        int i;
        String s = p_param.toUpperCase();
        int a = s.indexOf(FIRST_NUMBER_MARK);
        int b = a + FIRST_NUMBER_MARK.length() + 5;
        // Keeps the five-character window from running past the end of the text.
        if (b > s.length())
            b = s.length();
        // at most five characters after the mark, read up to the first non-digit
        char[] values = p_param.substring(a + FIRST_NUMBER_MARK.length(), b).toCharArray();
        StringBuffer buff = new StringBuffer();
        i = 0;
        while (i < values.length) {
            gotAll = Character.isDigit(values[i]);
            if (gotAll) {
                buff.append(values[i]);
                i++;
            } else
                break;
        }
        // Both numbers are stored in the shared map under decoded keys, next to the parsed
        // parameters.
        m_parameters.put(decode(""), buff.toString());
        a = s.indexOf(SECOND_NUMBER_MARK);
        b = a + SECOND_NUMBER_MARK.length() + 5;
        if (b > s.length())
            b = s.length();
        values = null;
        values = p_param.substring(a + SECOND_NUMBER_MARK.length(), b).toCharArray();
        buff = new StringBuffer();
        i = 0;
        while (i < values.length) {
            gotAll = Character.isDigit(values[i]);
            if (gotAll) {
                buff.append(values[i]);
                i++;
            } else
                break;
        }
        m_parameters.put(decode(""), buff.toString());
    }

    /**
     * Same five-key cyclic XOR as in the other classes, with different keys; it is its own
     * inverse.
     */
    final static private String decode(String in) {
        char[] a = in.toCharArray();
        for (int i = 0, l = a.length; i < l; i++) {
            switch (i % 5) {
                case 0: a[i] ^= 0x10; break;
                case 1: a[i] ^= 0x3B; break;
                case 2: a[i] ^= 0x34; break;
                case 3: a[i] ^= 0x3E; break;
                default: a[i] ^= 0x0D; break;
            }
        }
        return new String(a);
    }
}
