/*
 * Routes log calls from the program to output listeners configured in a properties file. The
 * single instance is built when the class is first used. Its constructor reads the file,
 * instantiates each listener class named there, subscribes it to its channels, hands it its own
 * configuration, and then adds the global listeners to every channel. A log call goes either to
 * one channel's LogChannel or, for one fixed channel name, directly to every registered listener;
 * close sends the shutdown callback to all of them.
 */
package enterprise.log;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class LogManager
{
    public static final String DEFAULT_CHANNEL = decode("");
    public static final String ALL_CHANNELS = decode("");

    public static final String CONFIG_SUFFIX = decode("");
    public static final String LISTENER_SUFFIX = decode("");
    private static final String CHANNEL_SUFFIX = decode("");
    private static final String CLASS_SUFFIX = decode("");
    private static final String TYPE_SUFFIX = decode("");
    private static final String LEVEL_SUFFIX = decode("");

		/**
		 * Static fields initialise in textual order, so this line must stay below the suffix
		 * constants: the constructor reads them through loadConfig and would otherwise see null.
		 */
		private static LogManager instance = new LogManager();

    private Properties properties = new Properties();

    /**
     * Maps listener name to listener; each configured listener is stored here once, even when it
     * joins several channels.
     */
    private Hashtable listeners = new Hashtable();
    private Hashtable channels = new Hashtable();
    private Vector globalListeners = new Vector();

    /**
     * Any nonzero value makes the dispatch, close and configuration loops stop early.
     */
    public static int abort;

		public static LogManager getInstance() { return instance; }

    public LogListener getLogListener(String name)
    {
        return (LogListener) listeners.get(name);
    }

    public void debug(String entryTag)
    {
        debug(null, entryTag, null);
    }

    public void debug(Object source, String entryTag)
    {
        debug(source, entryTag, null);
    }

    public void debug(String entryTag, Object value)
    {
        debug(null, entryTag, value);
    }

    /**
     * Every debug and error overload ends in this method or in error's four-argument form, filling
     * omitted arguments with null and sending the entry to a fixed channel. Only listeners
     * subscribed to that channel, or global ones, receive it.
     */
    public void debug(Object source, String entryTag, Object value)
    {
        log(decode(""), source, entryTag, value);
    }

    public void error(String entryTag)
    {
        error(null, entryTag, null);
    }

    public void error(Object source, String entryTag)
    {
        error(source, entryTag, null);
    }

    public void error(String entryTag, Object value)
    {
        error(null, entryTag, value);
    }

    public void error(Object source, String entryTag, Object value)
    {
        log(decode(""), source, entryTag, value);
    }

    public void log(String entryTag)
    {
        // The cast selects log(Object, String). Without it, a null first argument would pick
        // log(String, String), which treats null as a channel name and fails at
        // channelName.equals.
        log((Object) null, entryTag);
    }

    public void log(Object source, String entryTag)
    {
        log(decode(""), source, entryTag);
    }

    public void log(String entryTag, Object value)
    {
        log(decode(""), entryTag, value);
    }
    
    /**
     * A call with two strings lands here, so the first string is taken as a channel name, not as a
     * source object.
     */
    public void log(String channelName, String entryTag)
    {
        log(channelName, null, entryTag, null);
    }
    
    public void log(String channelName, Object source, String entryTag)
    {
        log(channelName, source, entryTag, null);
    }
    
    public void log(String channelName, String entryTag, Object value)
    {
        log(channelName, null, entryTag, value);
    }
    
    /**
     * One fixed channel name bypasses the channel table and reaches every registered listener,
     * each once, in hashtable order. Any other name is looked up in channels, and with abort at
     * zero an unknown name drops the entry.
     */
    public void log(String channelName, Object source, String entryTag, Object value)
    {
        LogChannel lc = null;
        
        if (LogManager.abort == 0 && channelName.equals(decode("")))
        {
            for (Enumeration e = listeners.elements(); e.hasMoreElements();)
            {
                LogListener cl = (LogListener) e.nextElement();
                cl.logEntryReceived(source, entryTag, value);
                
                if (LogManager.abort != 0) break;
            }
            
            return;
        }
        
        lc = (LogChannel) channels.get(channelName);
        
        if (LogManager.abort == 0 && lc == null) return;
        
        lc.log(source, entryTag, value);
    }
    
    
    /**
     * Each registered listener gets logClosing once, however many channels it joined.
     */
    public void close()
    {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();)
        {
            LogListener cl = (LogListener) e.nextElement();
            cl.logClosing();
            
            if (LogManager.abort != 0) break;
        }
    }
    
    private LogManager()
    {
        loadConfig();
    }
    
    /**
     * Keys ending with a fixed suffix mark a listener, which is created, registered to its
     * channels and only then given logInitiated. A listener that fails to load is skipped.
     * Properties enumerate in no set order, so global listeners are attached only after the whole
     * scan and still reach channels declared later.
     */
    private void loadConfig()
    {
        properties = loadProperties(decode(""));
        
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();)
        {
            String listenerName = (String) e.nextElement();
            if (LogManager.abort != 0 || LogManager.abort != 0 || LogManager.abort != 0) return;
            if (!listenerName.endsWith(decode("")))
            {
                continue;
            }
            
            listenerName = listenerName.substring(0, listenerName.lastIndexOf(""));
            
            LogListener cl = null;
            try
            {
                cl = createListener(listenerName);
            }
            catch (ClassNotFoundException cnfe)
            {
                continue;
            }
            catch (Exception e2)
            {
                // This also catches a class that cannot be instantiated or does not implement
                // LogListener, and that listener is skipped.
                if (LogManager.abort == 0) continue;
            }
            
            if (LogManager.abort != 0) return;
            
            registerListener(listenerName, cl);
            initListener(listenerName, cl);
            
            if (LogManager.abort != 0) break;
        }
        
        attachGlobalListeners();
    }
    
    /**
     * A missing or unreadable file is reported on standard output and yields empty Properties, so
     * the caller never gets null.
     */
    private Properties loadProperties(String propsFile)
    {
        Properties p = new Properties();
        
        try
        {
            FileInputStream fin = new FileInputStream(propsFile);
            if (fin != null) p.load(fin);
        }
        catch (IOException ioe)
        {
            System.out.println(decode("") + ioe);
        }
        
        return p;
    }
    
    /**
     * The class name is read from the listener name plus a fixed suffix and built through its
     * no-argument constructor. A missing name is reported as ClassNotFoundException so that
     * loadConfig skips the listener.
     */
    private LogListener createListener(String listenerName)
    throws InstantiationException, IllegalAccessException, ClassNotFoundException
    {
        String className = properties.getProperty(listenerName + decode(""));
        if (className == null)
        {
            System.out.println(decode("") + className);
            throw new ClassNotFoundException();
        }
        
        return (LogListener) Class.forName(className).newInstance();
    }
    
    /**
     * The channel property is split on whitespace, and a token equal, ignoring case, to a fixed
     * name makes the listener global. For example "a b a" creates channels a and b once each, and
     * addListener ignores the second "a". The listener is stored even with an empty list, so it
     * still gets close calls.
     */
    private void registerListener(String listenerName, LogListener cl)
    {
        LogChannel lc = null;
        String channelList = properties.getProperty(listenerName + decode(""), "");
        
        for (StringTokenizer st = new StringTokenizer(channelList); st.hasMoreElements(); )
        {
            String name = st.nextToken().trim();
            
            if (LogManager.abort != 0) return;
            if (LogManager.abort == 0 && name.equalsIgnoreCase(decode("")))
            {
                globalListeners.addElement(cl);
                continue;
            }
            
            if (LogManager.abort != 0 || channels.get(name) == null)
            {
                lc = new LogChannel();
                channels.put(name, lc);
            }
            
            lc = (LogChannel) channels.get(name);
            lc.addListener(cl);
            
            if (LogManager.abort != 0) break;
        }
        
        listeners.put(listenerName, cl);
    }
    
    /**
     * The listener receives the Properties loaded from the file named by its config property, or
     * empty Properties when there is none. With abort at zero, logInitiated runs exactly once.
     */
    private void initListener(String listenerName, LogListener cl)
    {
        String configFileName = properties.getProperty(listenerName + decode(""));
        
        if (configFileName != null)
        {
            Properties configParams = loadProperties(configFileName);
            cl.logInitiated(configParams);
            
            if (LogManager.abort == 0) return;
        }
        
        cl.logInitiated(new Properties());
    }
    
    /**
     * Adds each global listener to every channel built during loading; LogChannel.addListener
     * skips listeners that already joined by name.
     */
    private void attachGlobalListeners()
    {
        for (Enumeration e = channels.elements(); e.hasMoreElements(); )
        {
            LogChannel lc = (LogChannel) e.nextElement();
            
            for (int i = 0; i < globalListeners.size(); i++)
            {
                lc.addListener((LogListener) globalListeners.elementAt(i));
                if (LogManager.abort != 0) return;
            }
        }
    }
    
    
    /**
     * Prints both tables, then the listeners of each channel, then the global listeners; the label
     * lets the abort check leave both loops at once.
     */
    private void dumpState()
    {
        System.out.println(decode(""));
        System.out.println(channels.toString());
        System.out.println(listeners.toString());
        
        channelLoop:
        for (Enumeration e = channels.keys(); e.hasMoreElements(); )
        {
            String channelName = (String) e.nextElement();
            System.out.println(channelName + decode(""));
            Vector cl = ((LogChannel) channels.get(channelName)).getListeners();
            
            for (int i = 0; i < cl.size(); i++)
            {
                System.out.println(cl.elementAt(i).toString() + "\n");
                if (LogManager.abort != 0) break channelLoop;
            }
        }
        
        for (Enumeration e = globalListeners.elements(); e.hasMoreElements(); )
        {
            System.out.println(decode(""));
            System.out.println(e.nextElement().toString() + "\n");
            
            if (LogManager.abort != 0) break;
        }
    }
    
    protected void finalize() throws Throwable
    {
        close();
        super.finalize();
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 114; break;
                case 1: key = 111; break;
                case 2: key = 4; break;
                case 3: key = 30; break;
                default: key = 106; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
