/*
 * Loads applet classes first from the system class path and otherwise by fetching bytes from a URL
 * relative to a base directory, caching each remotely defined class by name. loadClass checks the
 * cache, the SecurityManager's package-access rule, then findSystemClass. Only when that fails
 * does the synchronized loadRemoteClass run: it rechecks the cache and checks package definition.
 * It then resolves a path made from the class name against baseUrl, defines the bytes read by
 * defineClassFromUrl, and requires the defined name to match the requested one.
 */
package netscape.applet;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

final class AppletClassLoader extends ClassLoader {
    Hashtable classCache;
    URL baseUrl;
    MozillaAppletContext appletContext;

    AppletClassLoader(MozillaAppletContext appletContext, URL baseUrl) {
        String file = baseUrl.getFile();
        int slash = file.lastIndexOf('/');
        // Trims the base to its directory: file "/a/b/page.html" has its last slash at 4 and
        // becomes "/a/b/". A file ending in '/' or with its only slash at index 0 is kept, and so
        // is the original URL if the new one is malformed.
        if (slash > 0 && slash < file.length() - 1) {
            try {
                baseUrl = new URL(baseUrl, file.substring(0, slash + 1));
            } catch (MalformedURLException mue) {
            }
        }
        this.baseUrl = baseUrl;
        this.appletContext = appletContext;
        classCache = new Hashtable();
    }

    boolean isEmbedded() {
        return EmbeddedAppletFrame.isEmbedded(baseUrl);
    }

    private Class defineClassFromUrl(URL url) throws IOException {
        // Read once so the buffer sizing, the read loop and the finally all follow the same branch
        // even if the shared value changes meanwhile.
        int state = AppletSecurity.securityState;
        InputStream input = null;
        try {
            URLConnection connection = url.openConnection();
            connection.setAllowUserInteraction(false);
            input = connection.getInputStream();
            int contentLength = connection.getContentLength();
            int size = contentLength;
            if (state == 0) {
                // With state 0, an unknown length (-1) starts the buffer at 4096 bytes; a known
                // length sizes it exactly.
                size = size == -1 ? 4096 : contentLength;
            }
            byte[] buffer = new byte[size];
            int offset = 0;
            Class cls;
            while (true) {
                // Reads only into the unfilled remainder, so offset always counts the valid bytes.
                int count = input.read(buffer, offset, buffer.length - offset);
                if (count >= 0) {
                    offset += count;
                    if (offset != buffer.length) {
                        continue;
                    }
                    // buffer is full: done when the length was known, otherwise grow it
                    if (state != 0 || contentLength < 0) {
                        // With state 0 the buffer doubles, for example a full 4096 becomes 8192;
                        // otherwise it is reallocated at contentLength.
                        int newSize = state == 0 ? offset * 2 : contentLength;
                        byte[] tmp = new byte[newSize];
                        System.arraycopy(buffer, 0, tmp, 0, offset);
                        buffer = tmp;
                        continue;
                    }
                }
                // Reached at end of stream or when a state-0 buffer of known length fills exactly.
                // Passing offset means any unused tail is ignored.
                cls = defineClass(buffer, 0, offset);
                if (state == 0) {
                    break;
                }
            }
            return cls;
        } finally {
            if (state == 0) {
                if (input != null)
                    input.close();
            } else
                input.close();
        }
    }

    public Class loadClass(String name) throws ClassNotFoundException {
        return loadClass(name, true);
    }

    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The cache is read here without the lock; loadRemoteClass checks it again under its lock.
        Class cls = (Class) classCache.get(name);
        if (cls == null) {
            SecurityManager sm = System.getSecurityManager();
            // Only names containing a dot are checked, so default-package names skip the package
            // rule.
            if (sm != null) {
                int lastDot = name.lastIndexOf('.');
                if (lastDot >= 0) {
                    sm.checkPackageAccess(name.substring(0, lastDot));
                }
            }
            try {
                // System classes return here directly, so they are never cached and the resolve
                // flag is not applied to them.
                return findSystemClass(name);
            } catch (ClassNotFoundException e) {
                cls = loadRemoteClass(name);
            }
        }
        if (cls == null) {
            throw new ClassNotFoundException(name);
        }
        // Applies to cached and newly defined remote classes alike.
        if (resolve) {
            resolveClass(cls);
        }
        return cls;
    }

    /**
     * Synchronized together with the cache recheck, so two threads asking for the same class
     * define it only once. A second defineClass of one name would throw LinkageError.
     */
    private synchronized Class loadRemoteClass(String name) throws ClassNotFoundException {
        Class cls = (Class) classCache.get(name);
        if (cls != null) {
            return cls;
        }
        if (appletContext != null && MozillaAppletContext.traceLevel > 0) {
            System.out.println(decode("") + name);
        }
        SecurityManager sm = System.getSecurityManager();
        // checkPackageDefinition lets an installed SecurityManager refuse classes defined into
        // restricted packages.
        if (sm != null) {
            int lastDot = name.lastIndexOf('.');
            if (lastDot >= 0) {
                sm.checkPackageDefinition(name.substring(0, lastDot));
            }
        }
        String path = name.replace('.', '/') + decode("");
        URL url;
        try {
            // Resolved against the trimmed base, so class a.B is looked up under a/B beneath
            // "/a/b/" plus the appended suffix.
            url = new URL(baseUrl, path);
        } catch (MalformedURLException ex) {
            throw new ClassNotFoundException(name);
        }
        if (appletContext != null && MozillaAppletContext.traceLevel > 0) {
            System.out.println(decode("") + url);
        }
        try {
            cls = defineClassFromUrl(url);
        } catch (IOException ex) {
            throw new ClassNotFoundException(name);
        }
        // A class whose defined name differs from the requested one is rejected and not cached.
        if (!name.equals(cls.getName())) {
            throw new ClassFormatError(name + decode("") + cls.getName());
        }
        classCache.put(name, cls);
        return cls;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        // The keys cycle 118, 118, 29, 114, 106 by index modulo 5, and XOR makes a second pass
        // restore the input.
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
